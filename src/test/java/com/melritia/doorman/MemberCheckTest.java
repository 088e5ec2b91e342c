/*
 * Covers a member identifying at the desk by scanning the desk's QR code. The dialog loads a QR
 * image whose address carries its login code. The backend is then told the code was scanned and
 * confirmed, as a phone would do, and the desk shows the scanned state, stores member 2002, closes
 * the dialog and asks for the code scanner. A member with id 0 posted on the event bus is refused,
 * and an unanswered dialog closes on its own between 119 and 121 seconds.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.melritia.doorman.ui.CheckCodeActivity;
import com.melritia.doorman.ui.WorkbenchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.CheckTargetUserInfoEvent;
import unnamed.LoginQrcodeDialog;

/** J4: the member identifies at the desk by scanning the desk's QR code on their phone. */
@RunWith(RobolectricTestRunner.class)
public class MemberCheckTest extends DeskTestBase {

    @Test
    public void memberScansAndConfirmsThenTheDeskStoresThemAndOpensTheScanner() throws Exception {
        WorkbenchActivity desk = desk();
        click(desk.findViewById(R.id.scan_qrcode_bt));
        LoginQrcodeDialog check = shown(desk, "CheckUserDialogFragment");
        // The image loads in the background, so the test waits until its controller's text names
        // the loginByQrcode address and only then checks that the address carries this dialog's
        // code.
        await(() -> String.valueOf(check.qrcodeImage.getController()).contains("loginByQrcode"));
        assertTrue(String.valueOf(check.qrcodeImage.getController()).contains(check.loginCode));

        // Marks the code as scanned at the backend from outside the app, so the desk must notice
        // the change by itself.
        outside("stub/scanQrLogin", "{\"code\":\"" + check.loginCode + "\",\"userId\":2002}");
        nextSecond(() -> check.successLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, check.qrcodeImage.getVisibility());
        assertEquals(desk.getString(R.string.check_user_has_scanned_tip2), check.tip2View.getText().toString());

        outside("stub/confirmQrLogin", "{\"code\":\"" + check.loginCode + "\",\"userId\":2002}");
        nextSecond(() -> app.getTargetUser() != null);
        assertEquals(2002, app.getTargetUser().getId());
        assertFalse(check.isAdded());
        // The scanner is started for a result, with REQUEST_SCAN_CODE, so its answer comes back to
        // the desk.
        ShadowActivity.IntentForResult scan = shadowOf(desk).getNextStartedActivityForResult();
        assertEquals(CheckCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(WorkbenchActivity.REQUEST_SCAN_CODE, scan.requestCode);
    }

    @Test
    public void aMemberWithoutIdIsRefusedAndTheCountdownClosesTheQrDialog() throws Exception {
        WorkbenchActivity desk = desk();
        // The event is posted directly and delivered by idling the main looper; a member with id 0
        // gets the empty-user toast and is neither stored nor sent to the scanner.
        EventBus.getDefault().post(new CheckTargetUserInfoEvent(member(0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(desk.getString(R.string.check_user_empty), ShadowToast.getTextOfLatestToast());
        assertNull(app.getTargetUser());
        assertNull(shadowOf(desk).getNextStartedActivityForResult());

        click(desk.findViewById(R.id.scan_qrcode_bt));
        LoginQrcodeDialog check = shown(desk, "CheckUserDialogFragment");
        // At 119 seconds the dialog is still shown and at 121 it is gone, which places the
        // countdown's end between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(check.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(check.isAdded());
    }
}
