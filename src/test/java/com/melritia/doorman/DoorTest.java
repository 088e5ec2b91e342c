/*
 * Robolectric tests of the door-opening dialog. Each test reaches a room or desk screen, then
 * either posts an AccessControlEvent (door id, relation id) on the EventBus or taps the room's
 * open-door button. It then drives OpenDoorDialogFragment with tick or await until its status, tip
 * or retry view changes, and checks what the backend recorded through the inherited doorOpenings
 * and last helpers. Server data comes from the seed file, which one test edits through reseed
 * before the screen signs in.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melritia.doorman.ui.RegionReserveActivity;
import com.melritia.doorman.ui.WorkbenchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AccessControlEvent;
import unnamed.OpenDoorDialogFragment;
import unnamed.WebViewDialogFragment;

/** J9: opening a door by the server relay or the Bluetooth lock, the door list, refusals and help. */
@RunWith(RobolectricTestRunner.class)
public class DoorTest extends RoomTestBase {

    @Test
    public void accessControlEventReadsTheDoorOpensItWithTheRelationAndClosesAfterItsCountdown() throws Exception {
        // Room 2 is used; the event's door 31 and relation 9001 must come back unchanged in the
        // dialog and in the server's record.
        RegionReserveActivity room = roomScreen(2);
        EventBus.getDefault().post(new AccessControlEvent(31, 9001));
        // Idling lets the subscriber handle the posted event and commit the dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();
        OpenDoorDialogFragment door = doorDialog(room);
        // The status image shows once an attempt ends, whether it succeeded or failed, so tipText
        // is what tells the two apart.
        tick(() -> door.statusImage.getVisibility() == View.VISIBLE);
        assertEquals(31, door.accessControlInfo.getId());
        assertEquals(room.getString(R.string.open_door_success_tip), door.tipText.getText().toString());
        // The server's latest record shows the request carried the door, the relation, fromDoorman
        // set to 1, and relay mode for this door.
        JsonObject opened = last(doorOpenings());
        assertEquals(31, opened.get("accessControlId").getAsInt());
        assertEquals(9001, opened.get("relationId").getAsInt());
        assertEquals(1, opened.get("fromDoorman").getAsInt());
        assertEquals("relay", opened.get("mode").getAsString());

        // 121 seconds of fake time is past the dialog's countdown, by which point the fragment has
        // closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertNull(doorDialog(room));
    }

