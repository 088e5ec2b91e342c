/*
 * Covers the room door screen. It opens from the launcher's room list and shows the room's name,
 * pictures, current booking and next booking, and its door button opens the current booking's lock
 * over bluetooth. A booking counts as current once it is inside the enter window. The screen
 * reloads every ten minutes and on a push for its own region, and a booking that started since the
 * last load brings up the reserve-now dialog. Refused table settings show the server's message.
 * Idle dialogs still close after the screen stops, and five taps on the QR open the screen lock.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.melritia.doorman.ui.RegionReserveActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import unnamed.OpenDoorDialogFragment;

/** J13 the room door screen and J14 its refresh by push. */
@RunWith(RobolectricTestRunner.class)
public class RoomScreenTest extends RoomTestBase {

    /**
     * Fragment tag of the dialog that appears when a newly started booking is found on reload.
     */
    private static final String RESERVE_NOW = "ReserveNowDialogFragment";

    @Test
    public void roomModeShowsTheRoomAndItsBookingsAndOpensTheDoorForTheCurrentOne() throws Exception {
        // A local launcher controller is used here instead of mainCtl, and the club is picked
        // through it.
        ActivityController<MainActivity> launcher = launch();
        MainActivity main = signInAndPickClub(launcher);
        click(main.findViewById(R.id.main_room_bt));
        ListView rooms = main.findViewById(R.id.main_region_lv);
        await(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2);
        rooms.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only paused, not stopped, matching a launcher that stays partly under the room screen.
        launcher.pause(); // the room screen covers it
        RegionReserveActivity room = Robolectric.buildActivity(RegionReserveActivity.class, next).setup().get();
        // Setup returns before the screen's loading finishes, so the test waits for its created
        // flag.
        await(() -> room.isCreated);

        assertEquals("包间A Room A", ((TextView) room.findViewById(R.id.welcome_club_text)).getText().toString());
        assertEquals(2, room.banner.getAdapter().getRealCount());
        assertTrue(String.valueOf(room.banner.getAdapter().getData(1)).endsWith("files/room-a-2.png"));
        // 9001 is the booking running now and 9002 the one after it.
        JsonObject now = booking(9001), later = booking(9002);
        assertEquals("Alice Wang", room.userInfoNameText.getText().toString());
        assertEquals(hhmm(now, "startTime") + " - " + hhmm(now, "endTime"), room.reserveTimeInfoText.getText().toString());
        String nextText = room.reserveNextText.getText().toString();
        assertTrue(nextText, nextText.startsWith("下一场：") && nextText.endsWith(hhmm(later, "startTime") + " - " + hhmm(later, "endTime")));
        // The reserve-now dialog only follows a reload that finds a newly started booking, never
        // the first load.
        assertNull(room.getSupportFragmentManager().findFragmentByTag(RESERVE_NOW)); // not on the first load

        click(room.openDoorBt);
        OpenDoorDialogFragment door = doorDialog(room);
        assertEquals(32, door.accessControlId);
        assertEquals(9001, door.relationId);
        tick(() -> door.statusImage.getVisibility() == View.VISIBLE);
        assertEquals(room.getString(R.string.open_door_success_tip), door.tipText.getText().toString());
        // The backend's most recent door opening must name room A's lock, the current booking and
        // the bluetooth mode.
        JsonObject opened = last(doorOpenings());
        assertEquals(32, opened.get("accessControlId").getAsInt());
        assertEquals(9001, opened.get("relationId").getAsInt());
        assertEquals("bluetooth", opened.get("mode").getAsString());
    }

    @Test
    public void aBookingStartingWithinTheEnterTimeIsTheCurrentOne() throws Exception {
        // Moves the fourth seeded booking's start offset to 120, inside the enter window, so it
        // counts as current although it has not started.
        reseed(data -> data.getAsJsonArray("bookings").get(3).getAsJsonObject().addProperty("startOffset", 120));
        RegionReserveActivity room = roomScreen(2);
        assertEquals("Alice Wang", room.userInfoNameText.getText().toString());
        // With that booking current, room 2 has nothing after it.
        assertEquals("下一场：无", room.reserveNextText.getText().toString());
        assertTrue(room.openDoorBt.isEnabled());
        click(room.openDoorBt);
        assertEquals(9004, doorDialog(room).relationId);
    }

