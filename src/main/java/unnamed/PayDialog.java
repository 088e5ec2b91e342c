/*
 * Takes payment for an order inside a non-cancelable dialog. Choosing a payment method, member
 * card, coupon or discount asks the server for a preview ("order/club/order/show"), whose reply
 * updates the payable amount, the point row and the submit label. Submitting sends
 * "order/club/order/create", or "createBar" when a scanned payment code arrives from the hardware
 * scanner or the camera screen. Every reply comes back through PayHandler and is routed by its
 * method name; a pending order is re-queried every second until it fails or reaches status 1. The
 * submitting flag blocks duplicate orders until showResult or showPayFailure clears it. Progress
 * is broadcast over EventBus as PaymentStatusEvent and PaymentSuccessEvent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.king.zxing.util.CodeUtils;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.CardInfo;
import com.melritia.doorman.domain.CardInfoList;
import com.melritia.doorman.domain.CouponInfo;
import com.melritia.doorman.domain.CouponInfoList;
import com.melritia.doorman.domain.MemberInfo;
import com.melritia.doorman.domain.OrderInfoData;
import com.melritia.doorman.domain.OrderShowInfoData;
import com.melritia.doorman.ui.PayScannerActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialog extends BaseDialogFragment implements View.OnClickListener {

    public final static String TAG = PayDialog.class.getSimpleName();
    public static String getLogTag() { return TAG; }

    /**
     * Message code PayHandler treats as "query the order again". It must stay distinct from 1 and
     * 2, the codes that request replies arrive with.
     */
    public static final int MSG_POLL_ORDER = 16;

    /**
     * When both targetType and targetId are blank, the order is a plain-price order and every
     * order or preview request also carries "price".
     */
    private String targetType;
    private String targetId;
    private MemberInfo member;
    /**
     * 0 means no member is attached. The coupon and card rows are then hidden and no card or
     * coupon request is made.
     */
    private int targetUserId;
    /**
     * Inner JSON members without braces. Requests wrap them in "data":{...}, and a card payment
     * appends ",\"cardId\":N" to them, or just the cardId when this is blank.
     */
    private String dataJson;
    /**
     * Payable amount. It starts as the caller's value, each preview reply replaces it, and it is
     * stored negative when the preview asks for a prepay top-up.
     */
    private float amount;
    // The caller's amount, sent as a plain-price order's price: amount follows the previews, which
    // have already taken points, coupon and discount off.
    private float price;
    /**
     * Display labels for the payment spinner, indexed by spinner position; PaymentCodes.codeOf
     * turns a label into the code compared throughout, such as "card", "wxpay", "alipay" or
     * "offline_cash".
     */
    private String[] paymentCodes;
    /**
     * Last parsed create, createBar or info reply. It stays null until the first such reply, which
     * the result button checks for.
     */
    private OrderInfoData orderInfo;
    private BarcodeScanner scanner;
    /**
     * Holds "auto" until the payment spinner reports its first selection.
     */
    private String paymentCode = "auto";

    /**
     * Optional filter sent with the card list request only when it is not blank.
     */
    private String cardType;
    /**
     * Filled by handleCardList. The card spinner's listener reads it, so that listener depends on
     * a card reply having arrived first.
     */
    private CardInfoList cardList;
    private CardInfo selectedCard;
    /**
     * A value above 0 narrows the card spinner to that single card. Clearing the member resets it
     * to 0.
     */
    private int selectedCardId = 0;

    private View scanView;
    private ImageView scanImage;
    private Spinner paymentSpinner;
    private Spinner cardSpinner;
    private Spinner couponSpinner;
    private LinearLayout cardLayout;
    private LinearLayout couponLayout;
    private EditText noteEdit;
    private String note;
    /**
     * Empty or null means no coupon; every request turns a blank value into "" before sending it.
     */
    private String couponCode;
    private RelativeLayout loadingLayout;
    private RelativeLayout resultLayout;
    private ImageView resultIcon;
    private TextView resultText;
    private Button resultButton;
    private TextView loadingMoney;
    private TextView loadingPayment;
    private Button submitButton;
    /**
     * Built once, after the scan image has been laid out, then reused on every later display of
     * the scan panel.
     */
    private Animation scanAnimation;
    private CouponInfoList couponList;
    private TextView userText;
    private ImageButton clearUserButton;
    private EditText discountEdit;
    private TextView pointText;
    private LinearLayout pointLayout;

    /**
     * True from the moment an order request is sent until a result or failure is shown.
     * createOrder returns at once while it is set, and polling only reschedules while it is set.
     */
    private boolean submitting = false;

    /**
     * Request replies and poll ticks for this dialog all pass through this one handler, so
     * removing MSG_POLL_ORDER from it stops polling.
     */
    private final PayHandler handler = new PayHandler(this);

    /**
     * Reuses any existing scanner and installs the listener; onActivityCreated then feeds the
     * dialog's key events into it.
     */
    private void initScanner() {
        if (scanner == null) scanner = new BarcodeScanner();
        scanner.setOnScanListener(new BarcodeScanner.ScanListener() {
            @Override
            public void onScan(String barcode) {
                LogUtils.debug(TAG, "barcode length: " + barcode.length());
                // A read shorter than 10 characters, for example 9, is dropped before anything is
                // sent.
                if (barcode.length() < 10) return;

                submitBarcodePay(barcode);
            }
        });
    }

    /**
     * Called from onDestroyView. The key listener checks for null, so key events after release do
     * nothing.
     */
    private void releaseScanner() {
        scanner.release();
        scanner = null;
    }

    /**
     * Values go straight into fields rather than an arguments Bundle. price and amount start
     * equal, but only amount changes afterwards.
     */
    public static PayDialog newInstance(String targetType, String targetId, MemberInfo member, String dataJson, float amount, String[] paymentCodes, String cardType, String note, int selectedCardId) {
        PayDialog fragment = new PayDialog();

        fragment.targetType = targetType;
        fragment.targetId = targetId;
        fragment.member = member;
        fragment.dataJson = dataJson;
        fragment.amount = amount;
        fragment.price = amount;
        fragment.paymentCodes = paymentCodes;
        fragment.cardType = cardType;
        fragment.note = note;
        fragment.selectedCardId = selectedCardId;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay_dialog, container, false);

        scanView = v.findViewById(R.id.pay_loading_scan);
        scanImage = v.findViewById(R.id.pay_loading_scan_iv);
        paymentSpinner = v.findViewById(R.id.pay_payment_sp);
        cardSpinner = v.findViewById(R.id.pay_card_sp);
        cardLayout = v.findViewById(R.id.pay_card_ll);
        couponLayout = v.findViewById(R.id.pay_coupon_ll);
        couponSpinner = v.findViewById(R.id.pay_coupon_sp);
        noteEdit = v.findViewById(R.id.pay_note);
        loadingLayout = v.findViewById(R.id.pay_loading);
        loadingMoney = v.findViewById(R.id.pay_loading_money);
        loadingPayment = v.findViewById(R.id.pay_loading_payment);
        resultLayout = v.findViewById(R.id.pay_result);
        resultIcon = v.findViewById(R.id.pay_result_iv);
        resultText = v.findViewById(R.id.pay_result_tv);
        resultButton = v.findViewById(R.id.pay_result_ok);
        submitButton = v.findViewById(R.id.pay_submit);
        userText = v.findViewById(R.id.username);
        pointText = v.findViewById(R.id.pay_point);
        clearUserButton = v.findViewById(R.id.username_del);
        discountEdit = v.findViewById(R.id.pay_discount);
        pointLayout = v.findViewById(R.id.pay_point_ll);

        v.findViewById(R.id.pay_cancel).setOnClickListener(this);
        v.findViewById(R.id.pay_loading_cancel).setOnClickListener(this);
        v.findViewById(R.id.pay_scan).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resultButton.setOnClickListener(this);
        userText.setOnClickListener(this);
        clearUserButton.setOnClickListener(this);

        // handleOrderShow also writes into this field, and that write passes through the watcher
        // as well.
        discountEdit.addTextChangedListener(discountWatcher);

        // "card" hides coupons and asks for the member's cards; its preview waits until the card
        // spinner selects a card. Any other method drops the card choice, shows coupons only for a
        // member, and previews at once.
        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymentCode = PaymentCodes.codeOf(paymentCodes[position]);
                if(paymentCode.equals("card")) {
                    couponLayout.setVisibility(View.GONE);
                    couponCode = "";
                    requestUserCards();
                }else {
                    if (targetUserId == 0) {
                        couponLayout.setVisibility(View.GONE);
                        couponCode = "";
                    }else {
                        couponLayout.setVisibility(View.VISIBLE);
                    }
                    cardLayout.setVisibility(View.GONE);
                    selectedCard = null;
                    requestOrderShow();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Positions map straight onto the card data list unless a card was preselected, in which
        // case the single entry is resolved by id below.
        cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A total of 0 means the only entry is the "no card" placeholder, so nothing is
                // selected and no preview is made.
                if(cardList.getValue().getTotal() > 0) {
                    selectedCard = cardList.getValue().getData().get(position);
                    // A preselected card is the spinner's only entry: it is that card, or none
                    if (selectedCardId > 0) {
                        selectedCard = null;
                        for (CardInfo card : cardList.getValue().getData()) {
                            if (card.getId() == selectedCardId) selectedCard = card;
                        }
                    }
                    requestOrderShow();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Position 0 is the "N coupons available" header, so coupon entries sit one position after
        // their data index. Picking the header sends nothing and leaves couponCode as it was.
        couponSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(couponList.getValue().getTotal() > 0 && position > 0) {
                    CouponInfo couponInfo = couponList.getValue().getData().get(position - 1);
                    couponCode = couponInfo.getCode();
                    requestOrderShow();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // targetUserId must be set here, before onViewCreated calls requestUsableCoupons, which
        // reads it.
        refreshMember();

        return v;
    }

    /**
     * Copies the member into targetUserId and the user row. With no member it also clears every
     * card and coupon choice, so the next preview carries neither.
     */
    private void refreshMember() {
        if(member != null) {
            targetUserId = member.getUserId();
            userText.setText(String.format(getString(R.string.pay_user), member.getUsername(), member.getMobile()));
            clearUserButton.setVisibility(View.VISIBLE);
        }else {
            targetUserId = 0;
            userText.setText(R.string.pay_user_select);
            clearUserButton.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            selectedCardId = 0;
            selectedCard = null;
            couponCode = "";
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With the dialog neither cancelable nor closable by an outside touch, it closes only
        // through the cancel button or a dismiss after success.
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().setCancelable(false);

        initScanner();
        // The listener returns false, so each key still gets normal handling after the scanner has
        // seen it.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(scanner != null) scanner.onKeyEvent(event);
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The label shows the caller's amount until the first preview reply replaces it.
        submitButton.setText(String.format(getString(R.string.pay_submit), amount));
        if(!AppUtils.isBlank(this.note)) {
            noteEdit.setText(this.note);
        }

        ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.ui_simple_spinner_item, paymentCodes);
        adapter.setDropDownViewResource(R.layout.ui_my_drop_down_item);
        // Setting the adapter lets the spinner report its initial selection, and that selection
        // triggers the first preview.
        paymentSpinner.setAdapter(adapter);

        // Registration is needed for onMessageEvent to receive camera scan results; onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);

        // Uses the caller's amount, because no preview has replaced it yet.
        requestUsableCoupons();
    }

    @Override
    public void onDestroyView() {
        hideKeyboard(new View[]{noteEdit});
        // A poll scheduled before the view goes away would otherwise still run queryOrderInfo;
        // PayHandler also drops messages once the dialog is no longer added.
        handler.removeMessages(MSG_POLL_ORDER);
        releaseScanner();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_submit:
                note = noteEdit.getText().toString();

                // Scan-to-pay methods open the scan panel, which itself calls createOrder; other
                // methods create the order directly.
                if (paymentCode.equals("wxpay") || paymentCode.equals("alipay")) {
                    showScanLoading();
                } else {
                    createOrder();
                }
                break;
            case R.id.username_del:
                member = null;
                // refreshMember runs first, so the preview goes out with targetUserId 0 and no
                // card or coupon.
                refreshMember();
                requestOrderShow();
                break;
            case R.id.pay_cancel:
                dismiss();
                break;
            case R.id.pay_scan:
                // The camera reads the customer's payment code; it comes back as a
                // PayScannerResultEvent, paid like a code from the barcode scanner.
                startActivity(new Intent(requireContext(), PayScannerActivity.class));
                break;
            case R.id.pay_loading_cancel:
                // Hides only the scan panel. The order request, the submitting flag and any
                // scheduled poll are left as they are.
                hideScanLoading();
                break;
            case R.id.pay_result_ok:
                // A positive code is a failure. Hiding the result allows a retry, since showResult
                // has already cleared submitting. No order yet (a network failure) is one too.
                if (orderInfo == null || orderInfo.getCode() > 0) {
                    hideResult();
                } else if (orderInfo.getCode() == 0 && orderInfo.getValue().getStatus() == 1) {
                    EventBus.getDefault().post(new PaymentSuccessEvent(orderInfo.getValue()));
                    this.dismiss();
                } else if (paymentCode.equals("wxpay") || paymentCode.equals("alipay")) {
                    submitting = false;
                    hideResult();
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new PaymentStatusEvent(false, paymentCode, amount, null, selectedCard));
    }

    // ================================weixin or alipay======================================
    private void showScanLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setFocusable(true);
        loadingLayout.setFocusableInTouchMode(true);
        loadingLayout.requestFocus();

        // The label chooses between two fixed names: one for "wxpay", the other for any other
        // code.
        loadingPayment.setText(String.format(getString(R.string.pay_scan_tip), paymentCode.equals("wxpay") ? "微信" : "支付宝"));
        loadingMoney.setText(String.format(getString(R.string.money_cost), amount));

        // 添加动画首次需要延时
        if (scanAnimation == null) {
            // Before the first layout, getTop and getBottom read 0, so the sweep bounds are taken
            // inside a one-shot layout listener.
            scanImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // 移除监听
                    scanImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // The scan line sweeps between 10dp inside the image's top and bottom edges.
                    // It takes 800 ms per pass and repeats until hideScanLoading clears it.
                    int top = scanImage.getTop() + AppUtils.dpToPx(requireContext(), 10);
                    int bottom = scanImage.getBottom() - AppUtils.dpToPx(requireContext(), 10);
                    scanAnimation = new TranslateAnimation(0, 0, top, bottom);

                    scanAnimation.setDuration(800);
                    scanAnimation.setRepeatCount(Animation.INFINITE);
                    scanView.setAnimation(scanAnimation);
                    scanAnimation.startNow();
                }
            });
        }else {
            scanView.setAnimation(scanAnimation);
            scanAnimation.startNow();
        }

        // The order is created after the panel is visible, so its QR code can be drawn into
        // scanImage when the reply arrives.
        createOrder();
    }

    /**
     * Also called by showResult, showPaying and showPayFailure, so any outcome stops the scan
     * animation.
     */
    private void hideScanLoading() {
        loadingLayout.setVisibility(View.GONE);
        scanView.clearAnimation();
    }

    private void hideResult() {
        // Removing MSG_POLL_ORDER stops the order-info polling loop whenever the result panel is
        // dismissed.
        handler.removeMessages(MSG_POLL_ORDER);
        resultLayout.setVisibility(View.GONE);
    }

    /**
     * Requires orderInfo to be set. It is only called for a failure code or for status 1, so one
     * of the two branches below always applies.
     */
    private void showResult() {
        // Cleared first, so a retry from the result button can send a new order.
        submitting = false;

        hideScanLoading();
        resultLayout.setVisibility(View.VISIBLE);
        resultButton.setVisibility(View.VISIBLE);

        if (orderInfo.getCode() > 0) {
            resultIcon.setBackgroundResource(R.mipmap.ic_fail);
            resultText.setText(String.format(getString(R.string.pay_result_fail), orderInfo.getMessage()));
            resultButton.setBackgroundResource(R.drawable.action_button_red);
            resultButton.setText(R.string.retry);
        } else if (orderInfo.getValue().getStatus() == 1) {
            resultIcon.setBackgroundResource(R.mipmap.ic_success);
            resultText.setText(R.string.pay_result_success);
            resultButton.setBackgroundResource(R.drawable.action_button_primary);
            resultButton.setText(R.string.accept);
        }
    }

    /**
     * For non-scan methods the button is hidden, and since the dialog cannot be cancelled, the
     * panel stays up until a result or failure arrives.
     */
    private void showPaying() {
        hideScanLoading();

        resultLayout.setVisibility(View.VISIBLE);
        resultIcon.setBackgroundResource(R.mipmap.ic_paying);
        resultText.setText(R.string.pay_result_ing);

        if (paymentCode.equals("wxpay") || paymentCode.equals("alipay")) {
            resultButton.setVisibility(View.VISIBLE);
            resultButton.setBackgroundResource(R.drawable.action_button_red);
            resultButton.setText(R.string.cancel);
        } else {
            resultButton.setVisibility(View.GONE);
        }
    }

    /**
     * PayHandler passes the generic network-error text here. The server's own error goes to a
     * toast separately.
     */
    private void showPayFailure(String message) {
        submitting = false;

        hideScanLoading();

        resultLayout.setVisibility(View.VISIBLE);

        resultButton.setVisibility(View.VISIBLE);
        resultButton.setBackgroundResource(R.drawable.action_button_red);
        resultIcon.setBackgroundResource(R.mipmap.ic_fail);
        resultText.setText(String.format(getString(R.string.pay_result_fail), message));
        resultButton.setText(R.string.retry);
    }

    // Escapes user input for embedding inside a JSON string literal
    private static String escapeJson(String value) {
        if (value == null) {
            return "null";
        }
        // Backslashes are escaped first; otherwise the backslash added in front of a quote would
        // itself be doubled, turning " into \\" instead of \".
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    // barcode
    private void submitBarcodePay(String barCode) {
        // A scan arriving while an order is in flight is ignored, except on the scan panel: there
        // the customer's payment code takes over from the pending QR order, whose polling stops.
        // Unlike createOrder, this request carries no discount field.
        if (submitting && loadingLayout.getVisibility() != View.VISIBLE) return;
        // Any poll of a QR order still pending is cancelled before the barcode order replaces it.
        handler.removeMessages(MSG_POLL_ORDER);

        // showPaying hides the scan panel, so a second scan no longer passes the guard above.
        showPaying();

        submitting = true;

        if(AppUtils.isBlank(couponCode)) couponCode = "";
        // Same fields as createOrder plus authCode, but "data" holds dataJson alone, without the
        // cardId that createOrder adds for card payments.
        String data = "\"targetType\":\"" + targetType + "\",\"targetId\":\"" + targetId + "\",\"targetUserId\":" + targetUserId + ",\"data\":{" + dataJson + "},\"payment\":\"" + paymentCode + "\",\"couponCode\":\"" + couponCode + "\",\"note\":\"" + escapeJson(note) + "\",\"authCode\":\"" + escapeJson(barCode) + "\"";
        if(AppUtils.isBlank(targetType) && AppUtils.isBlank(targetId)) {
            data += ",\"price\":" + price;
        }
        sendRequest(handler, "order/club/order/createBar", RequestParamsBuilder.build(requireContext(), data));
    }

    // create a new order
    private float discount;
    private void createOrder() {
        if (submitting) {
            return;
        }
        submitting = true;
        // The discount is read at submit time, so the order uses whatever the field shows at that
        // moment.
        discount = AppUtils.parseRoundedFloat(discountEdit.getText().toString());

        String orderData = dataJson;
        if(paymentCode.equals("card")) {
            if(selectedCard == null) {
                showToast(R.string.card_no_have);
                submitting = false;
                return;
            }else {
                // Card payments need a chosen card. Without one the user gets a toast and no
                // request is made. The card goes with this request only.
                orderData = (AppUtils.isBlank(dataJson) ? "" : dataJson + ",") + "\"cardId\":" + selectedCard.getId();
            }
        }

        // Scan-to-pay methods keep the scan panel up: the order's QR code is shown there.
        if (!paymentCode.equals("wxpay") && !paymentCode.equals("alipay")) {
            showPaying();
        }

        if(AppUtils.isBlank(couponCode)) couponCode = "";
        // Identical to the preview request built in requestOrderShow, so the order matches the
        // amount last previewed for the same inputs.
        String data = "\"targetType\":\"" + targetType + "\",\"targetId\":\"" + targetId + "\",\"targetUserId\":" + targetUserId + ",\"data\":{" + orderData + "},\"payment\":\"" + paymentCode + "\",\"couponCode\":\"" + couponCode + "\",\"note\":\"" + escapeJson(note) + "\"";
        if(AppUtils.isBlank(targetType) && AppUtils.isBlank(targetId)) {
            data += ",\"price\":" + price;
        }
        // A discount of 0 or less is left out of the request entirely.
        if(discount > 0) {
            data += ",\"discount\":" + discount;
        }
        sendRequest(handler, "order/club/order/create", RequestParamsBuilder.build(requireContext(), data));
    }

    /**
     * Needs orderInfo from a successful create reply carrying the order's serial number. The reply
     * returns through handleOrderInfo, which schedules the next tick, forming the polling loop.
     */
    private void queryOrderInfo() {
        String data = "\"orderSn\":\"" + orderInfo.getValue().getSn() + "\"";
        sendRequest(handler, "order/club/order/info", RequestParamsBuilder.build(requireContext(), data));
    }

    // Dispatches request results and order polling back to the dialog
    private final static class PayHandler extends Handler {
        private final WeakReference<PayDialog> owner;

        PayHandler(PayDialog owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            PayDialog dialog = owner.get();
            // A reply or poll tick after the dialog closed is dropped: its views and context are gone.
            if (dialog == null || !dialog.isAdded()) return;

            // Runs for every message, poll ticks included, so any loading indicator is cleared on
            // each one.
            dialog.hideLoading();
            switch (msg.what) {
                // what 1 is a successful reply, routed by the "method" key. what 2 is a failure.
                // MSG_POLL_ORDER is the delayed order query.
                case 1:
                    String method = msg.getData().getString("method", "");
                    String data = msg.getData().getString("data");
                    // Creation, barcode creation and status queries all return the same order
                    // shape and share one handler.
                    if (method.equals("order/club/order/create") || method.equals("order/club/order/createBar") || method.equals("order/club/order/info")) {
                        dialog.handleOrderInfo(data);
                    }else if(method.equals("card/club/card/getUserCards")) {
                        dialog.handleCardList(data);
                    }else if(method.equals("application/club/coupon_user/usableCoupons")) {
                        dialog.handleCouponList(data);
                    }else if(method.equals("order/club/order/show")) {
                        dialog.handleOrderShow(data);
                    }
                    break;
                case 2:
                    final String defMessage = dialog.getString(R.string.network_error);
                    final String errMessage = msg.getData().getString("error", defMessage);

                    dialog.showToast(errMessage);
                    // Clears submitting and shows a retry button. orderInfo keeps its earlier
                    // value, which decides what that button does next.
                    dialog.showPayFailure(defMessage);
                    break;
                case MSG_POLL_ORDER:
                    dialog.queryOrderInfo();
                    break;
            }
        }
    }

    /**
     * For example, a "wxpay" create reply with status 0 and a QR code draws a 200dp QR image,
     * posts an active status and polls one second later. Each status-0 info reply with a QR code
     * repeats that, until status 1 stops polling and shows success.
     */
    private void handleOrderInfo(String data) {
        if (AppUtils.isBlank(data)) return;
        orderInfo = new Gson().fromJson(data, new TypeToken<OrderInfoData>() {}.getType());
        if (orderInfo.getCode() > 0) {
            showResult();
        } else {
            if (orderInfo.getValue().getStatus() == 0) {
                if (paymentCode.equals("wxpay") || paymentCode.equals("alipay")) {
                    // For scan-to-pay methods, a QR code returned by the server is shown to the payer
                    // on the scan panel and forwarded through PaymentStatusEvent.
                    if(!AppUtils.isBlank(orderInfo.getValue().getQrCode())) {
                        scanImage.setImageBitmap(CodeUtils.createQRCode(orderInfo.getValue().getQrCode(), AppUtils.dpToPx(requireContext(), 200)));
                        EventBus.getDefault().post(new PaymentStatusEvent(true, paymentCode, amount, orderInfo.getValue().getQrCode(), selectedCard));
                    }
                }
                // Polling reschedules only while submitting is set, so showResult, showPayFailure
                // and the result button end the loop.
                if (submitting) {
                    handler.sendEmptyMessageDelayed(MSG_POLL_ORDER, 1000);
                }
            } else if (orderInfo.getValue().getStatus() == 1) {
                handler.removeMessages(MSG_POLL_ORDER);
                showResult();
            }
        }
    }

    /**
     * Builds the card spinner labels: one per card, a single slot for a preselected card, or a
     * placeholder when the member has none.
     */
    private void handleCardList(String data) {
        if (AppUtils.isBlank(data)) return;
        cardList = new Gson().fromJson(data, new TypeToken<CardInfoList>() {}.getType());
        if (cardList.getCode() > 0) {
            showToast(cardList.getMessage());
        } else {
            cardLayout.setVisibility(View.VISIBLE);
            String[] cards;
            int total = cardList.getValue().getTotal();
            // With a total of 0 the spinner gets one placeholder entry, which its listener
            // ignores.
            if(total == 0) {
                cards = new String[]{ getString(R.string.card_no_have) };
            }else {
                // For example, with selectedCardId 7 and cards 3, 7 and 9, the loop skips 3,
                // writes card 7 into slot 0 and breaks before reaching 9.
                if(selectedCardId > 0) {
                    cards = new String[1];
                }else {
                    cards = new String[total];
                }

                for(int i = 0; i < total; i++) {
                    CardInfo card = cardList.getValue().getData().get(i);

                    if(selectedCardId > 0) {
                        if(card.getId() != selectedCardId) continue;
                    }
                    // The preselected card fills the one slot.
                    int slot = selectedCardId > 0 ? 0 : i;

                    // Only card types 1, 2 and 3 get a label; type 3 shows its balance rounded to
                    // a whole number.
                    switch (card.getCardType()) {
                        case 1:
                            cards[slot] = "【" + getString(R.string.card_type_store) + "】" + card.getCategoryInfo().getName() + "（" + String.format(getString(R.string.card_type_store_balance), card.getBalance()) + "）";
                            break;
                        case 2:
                            cards[slot] = "【" + getString(R.string.card_type_count) + "】" + card.getCategoryInfo().getName() + "（" + String.format(getString(R.string.card_type_count_balance), card.getBalance()) + "）";
                            break;
                        case 3:
                            cards[slot] = "【" + getString(R.string.card_type_time) + "】" + card.getCategoryInfo().getName() + "（" + String.format(getString(R.string.card_type_time_balance), Math.round(card.getBalance())) + "）";
                            break;
                    }

                    if(selectedCardId > 0) break;
                }
                // The preselected card is not among the member's cards.
                if(selectedCardId > 0 && cards[0] == null) {
                    cards[0] = getString(R.string.card_no_have);
                }
            }

            ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.ui_simple_spinner_item, cards);
            adapter.setDropDownViewResource(R.layout.ui_my_drop_down_item);
            cardSpinner.setAdapter(adapter);
        }
    }

    /**
     * Entry 0 is a header showing the coupon count, and coupon k of the data list goes to entry
     * k+1. Each entry shows the reduction calcCouponDiscount computes against the current amount.
     */
    private void handleCouponList(String data) {
        if (AppUtils.isBlank(data)) return;
        couponList = new Gson().fromJson(data, new TypeToken<CouponInfoList>() {}.getType());
        if (couponList.getCode() > 0) {
            showToast(couponList.getMessage());
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            String[] coupons;
            int total = couponList.getValue().getTotal();
            if(total == 0) {
                coupons = new String[]{ getString(R.string.coupon_no_have) };
            }else {
                coupons = new String[total + 1];
                coupons[0] = String.format(getString(R.string.coupon_have), total);
                for(int i = 1; i <= total; i++) {
                    CouponInfo coupon = couponList.getValue().getData().get(i - 1);

                    switch (coupon.getCouponType()) {
                        case 0:
                            coupons[i] = "【" + getString(R.string.coupon_type_0) + "】" + String.format(getString(R.string.coupon_type_info_0), coupon.getAmount(), coupon.getRate())
                                    + String.format(getString(R.string.coupon_type_decrease), calcCouponDiscount(coupon));
                            break;
                        case 1:
                            coupons[i] = "【" + getString(R.string.coupon_type_1) + "】" + String.format(getString(R.string.coupon_type_info_1), coupon.getAmount(), coupon.getRate())
                                    + String.format(getString(R.string.coupon_type_decrease), calcCouponDiscount(coupon));
                            break;
                        case 2:
                            coupons[i] = "【" + getString(R.string.coupon_type_2) + "】" + String.format(getString(R.string.coupon_type_info_2), coupon.getAmount(), coupon.getRate())
                                    + String.format(getString(R.string.coupon_type_decrease), calcCouponDiscount(coupon));
                            break;
                    }
                }
            }

            ArrayAdapter adapter = new ArrayAdapter(requireContext(), R.layout.ui_simple_spinner_item, coupons);
            adapter.setDropDownViewResource(R.layout.ui_my_drop_down_item);
            couponSpinner.setAdapter(adapter);
        }
    }

    /**
     * For example, type 0 returns rate as a flat reduction; type 1 with amount 250, threshold 100
     * and rate 20 gives floor(2.5) = 2, so 40; type 2 with rate 8 on 200 gives 200 × 2 / 10 = 40.
     * Any other type returns 0.
     */
    private float calcCouponDiscount(CouponInfo couponInfo) {
        float result = 0;
        switch (couponInfo.getCouponType()) {
            case 0:
                result = couponInfo.getRate();
                break;
            case 1:
                float multiples = (float) Math.floor(amount / couponInfo.getAmount());
                result = couponInfo.getRate() * multiples;
                break;
            case 2:
                result = (amount * (10 - couponInfo.getRate())) / 10;
                break;
        }
        return result;
    }

    /**
     * Without a member the coupon row is hidden and the coupon cleared. Otherwise the request
     * carries the current amount, so the offered coupons depend on it.
     */
    private void requestUsableCoupons() {
        if(targetUserId == 0) {
            couponLayout.setVisibility(View.GONE);
            couponCode = "";
            return;
        }
        couponLayout.setVisibility(View.VISIBLE);
        String data = "\"showCount\":99,\"amount\":" + amount + "" +
                ",\"targetType\":\"" + targetType + "\",\"targetUserId\":" + targetUserId;
        sendRequest(handler, "application/club/coupon_user/usableCoupons", RequestParamsBuilder.build(requireContext(), data));
    }

    private void requestUserCards() {
        // Without a member no request is sent, and the card row keeps whatever state it had.
        if(targetUserId == 0) return;
        String data = "\"targetUserId\":" + targetUserId;
        if(!AppUtils.isBlank(cardType)) {
            data += ",\"cardType\":\"" + cardType + "\"";
        }
        sendRequest(handler, "card/club/card/getUserCards", RequestParamsBuilder.build(requireContext(), data));
    }

    /**
     * Applies a preview reply: the point row, a server-adjusted discount, the maximum-discount
     * hint, the new amount and the submit label. It then broadcasts the result.
     */
    private void handleOrderShow(String data) {
        if (AppUtils.isBlank(data)) return;
        OrderShowInfoData orderShowInfo = new Gson().fromJson(data, new TypeToken<OrderShowInfoData>() {}.getType());
        if (orderShowInfo.getCode() > 0) {
            showToast(orderShowInfo.getMessage());
        } else {
            // The point row is shown only when the preview reports a positive point discount.
            if(orderShowInfo.getValue().getOrderFields().getPointDiscount() > 0) {
                pointLayout.setVisibility(View.VISIBLE);
                pointText.setText(String.format(getString(R.string.pay_point_discount), orderShowInfo.getValue().getPointDiscountValue()));
            }else {
                pointLayout.setVisibility(View.GONE);
            }

            // 如果显示的折扣不同, reshow
            if(orderShowInfo.getValue().getOrderFields().getDiscount() > 0 && discount != orderShowInfo.getValue().getOrderFields().getDiscount()) {
                // This write goes through the watcher and re-previews once. For example, a typed
                // 50 capped by the server to 30 sends a preview with 30, whose reply matches and
                // stops.
                discountEdit.setText(String.valueOf(orderShowInfo.getValue().getOrderFields().getDiscount()));
            }

            if(orderShowInfo.getValue().getMaxDiscount() > 0) {
                discountEdit.setHint(String.format(getString(R.string.pay_discount_max_tip), orderShowInfo.getValue().getMaxDiscount()));
            }

            // Replaces the caller's amount, so later coupon labels and the submit label use the
            // previewed value.
            amount = orderShowInfo.getValue().getOrderFields().getAmount();
            if(amount > 0) {
                submitButton.setText(String.format(getString(R.string.pay_submit), amount));
            }else {
                // 需要补充预付款
                if(orderShowInfo.getValue().getOrderFields().getPrePay() > orderShowInfo.getValue().getOrderFields().getTotalPrice()) {
                    // For example, with prepay 100 and totalPrice 80, the label shows 20, amount
                    // is stored as -20 and the method is switched to cash.
                    amount = orderShowInfo.getValue().getOrderFields().getPrePay() - orderShowInfo.getValue().getOrderFields().getTotalPrice();
                    submitButton.setText(String.format(getString(R.string.pay_submit_prepay), amount));
                    amount = -amount;
                    if(!paymentCode.equals("offline_cash")) {
                        paymentCode = "offline_cash";
                        // The selection change makes the payment listener run, which previews
                        // again under the cash method.
                        paymentSpinner.setSelection(indexOfPayment("offline_cash"), true);
                    }
                }
            }

            // Every successful preview broadcasts an active status with no QR code; only
            // handleOrderInfo sends one with a QR code.
            EventBus.getDefault().post(new PaymentStatusEvent(true, paymentCode, amount, null, selectedCard));
        }
    }

    /**
     * Falls back to position 0 when the code is not among the offered labels.
     */
    private int indexOfPayment(String paymentCode) {
        for(int i = 0; i < paymentCodes.length; i++) {
            if(paymentCode.equals(PaymentCodes.codeOf(paymentCodes[i]))) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Builds the same request as createOrder without touching the panels or setting submitting. A
     * card payment without a chosen card toasts and sends nothing.
     */
    private void requestOrderShow() {
        discount = AppUtils.parseRoundedFloat(discountEdit.getText().toString());

        String orderData = dataJson;
        if(paymentCode.equals("card")) {
            if(selectedCard == null) {
                showToast(R.string.card_no_have);
                submitting = false;
                return;
            }else {
                orderData = (AppUtils.isBlank(dataJson) ? "" : dataJson + ",") + "\"cardId\":" + selectedCard.getId();
            }
        }

        if(AppUtils.isBlank(couponCode)) couponCode = "";
        String data = "\"targetType\":\"" + targetType + "\",\"targetId\":\"" + targetId + "\",\"targetUserId\":" + targetUserId + ",\"data\":{" + orderData + "},\"payment\":\"" + paymentCode + "\",\"couponCode\":\"" + couponCode + "\",\"note\":\"" + escapeJson(note) + "\"";
        if(AppUtils.isBlank(targetType) && AppUtils.isBlank(targetId)) {
            data += ",\"price\":" + price;
        }
        if(discount > 0) {
            data += ",\"discount\":" + discount;
        }
        sendRequest(handler, "order/club/order/show", RequestParamsBuilder.build(requireContext(), data));
    }

    /**
     * Only afterTextChanged does work. A new preview goes out only when the parsed value differs
     * from the one last sent.
     */
    private TextWatcher discountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(discount != AppUtils.parseRoundedFloat(s.toString())) {
                requestOrderShow();
            }
        }
    };

    /**
     * Delivered on the main thread, as submitBarcodePay touches views. The scan guard in
     * submitBarcodePay applies to camera results too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayScannerResultEvent result) {
        LogUtils.debug("onMessageEvent PayScannerResultEvent... ...");
        submitBarcodePay(result.getBarcode());
    }
}