    /** Without a room (front desk) or with door 0 the dialog lists main doors plus the asked one. */
    @Test
    public void doorListOffersTheMainDoorsPlusTheAskedOneAndOpensThePickedDoor() throws Exception {
        // signedIn plus a directly built WorkbenchActivity skip the launcher walk; this screen is
        // not recorded for teardown.
        signedIn();
        WorkbenchActivity desk = Robolectric.buildActivity(WorkbenchActivity.class,
                new Intent(app, WorkbenchActivity.class)).setup().get();
        // Door 0 names no specific door, so the dialog shows its selection grid and opens nothing
        // yet.
        EventBus.getDefault().post(new AccessControlEvent(0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        OpenDoorDialogFragment list = doorDialog(desk);
        await(() -> list.selectDoorLayout.getVisibility() == View.VISIBLE);
        // With door 0, only the seeded main door 31 is listed.
        assertEquals(1, list.accessControlList.size());
        assertEquals(31, list.accessControlList.get(0).getId());
        // Closing this dialog lets the next event open a fresh one.
        click(list.closeButton);

        // Asking for door 32 appends it after the main doors, giving two tiles: 31 at position 0
        // and 32 at position 1.
        EventBus.getDefault().post(new AccessControlEvent(32, 0));
        shadowOf(Looper.getMainLooper()).idle();
        OpenDoorDialogFragment door = doorDialog(desk);
        await(() -> door.accessControlList.size() == 2);
        assertEquals(32, door.accessControlList.get(1).getId());
        tile(door, 1).performClick();
        tick(() -> door.statusImage.getVisibility() == View.VISIBLE);
        assertEquals(desk.getString(R.string.open_door_success_tip), door.tipText.getText().toString());
        // The server records bluetooth mode for door 32, where door 31 used relay.
        assertEquals("bluetooth", last(doorOpenings()).get("mode").getAsString());

        // After a result, selectButton returns to the grid so another door can be opened without
        // posting the event again.
        assertEquals(View.VISIBLE, door.selectButton.getVisibility());
        click(door.selectButton);
        assertEquals(View.VISIBLE, door.selectDoorLayout.getVisibility());
        tile(door, 0).performClick();
        tick(() -> door.statusImage.getVisibility() == View.VISIBLE);
        // Tile 0 is door 31, so the latest record switches back to it.
        assertEquals(31, last(doorOpenings()).get("accessControlId").getAsInt());
    }

    @Test
    public void refusalShowsTheServersMessageRetryOpensAgainAndTheTipOpensTheHelpPage() throws Exception {
        RegionReserveActivity room = roomScreen(2);
        EventBus.getDefault().post(new AccessControlEvent(31, 70001)); // a booking not made yet
        shadowOf(Looper.getMainLooper()).idle();
        OpenDoorDialogFragment door = doorDialog(room);
        tick(() -> door.retryButton.getVisibility() == View.VISIBLE);
        String refusal = "使用记录不存在 (unknown relationId)";
        // The server's refusal text appears twice: as a toast and as the format argument of the
        // fail tip.
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertEquals(room.getString(R.string.open_door_fail_tip, refusal), door.tipText.getText().toString());
        // A refused request leaves no opening on record.
        assertEquals(0, doorOpenings().size());

        // The booking created here must carry relation 70001, the one the event used, for the
        // retry to succeed.
        assertEquals(70001, startBookingInRoom2());
        // Retry sends the same door and relation again.
        click(door.retryButton);
        tick(() -> door.tipText.getText().toString().equals(room.getString(R.string.open_door_success_tip)));
        assertEquals(70001, last(doorOpenings()).get("relationId").getAsInt());

        // Tapping the tip opens the help page in a WebViewDialogFragment found under its
        // class-name tag.
        click(door.tipText);
        WebViewDialogFragment help = (WebViewDialogFragment) room.getSupportFragmentManager().findFragmentByTag("WebViewDialogFragment");
        assertNotNull(help);
        assertEquals("https://admin.example/help/#/detail?categoryId=81&articleId=96", help.getUrl());
    }

    @Test
    public void aRefusedDoorOffersRetryWhichAsksForTheDoorAgain() throws Exception {
        RegionReserveActivity room = roomScreen(2);
        // Changing the id on the live ClubInfo makes the door lookup fail, so the dialog has no
        // door and offers retry.
        app.getClubInfo().setId(2); // asked for under a club that has no door 31
        EventBus.getDefault().post(new AccessControlEvent(31, 0));
        shadowOf(Looper.getMainLooper()).idle();
        OpenDoorDialogFragment door = doorDialog(room);
        tick(() -> door.retryButton.getVisibility() == View.VISIBLE);
        // A failed lookup leaves accessControlInfo null, while a refused opening keeps the door.
        assertNull(door.accessControlInfo);

        // Restoring club 1 before retry shows that retry repeats the door lookup as well as the
        // opening.
        app.getClubInfo().setId(1);
        click(door.retryButton);
        tick(() -> door.tipText.getText().toString().equals(room.getString(R.string.open_door_success_tip)));
        assertEquals(31, last(doorOpenings()).get("accessControlId").getAsInt());
    }

    /** The lock is addressed by the MAC in the door's additions; one that does not answer fails after the server's OK. */
    @Test
    public void bluetoothLockThatDoesNotAnswerShowsTheLocksErrorAndOffersRetry() throws Exception {
        // Gives the second seeded door a MAC for a lock that does not answer; the reseed must run
        // before the screen signs in.
        reseed(data -> data.getAsJsonArray("doors").get(1).getAsJsonObject()
                .getAsJsonObject("additions").addProperty("mac", "AA:BB:CC:DD:EE:99"));
        RegionReserveActivity room = roomScreen(1);
        // In room 1, the open-door button asks for the room's own door without any posted event.
        click(room.openDoorBt);
        OpenDoorDialogFragment door = doorDialog(room);
        tick(() -> door.statusImage.getVisibility() == View.VISIBLE);
        // The server accepted the request, since an opening with bluetooth mode is on record, yet
        // the lock's error code and text become the fail tip.
        assertEquals(room.getString(R.string.open_door_fail_tip, "0x2:lock connect failed"), door.tipText.getText().toString());
        assertEquals(View.VISIBLE, door.retryButton.getVisibility());
        assertEquals("bluetooth", last(doorOpenings()).get("mode").getAsString());
    }

    private static View tile(OpenDoorDialogFragment dialog, int position) {
        // Grid children only exist after measure and layout, and getChildAt indexes laid-out
        // children, so the 800 x 800 px box must be large enough to hold every tile.
        RecyclerView grid = dialog.doorRecyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        return grid.getChildAt(position);
    }
}
