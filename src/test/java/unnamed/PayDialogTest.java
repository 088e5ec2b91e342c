/*
 * Walks the front desk's pay dialog through payment by member card, coupons and typed discounts,
 * QR orders paid by scan, customer payment codes, and failures. The server calls go through the
 * BackendTestBase helpers this class inherits. Each test opens the desk, which registers the test
 * on EventBus, then opens the dialog by submitting a booking code or by posting a PayDialogEvent.
 * The dialog reports every price preview as a PaymentStatusEvent, collected in statuses with
 * last() as the newest, and each completed payment as a PaymentSuccessEvent in paid. Previews and
 * spinner selections arrive asynchronously, so tests wait with until(), which moves the main
 * looper's clock 10 ms before each check. Most tests also wait for
 * AppConstants.pendingRequestPaths to empty before submitting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melritia.doorman.BackendTestBase;
import com.melritia.doorman.MainActivity;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.MemberInfo;
import com.melritia.doorman.ui.PayScannerActivity;
import com.melritia.doorman.ui.WorkbenchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J10 payment and J11 payment-code scanner, through the front desk and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest extends BackendTestBase {
    /**
     * An 18-digit customer payment code; its payment is recorded with the transaction id "T"
     * followed by the code.
     */
    static final String CODE = "134567890123456789";
    /**
     * Every price preview the dialog posts; the tests check the amount, payment, card, QR code and
     * active flag of the newest one.
     */
    final List<PaymentStatusEvent> statuses = new ArrayList<>();
    final List<PaymentSuccessEvent> paid = new ArrayList<>();
    /**
     * Set only once openDesk has run; closeDesk checks desk to tell whether there is anything to
     * tear down.
     */
    ActivityController<WorkbenchActivity> deskController;
    WorkbenchActivity desk;

    @Subscribe
    public void on(PaymentStatusEvent e) {
        statuses.add(e);
    }

    @Subscribe
    public void on(PaymentSuccessEvent e) {
        paid.add(e);
    }

    @After
    public void closeDesk() {
        // Takes the desk through pause, stop and destroy so that no activity outlives its test.
        if (desk != null) deskController.pause().stop().destroy();
    }

    @Test
    public void anUnpaidReservationOpensThePayDialogAndAMemberCardPaysIt() throws Exception {
        ReserveCodeDialog reserve = submitUnpaidBookingCode();
        View v = awaitPayDialog();
        assertEquals("会员：Bob Li（13900000002）", text(v, R.id.username));
        // Seven payment options are listed for a booking opened through its code.
        assertEquals(7, ((Spinner) v.findViewById(R.id.pay_payment_sp)).getCount());
        until(() -> text(v, R.id.pay_submit).equals("确认收款 ¥55.00")); // the booking's 60 less Bob's points
        assertEquals("积分抵扣 ¥5.00", text(v, R.id.pay_point));

        select(v, R.id.pay_payment_sp, 2); // 会员卡
        Spinner cards = v.findViewById(R.id.pay_card_sp);
        // Choosing card payment loads the member's cards, two of them here.
        until(() -> cards.getCount() == 2);
        assertEquals("【时长卡】月卡 Monthly（剩余15天）", cards.getItemAtPosition(1));
        select(v, R.id.pay_card_sp, 1);
        // Waiting for no pending request and card 4004 in the newest preview makes sure submit
        // charges the duration card, not the first one.
        until(() -> AppConstants.pendingRequestPaths.isEmpty() && last().getCard().getId() == 4004);
        click(v.findViewById(R.id.pay_submit));
        until(() -> text(v, R.id.pay_result_tv).equals("支付成功"));
        click(v.findViewById(R.id.pay_result_ok));
        // Once the result is confirmed, exactly one success event has arrived, charged to the card
        // for the previewed 55.
        assertEquals(1, paid.size());
        assertEquals("card", paid.get(0).getOrder().getPayment());
        assertEquals(55f, paid.get(0).getOrder().getAmount(), 0);
        assertNull(desk.getSupportFragmentManager().findFragmentByTag("PayDialogFragment"));

        // The order paid the booking: its code now leads to the door rule (not yet time) instead.
        TextView status = reserve.getView().findViewById(R.id.reserve_code_status_tv);
        click(reserve.getView().findViewById(R.id.submit_reserve_code_bt));
        until(() -> status.getText().toString().startsWith("还未到入场时间"));
        // No pay dialog reopens, since the booking is now paid.
        assertNull(desk.getSupportFragmentManager().findFragmentByTag("PayDialogFragment"));
    }

    @Test
    public void thePreviewFollowsCouponsTheTypedDiscountAndClearingTheMember() throws Exception {
        // Commodity 802, quantity 20, priced at 160, for a member without points and with every
        // payment option.
        View v = openPayDialog("commodity", "802", alice(), "\"num\":20", 160f, AppConstants.PAYMENT_OPTIONS_ALL);
        Spinner coupons = v.findViewById(R.id.pay_coupon_sp);
        // Four coupon entries are a prompt line plus three coupons; waiting for a status also
        // waits for the first preview.
        until(() -> coupons.getCount() == 4 && !statuses.isEmpty());
        assertEquals("3张可用优惠券，请选择", coupons.getItemAtPosition(0));
        // Savings on 160: the flat coupon saves 20, the per-50 coupon saves 3 x 10 = 30 because
        // 160 holds three full 50s, and 80 percent of 160 is 128, which saves 32.
        assertEquals("【满减券】满100.00减20.00，可减¥20.00", coupons.getItemAtPosition(1)); // flat
        assertEquals("【每满减券】每满50.00减10.00，可减¥30.00", coupons.getItemAtPosition(2)); // per full 50
        assertEquals("【折扣券】满0.00打8.0折，可减¥32.00", coupons.getItemAtPosition(3)); // 8 tenths of 160
        assertEquals("最多优惠 50.00 元", ((TextView) v.findViewById(R.id.pay_discount)).getHint().toString());
        assertEquals(View.GONE, v.findViewById(R.id.pay_point_ll).getVisibility()); // Alice has no points

        // Choosing the percentage coupon gives 160 - 32 = 128.
        select(v, R.id.pay_coupon_sp, 3);
        until(() -> text(v, R.id.pay_submit).equals("确认收款 ¥128.00"));
        ((TextView) v.findViewById(R.id.pay_discount)).setText("60");
        // A typed discount of 60 is above the 50 allowed by the hint, so a toast refuses it.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("不能超过"));
        ((TextView) v.findViewById(R.id.pay_discount)).setText("10");
        // A typed 10 comes on top of the coupon: 128 - 10 = 118.
        until(() -> text(v, R.id.pay_submit).equals("确认收款 ¥118.00"));

        // Clearing the member hides the coupons and drops the chosen one, while the typed 10
        // stays: 160 - 10 = 150.
        click(v.findViewById(R.id.username_del));
        assertEquals("未选择会员", text(v, R.id.username));
        assertEquals(View.GONE, v.findViewById(R.id.pay_coupon_ll).getVisibility());
        until(() -> text(v, R.id.pay_submit).equals("确认收款 ¥150.00"));
        assertEquals(150f, last().getAmount(), 0);
    }

    /** A card chosen by the caller is the one charged, in an order with no data of its own; a card leaves with its member. */
    @Test
    public void aPreselectedCardPaysAFreeAmountAndACardIsDroppedWithItsMember() throws Exception {
        openDesk();
        // Opened by a direct PayDialogEvent that names card 4004 as its last argument, with only
        // card and offline options.
        EventBus.getDefault().post(new PayDialogEvent("", "", bob(), "", 12f, AppConstants.PAYMENT_OPTIONS_CARD_OFFLINE, "", "", 4004));
        shadowOf(Looper.getMainLooper()).idle();
        View v = awaitPayDialog();
        Spinner cards = v.findViewById(R.id.pay_card_sp);
        // The card list then holds just the named card, and the preview already carries it.
        until(() -> cards.getCount() == 1 && !statuses.isEmpty() && last().getCard() != null);
        assertEquals("【时长卡】月卡 Monthly（剩余15天）", cards.getItemAtPosition(0)); // Bob's second card
        assertEquals(4004, last().getCard().getId());
        click(v.findViewById(R.id.pay_submit));
        until(() -> text(v, R.id.pay_result_tv).equals("支付成功"));
        click(v.findViewById(R.id.pay_result_ok));
        assertEquals("card", paid.get(0).getOrder().getPayment());

        // The same order without a named card: the member's cards load and one is picked without
        // any selection by the test.
        View other = openPayDialog("", "", bob(), "", 12f, AppConstants.PAYMENT_OPTIONS_CARD_OFFLINE);
        until(() -> AppConstants.pendingRequestPaths.isEmpty() && last().isActive() && last().getCard() != null);
        // Removing the member must also clear the chosen card, so submit stops at a toast and no
        // result panel opens.
        click(other.findViewById(R.id.username_del));
        click(other.findViewById(R.id.pay_submit));
        assertEquals(app.getString(R.string.card_no_have), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, other.findViewById(R.id.pay_result).getVisibility());
    }

    @Test
    public void weChatAndAlipayOrdersShowTheirQrToThePayerAndPollUntilPaid() throws Exception {
        submitUnpaidBookingCode();
        View v = awaitPayDialog();
        until(() -> text(v, R.id.pay_submit).equals("确认收款 ¥55.00"));
        // The payment is left unchanged, so this order is paid through its QR code.
        payByScan(v, "微信", "应付金额：¥55.00");
        assertEquals("wxpay", paid.get(0).getOrder().getPayment());

        // No member, 25 due, every option; position 1 switches the payment to alipay.
        View other = openPayDialog("", "", null, "", 25f, AppConstants.PAYMENT_OPTIONS_ALL);
        select(other, R.id.pay_payment_sp, 1); // 支付宝
        until(() -> AppConstants.pendingRequestPaths.isEmpty() && "alipay".equals(last().getPayment()));
        payByScan(other, "支付宝", "应付金额：¥25.00");
        assertEquals("alipay", paid.get(1).getOrder().getPayment());
        // After success the newest preview is no longer active.
        assertFalse(last().isActive());
    }

    /** Submits a scan-to-pay order: its QR stays on the scan panel while the dialog polls; the payer opens the decoded code. */
    void payByScan(View v, String service, String amount) throws Exception {
        ImageView qr = v.findViewById(R.id.pay_loading_scan_iv);
        click(v.findViewById(R.id.pay_submit));
        // The QR image appears once the order exists on the server.
        until(() -> qr.getDrawable() != null);
        assertEquals(View.VISIBLE, v.findViewById(R.id.pay_loading).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.pay_result).getVisibility());
        assertEquals("请顾客使用" + service + "扫码支付", text(v, R.id.pay_loading_payment));
        assertEquals(amount, text(v, R.id.pay_loading_money));
        // Reads the QR back from the image view's pixels with ZXing, as a payer's phone would.
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals(last().getQrCode(), code); // the order's code from the stand-in's reply

        // Recording the status count lets the one-second poll be recognised as a new status.
        int posted = statuses.size();
        idle(Duration.ofSeconds(1)); // one poll: still unpaid
        until(() -> statuses.size() > posted);
        // The decoded code is a URL; a POST to it acts as the payer and marks the order paid on
        // the server.
        HttpURLConnection payer = (HttpURLConnection) new URL(code).openConnection();
        payer.setRequestMethod("POST");
        assertEquals(200, payer.getResponseCode());
        // The next poll, a second later, sees the payment, shows success and hides the QR panel.
        idle(Duration.ofSeconds(1));
        until(() -> text(v, R.id.pay_result_tv).equals("支付成功"));
        assertEquals(View.GONE, v.findViewById(R.id.pay_loading).getVisibility());
        click(v.findViewById(R.id.pay_result_ok));
    }

    @Test
    public void aCustomerCodeTypedByTheScannerIsPaidWithCreateBar() throws Exception {
        // No member, 12 due, options without cards.
        View v = openPayDialog("", "", null, "", 12f, AppConstants.PAYMENT_OPTIONS_NO_CARD);
        PayDialog dialog = payDialog();
        until(() -> !statuses.isEmpty());
        type(dialog, "123456789"); // shorter than 10: dropped
        assertEquals(View.GONE, v.findViewById(R.id.pay_result).getVisibility());
        // The dialog takes typed digits as a customer code and charges it at once, with no submit
        // click.
        type(dialog, CODE);
        until(() -> text(v, R.id.pay_result_tv).equals("支付成功"));
        click(v.findViewById(R.id.pay_result_ok));
        assertEquals("T" + CODE, paid.get(0).getOrder().getTransactionId());
        assertEquals(12f, paid.get(0).getOrder().getAmount(), 0);

        // On the WeChat scan panel the customer's own payment code pays instead of the QR order.
        View wx = openPayDialog("", "", null, "", 8f, AppConstants.PAYMENT_OPTIONS_ALL);
        // With every option offered, wxpay is the payment first selected.
        until(() -> AppConstants.pendingRequestPaths.isEmpty() && "wxpay".equals(last().getPayment()));
        click(wx.findViewById(R.id.pay_submit));
        until(() -> ((ImageView) wx.findViewById(R.id.pay_loading_scan_iv)).getDrawable() != null);
        // A code typed while the QR waits pays by code; it differs from CODE only in its last
        // digit.
        type(payDialog(), "134567890123456780");
        until(() -> text(wx, R.id.pay_result_tv).equals("支付成功"));
        click(wx.findViewById(R.id.pay_result_ok));
        assertEquals("T134567890123456780", paid.get(1).getOrder().getTransactionId());
    }

    @Test
    public void theScanButtonOpensThePayScannerWhoseCodeComesBackToTheDialog() throws Exception {
        View v = openPayDialog("", "", null, "", 12f, AppConstants.PAYMENT_OPTIONS_NO_CARD);
        until(() -> !statuses.isEmpty());
        click(v.findViewById(R.id.pay_scan));
        // The button starts PayScannerActivity instead of reading a code itself.
        Intent next = shadowOf(desk).getNextStartedActivity();
        assertEquals(PayScannerActivity.class.getName(), next.getComponent().getClassName());
        // Granted before the scanner is built, so it can open the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PayScannerActivity scanner = Robolectric.buildActivity(PayScannerActivity.class, next).setup().get();
        scanner.onWindowFocusChanged(true); // camera on
        // A CODE_128 scan of CODE reaches the dialog, which pays it as if it had been typed.
        scanner.onScanResultCallback(new Result(CODE, null, null, BarcodeFormat.CODE_128));
        assertFalse(scanner.isFinishing()); // it stays open for the next code
        until(() -> text(v, R.id.pay_result_tv).equals("支付成功"));
        click(v.findViewById(R.id.pay_result_ok));
        assertEquals("T" + CODE, paid.get(0).getOrder().getTransactionId());
    }

    @Test
    public void failuresShowTheResultPanelWithRetry() throws Exception {
        View v = openPayDialog("commodity", "803", bob(), "\"num\":1", 68f, AppConstants.PAYMENT_OPTIONS_CARD_OFFLINE); // 会员卡 first
        Spinner cards = v.findViewById(R.id.pay_card_sp);
        until(() -> cards.getCount() == 2 && !statuses.isEmpty() && last().getCard() != null);
        click(v.findViewById(R.id.pay_submit)); // stored-value card 4003 holds 20
        // A failed payment turns the result button into retry, and the result text starts with the
        // server's reason.
        until(() -> text(v, R.id.pay_result_ok).equals("重试"));
        assertTrue(text(v, R.id.pay_result_tv).startsWith("支付失败：会员卡余额不足"));
        // Retry only closes the panel, which leaves the dialog open for a different card.
        click(v.findViewById(R.id.pay_result_ok));
        assertEquals(View.GONE, v.findViewById(R.id.pay_result).getVisibility());
        // Position 1 is card 4004, which pays the 68.
        select(v, R.id.pay_card_sp, 1);
        until(() -> AppConstants.pendingRequestPaths.isEmpty() && last().getCard().getId() == 4004);
        click(v.findViewById(R.id.pay_submit));
        until(() -> text(v, R.id.pay_result_tv).equals("支付成功"));
        click(v.findViewById(R.id.pay_result_ok));

        // Closed while a preview is on its way: the late reply is dropped (it needs the dialog's strings).
        int previews = statuses.size();
        View closing = openPayDialog("", "", null, "", 9f, AppConstants.PAYMENT_OPTIONS_NO_CARD);
        until(() -> statuses.size() > previews && AppConstants.pendingRequestPaths.isEmpty());
        ((TextView) closing.findViewById(R.id.pay_discount)).setText("3");
        click(closing.findViewById(R.id.pay_cancel));
        // Waits until the late reply has come in and the dialog is gone.
        until(() -> AppConstants.pendingRequestPaths.isEmpty() && payDialog() == null);
        // The newest status reports the closed dialog as inactive.
        assertFalse(last().isActive());

        // No server: the failure panel offers a retry before any order exists.
        System.setProperty(ApiPostRequest.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
        View down = openPayDialog("", "", null, "", 5f, AppConstants.PAYMENT_OPTIONS_NO_CARD);
        // Opening alone sends a request, and its failure shows the network message on the result
        // panel.
        until(() -> text(down, R.id.pay_result_tv).equals("支付失败：网络异常，请稍后重试"));
        click(down.findViewById(R.id.pay_result_ok));
        assertEquals(View.GONE, down.findViewById(R.id.pay_result).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    void openDesk() throws Exception {
        // Signs in and picks a club through the inherited helpers, then builds the desk from the
        // intent the main screen started.
        MainActivity main = signInAndPickClub(launch());
        click(main.findViewById(R.id.main_desk_bt));
        deskController = Robolectric.buildActivity(WorkbenchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        desk = deskController.get();
        // Registering here means the subscriber methods above collect events only once a desk is
        // open.
        EventBus.getDefault().register(this);
    }

    /** Types the unpaid booking's code 518002 on the desk's reservation-code keypad and submits it. */
    ReserveCodeDialog submitUnpaidBookingCode() throws Exception {
        openDesk();
        click(desk.findViewById(R.id.reserve_code_bt));
        ReserveCodeDialog reserve = (ReserveCodeDialog) desk.getSupportFragmentManager().findFragmentByTag("ReserveCodeDialogFragment");
        RecyclerView keys = reserve.getView().findViewById(R.id.keyboard_view);
        for (char c : "518002".toCharArray()) { // keypad: 1-9 at 0-8, 0 at 10
            // For example, '5' maps to position 4 and '0' to position 10.
            click(keys.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView);
        }
        click(reserve.getView().findViewById(R.id.submit_reserve_code_bt));
        return reserve;
    }

    /** The pay dialog as the app opens it: a PayDialogEvent on the front desk. */
    View openPayDialog(String type, String id, MemberInfo member, String data, float amount, String[] payments) throws Exception {
        if (desk == null) openDesk();
        // The two empty strings and card 0 name nothing extra; a non-zero card, as in the
        // preselected-card test, fixes the card charged.
        EventBus.getDefault().post(new PayDialogEvent(type, id, member, data, amount, payments, "", "", 0));
        shadowOf(Looper.getMainLooper()).idle(); // the transaction that swaps the dialogs
        return awaitPayDialog();
    }

    View awaitPayDialog() {
        // Waits for both the fragment and its view, since the view exists only after the fragment
        // has been created.
        until(() -> payDialog() != null && payDialog().getView() != null);
        return payDialog().getView();
    }

    PayDialog payDialog() {
        // Null while no pay dialog is showing.
        return (PayDialog) desk.getSupportFragmentManager().findFragmentByTag("PayDialogFragment");
    }

    static MemberInfo alice() {
        // Members are built from JSON holding only id, name and mobile.
        return new Gson().fromJson("{\"userId\":2001,\"username\":\"Alice Wang\",\"mobile\":\"13900000001\"}", MemberInfo.class);
    }

    static MemberInfo bob() {
        return new Gson().fromJson("{\"userId\":2002,\"username\":\"Bob Li\",\"mobile\":\"13900000002\"}", MemberInfo.class);
    }

    PaymentStatusEvent last() {
        // Throws when no status has arrived yet, so tests wait for one first.
        return statuses.get(statuses.size() - 1);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position, false); // the real path: Robolectric's setSelection(int) reports twice
    }

    /** await, with the clock moving 10 ms a step: spinner selections are reported after a layout frame. */
    void until(BooleanSupplier done) {
        // Runs inside the inherited await and moves the clock before each check, instead of only
        // draining tasks that are already due.
        await(() -> {
            idle(Duration.ofMillis(10));
            return done.getAsBoolean();
        });
    }

    static void idle(Duration d) {
        // Runs every task due within d and moves the clock forward, so delayed polls fire.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** A keyboard-wedge scanner: one key-down/up pair per digit, then Enter, into the dialog. */
    static void type(PayDialog dialog, String digits) {
        // All events share one timestamp, as if the wedge typed every key at the same moment.
        long t = SystemClock.uptimeMillis();
        for (char c : (digits + "\n").toCharArray()) {
            // Digits map onto contiguous key codes: '7' gives KEYCODE_0 + 7, which is KEYCODE_7;
            // the input must be digits, since any other character except the newline yields a
            // wrong code.
            int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            // Sent through the dialog's own window, where the dialog reads its keys.
            dialog.getDialog().dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, key, 0));
            dialog.getDialog().dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, key, 0));
        }
        // Lets the dialog act on the finished code before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