    @Test
    public void refreshesEveryTenMinutesAndANewlyStartedBookingShowsReserveNow() throws Exception {
        RegionReserveActivity room = roomScreen(2);
        JsonObject next = booking(9004);
        assertFalse(room.openDoorBt.isEnabled()); // 9004 starts in 30 minutes: only the next one
        assertEquals("暂无预约", room.reserveTimeInfoText.getText().toString());
        assertTrue(room.reserveNextText.getText().toString().endsWith(hhmm(next, "startTime") + " - " + hhmm(next, "endTime")));

        // A booking starts in room 2 at the backend while the screen is open; its relation id is
        // kept to check the app's state after the reload.
        int relation = startBookingInRoom2();
        // Ten minutes of clock trigger the periodic reload, which finds the new booking, enables
        // the door button and shows reserve-now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        await(() -> room.openDoorBt.isEnabled());
        assertEquals("Bob Li", room.userInfoNameText.getText().toString());
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag(RESERVE_NOW));
        assertEquals(relation, app.getTableUserRelationCodeInfo().getRelations().get(0).getId());
    }

    /** Refused settings show their message (the bookings are not read against missing rules); idle dialogs close after the screen stopped too. */
    @Test
    public void refusedSettingsShowTheirMessageAndIdleDialogsCloseAfterTheScreenStopped() throws Exception {
        // Without tableSettings the backend refuses the settings, and the bookings are not read.
        reseed(data -> data.remove("tableSettings"));
        RegionReserveActivity room = roomScreenStarted(2);
        await(() -> "场馆未设置预约规则 (no table settings)".equals(ShadowToast.getTextOfLatestToast()));
        click(room.findViewById(R.id.welcome_contact_manger_ll));
        Fragment contact = room.getSupportFragmentManager().findFragmentByTag("ClubContactDialogFragment");
        assertTrue(contact.isAdded());
        // A touch is sent and the screen is then stopped. Ten minutes later the contact dialog is
        // gone anyway, so the idle close does not depend on the screen staying in front.
        room.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        roomController.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(contact.isAdded());
    }

    @Test
    public void fiveTapsOnTheQrOpenTheScreenLock() throws Exception {
        RegionReserveActivity room = roomScreen(2);
        View qr = room.findViewById(R.id.welcome_contact_wechat);
        await(() -> qr.getVisibility() == View.VISIBLE);
        // Five seconds pass first so the taps are counted after the first three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // a device has been up longer than the 3 s window
        // Four taps leave the lock closed and the fifth opens it, so exactly five are needed.
        for (int i = 0; i < 4; i++) click(qr);
        assertNull(room.getSupportFragmentManager().findFragmentByTag("ScreenLockDialogFragment"));
        click(qr);
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag("ScreenLockDialogFragment"));
    }

    @Test
    public void pushForThisRoomReloadsTheBookingsPushForAnotherRoomDoesNot() throws Exception {
        // The launcher only runs long enough to start push and is then moved out of the way.
        launch(true).pause().stop(); // the privacy terms agreed at the launcher start push
        await(() -> app.getDeviceToken() != null); // the handler is registered before the device
        RegionReserveActivity room = roomScreen(2);
        assertFalse(room.openDoorBt.isEnabled());
        startBookingInRoom2();

        // A push for region 1 is handled, and once nothing is in flight room 2's button is still
        // disabled, so it did not reload.
        push(1);
        settle();
        assertFalse(room.openDoorBt.isEnabled());
        push(2);
        await(() -> room.openDoorBt.isEnabled());
        assertEquals("Bob Li", room.userInfoNameText.getText().toString());
    }

    /**
     * Builds a standard notification whose extra.customize is JSON whose arguments field is itself
     * a JSON string holding regionId, which is why the quotes are escaped twice. The message goes
     * straight to the installed handler.
     */
    private void push(int regionId) throws Exception {
        String customize = "{\"type\":1,\"detail\":{\"event\":\"region_using_reserve_status\","
                + "\"arguments\":\"{\\\"regionId\\\":" + regionId + "}\"}}";
        JSONObject notice = new JSONObject().put("display_type", "notification")
                .put("body", new JSONObject().put("title", "包间状态").put("text", "预约开始"))
                .put("extra", new JSONObject().put("customize", customize));
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, new UMessage(notice));
    }

    /**
     * Booking times are in seconds, so they are multiplied by 1000 for Date's milliseconds and
     * printed as HH:mm in the JVM's default time zone.
     */
    private static String hhmm(JsonObject booking, String key) {
        return new SimpleDateFormat("HH:mm").format(new Date(booking.get(key).getAsLong() * 1000));
    }
}
