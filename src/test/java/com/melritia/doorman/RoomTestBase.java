/*
 * Builds the setting the door and room-screen tests share: a signed-in launcher, a room screen
 * opened on one region, and backend queries made through the app's own request class. call is the
 * base the other queries read from. roomScreen and roomScreenStarted sign in first and leave the
 * room screen's controller in roomController. tick and settle let delayed work and late replies
 * run before a test asserts.
 */
package com.melritia.doorman;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.ui.RegionReserveActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.ApiPostRequest;
import unnamed.OpenDoorDialogFragment;
import unnamed.RequestParamsBuilder;

/** Helpers of the door and room-screen tests: a signed-in room screen, backend calls, a ticking clock. */
public abstract class RoomTestBase extends BackendTestBase {

    /** Signs in from the launcher, leaves it (as starting another screen does) and returns it paused. */
    protected ActivityController<MainActivity> signedIn() throws Exception {
        ActivityController<MainActivity> main = launch();
        signInAndPickClub(main);
        // Bluetooth is switched on in Robolectric's shadow of the default adapter before the
        // launcher is left, so screens started afterwards find it enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Pause before stop is the order Android uses when another screen covers the launcher.
        return main.pause().stop();
    }

    /**
     * Set anew by each roomScreenStarted call, so tests can drive the latest room screen's later
     * lifecycle steps.
     */
    protected ActivityController<RegionReserveActivity> roomController;

    /** The room screen of a region, set up as MainActivity's room mode does (region in the app). */
    protected RegionReserveActivity roomScreen(int regionId) throws Exception {
        RegionReserveActivity room = roomScreenStarted(regionId);
        await(() -> room.isCreated);
        return room;
    }

    /** The room screen started, before its bookings have arrived. */
    protected RegionReserveActivity roomScreenStarted(int regionId) throws Exception {
        signedIn();
        // The region's info is fetched by id and stored on the app before the screen is built,
        // because setup() runs the screen's creation at once.
        JsonElement region = call("table/club/table_region/info", "\"id\":" + regionId).get("value");
        app.setTableRegionInfo(new Gson().fromJson(region, TableRegionInfo.class));
        roomController = Robolectric.buildActivity(RegionReserveActivity.class).setup();
        return roomController.get();
    }

    /** Posts to the backend with the app's own session (the app's request path), returns the reply. */
    protected JsonObject call(String path, String members) {
        // A one-slot array, because the handler's anonymous class can only write through a final
        // local; null means no reply yet.
        Bundle[] reply = {null};
        new ApiPostRequest(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.getData();
            }
        }, path, RequestParamsBuilder.build(app, members), 1).execute();
        // Holds the test until the handler has stored the reply bundle; its data string must hold
        // a JSON object or parsing fails.
        await(() -> reply[0] != null);
        return JsonParser.parseString(reply[0].getString("data")).getAsJsonObject();
    }

    /** Another desk redeems the Meituan table package for Bob at table B-2 (room 2): a booking starts now. */
    protected int startBookingInRoom2() {
        JsonObject deal = call("message/club/meituan/consume",
                "\"code\":\"2000000002\",\"targetUserId\":2002,\"tableId\":22,\"openPackage\":1,\"count\":1");
        return deal.getAsJsonObject("value").get("openTableRelationId").getAsInt();
    }

    protected JsonArray doorOpenings() {
        return call("stub/state", "").getAsJsonObject("value").getAsJsonArray("doorOpenings");
    }

    protected JsonObject booking(int id) {
        for (JsonElement b : call("stub/state", "").getAsJsonObject("value").getAsJsonArray("bookings")) {
            if (b.getAsJsonObject().get("id").getAsInt() == id) return b.getAsJsonObject();
        }
        // A missing id fails the test with the id in the message, instead of returning null.
        throw new AssertionError("no booking " + id);
    }

    /** Like await, but the main looper's clock moves on too (the lock answers and timers are delayed). */
    protected void tick(BooleanSupplier done) {
        await(() -> {
            // Each poll moves the main looper's clock on 100 ms before checking, so a 2-second
            // timer fires after about 20 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** Lets replies that would come arrive (for asserting that nothing changed). */
    protected void settle() {
        int[] rounds = {0};
        // With no condition to wait for, the counter ends the wait on its 41st check.
        await(() -> ++rounds[0] > 40);
    }

    protected static OpenDoorDialogFragment doorDialog(BaseActivity activity) {
        // Null when no fragment carries that tag; the cast fails if a fragment of another type
        // does.
        return (OpenDoorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OpenDoorDialogFragment");
    }

    protected static JsonObject last(JsonArray a) {
        // Throws on an empty array, since the index would be -1.
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
