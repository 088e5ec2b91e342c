/*
 * Covers typing a booking's reservation code into the desk's keypad dialog. An unknown code shows
 * the server's message as a toast and leaves the booking info hidden. The code of a booking that
 * is running opens the door dialog for its room's lock and relation, and the code dialog closes.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melritia.doorman.ui.WorkbenchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.OpenDoorDialogFragment;
import unnamed.ReserveCodeDialog;

/** J8: a booking's reservation code typed at the desk. */
@RunWith(RobolectricTestRunner.class)
public class ReserveCodeTest extends DeskTestBase {

    @Test
    public void anUnknownCodeShowsTheServersMessageAndARunningBookingsCodeOpensItsRoomsDoor() throws Exception {
        WorkbenchActivity desk = desk();
        click(desk.findViewById(R.id.reserve_code_bt));
        ReserveCodeDialog reserve = shown(desk, "ReserveCodeDialogFragment");
        View submit = reserve.getView().findViewById(R.id.submit_reserve_code_bt);
        type(reserve.keyboardView, "999999");
        click(submit);
        // The toast text is the server's message taken from the reply as it stands.
        await(() -> "预约码无效 (unknown reservation code)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, reserve.infoLayout.getVisibility());

        // The field ends as "518001": the letter C is not kept, and the 999999 typed before does
        // not remain.
        type(reserve.keyboardView, "C518001");   // Alice's booking of room A, running now
        assertEquals("518001", reserve.codeText.getText().toString());
        click(submit);
        await(() -> shown(desk, "OpenDoorDialogFragment") != null);
        OpenDoorDialogFragment door = shown(desk, "OpenDoorDialogFragment");
        assertTrue(door.isAdded());
        assertEquals(32, door.accessControlId);   // room A's lock
        assertEquals(9001, door.relationId);
        // Opening the door dialog closes the code dialog.
        assertFalse(reserve.isAdded());
    }
}
