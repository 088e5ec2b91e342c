/*
 * Drives the desk's voucher scanner without a camera: a QR image is drawn in memory, decoded by
 * the scanner's own analyzer and pushed into its result LiveData, as the camera pipeline would.
 * scanner checks the intent the desk started and opens the scanner with camera permission granted,
 * and field reaches the private members of DefaultCameraScan that showQr needs. The tests then
 * hand the scanner's result back to the desk and check the voucher dialog it opens, or let the
 * scanner's countdown close it.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.analyze.ImageAnalyzer;
import com.melritia.doorman.ui.CheckCodeActivity;
import com.melritia.doorman.ui.WorkbenchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.CheckCodeInputDialog;
import unnamed.CheckTargetUserInfoEvent;

/** J5: the voucher scanner that the desk opens, with a QR image made here in place of the camera. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends DeskTestBase {

    private CheckCodeActivity scanner(ShadowActivity.IntentForResult started) {
        assertEquals(CheckCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        // Camera permission is granted on the shadow application before the scanner opens, so it
        // starts with the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return open(CheckCodeActivity.class, started.intent);
    }

    /** A frame showing a QR code of text, handed to the scanner where CameraX would hand it. */
    private static void showQr(CheckCodeActivity scanner, String text) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // The matrix's own size is read instead of trusting the requested 400 by 400.
        int w = qr.getWidth(), h = qr.getHeight();
        byte[] luminance = new byte[w * h];
        for (int y = 0; y < h; y++) {
            // Row-major grayscale: dark modules become 0 and light ones 0xFF, so at width 400 the
            // pixel x=3, y=2 lands at index 2*400+3 = 803.
            for (int x = 0; x < w; x++) luminance[y * w + x] = qr.get(x, y) ? 0 : (byte) 0xFF;
        }
        Result decoded = ((ImageAnalyzer) field(scanner.cameraScan, "mAnalyzer")).analyze(luminance, w, h);
        @SuppressWarnings("unchecked")
        MutableLiveData<Result> results = (MutableLiveData<Result>) field(scanner.cameraScan, "mResultLiveData");
        // Setting the value on the test thread notifies the scanner's active observer; idling the
        // main looper then runs anything it posts.
        results.setValue(decoded);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) throws Exception {
        // The field is looked up on DefaultCameraScan itself, so it is found only if declared
        // there, whatever subclass the owner is.
        Field f = DefaultCameraScan.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void aQrShownToTheScannerComesBackAsItsTextAndOpensTheVoucherDialog() throws Exception {
        WorkbenchActivity desk = desk();
        EventBus.getDefault().post(new CheckTargetUserInfoEvent(member(2001)));
        // Robolectric records the scanner start instead of running it, so the test opens the
        // scanner by hand from the recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(desk).getNextStartedActivityForResult();
        CheckCodeActivity scanner = scanner(started);

        showQr(scanner, "2000000002");
        assertEquals(CheckCodeActivity.RESULT_CODE_SCANNED, shadowOf(scanner).getResultCode());
        assertEquals("2000000002", shadowOf(scanner).getResultIntent().getStringExtra("fromScanCode"));
        assertTrue(scanner.isFinishing());

        // The scanner's result code and intent are delivered back to the desk as if the scanner
        // had returned.
        shadowOf(desk).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        CheckCodeInputDialog voucher = shown(desk, "CheckCodeInputDialogFragment");
        assertEquals("2000000002", voucher.code);
        // The product name arrives only with the backend's reply, so the test waits for non-empty
        // text.
        await(() -> voucher.skuNameText.length() > 0);
        assertEquals("美团 午后三小时套餐 3-hour package", voucher.skuNameText.getText().toString());
    }

    @Test
    public void typingInsteadReturns101AndTheCountdownClosesTheScanner() throws Exception {
        WorkbenchActivity desk = desk();
        EventBus.getDefault().post(new CheckTargetUserInfoEvent(member(2001)));
        ShadowActivity.IntentForResult started = shadowOf(desk).getNextStartedActivityForResult();
        CheckCodeActivity scanner = scanner(started);
        click(scanner.findViewById(R.id.to_input_code_bt));
        assertEquals(CheckCodeActivity.RESULT_CODE_TO_INPUT_CODE, shadowOf(scanner).getResultCode());
        assertTrue(scanner.isFinishing());

        shadowOf(desk).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        CheckCodeInputDialog voucher = shown(desk, "CheckCodeInputDialogFragment");
        assertEquals(View.VISIBLE, voucher.checkCodeInputCheckLayout.getVisibility());
        assertEquals(View.GONE, voucher.checkCodeInputResultLayout.getVisibility());

        // the voucher dialog's "back to scanning" opens the scanner again; left alone, it closes
        click(voucher.getView().findViewById(R.id.back_to_scan_code));
        CheckCodeActivity again = scanner(shadowOf(desk).getNextStartedActivityForResult());
        // After 29 seconds the label must show one second left and the scanner still open; two
        // more seconds make 31, past the countdown's end, and it closes cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(again.getString(R.string.close_delay_time, 1), again.closeButton.getText().toString());
        assertTrue(!again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
