/*
 * A payment dialog that lets staff pick a payment method, a member card, a coupon and a manual
 * discount, previews the payable amount with the server, then creates an order and follows it
 * until it is paid. Every request goes out through sendRequest with the PayHandler, whose replies
 * arrive on the main looper and are routed by endpoint name to the handle methods. Those methods
 * update shared fields such as amount, orderInfo, paying, couponCode and selectedCard. Spinner
 * changes, member removal and discount edits each call requestOrderShow, and its reply posts a
 * PaymentStatusEvent. Submitting creates an order directly, or for wxpay and alipay opens a scan
 * screen while a QR order is created, where a scanned payment code goes to createBarOrder. A
 * pending order is polled once a second until it reports paid or a failure code.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

/**
 * The caller fills the fields through newInstance before the dialog is shown. Views are bound in
 * onCreateView, the payment adapter and EventBus registration follow in onViewCreated, and the
 * scanner and dialog flags are set up in onActivityCreated.
 */
public class PayDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = PayDialogFragment.class.getSimpleName();

    public static String getLogTag() {
        return TAG;
    }

    /**
     * 轮询订单状态
     */
    public static final int MSG_POLL_ORDER = 0x10;

    /**
     * Holds the fragment only weakly, so a delayed poll message waiting on the main looper does
     * not keep a closed dialog reachable.
     */
    public static class PayHandler extends Handler {

        public final WeakReference<PayDialogFragment> fragment;

        public PayHandler(Looper looper, PayDialogFragment dialogFragment) {
            super(looper);
            fragment = new WeakReference<>(dialogFragment);
        }

        @Override
        public void handleMessage(Message message) {
            PayDialogFragment dialogFragment = fragment.get();
            // A reply or poll tick after the dialog closed is dropped: its views and context are gone.
            if (dialogFragment == null || !dialogFragment.isAdded()) {
                return;
            }

            // Runs for every message, poll ticks included, before the switch.
            dialogFragment.hideLoading();

            // Message 1 carries a reply, with the endpoint in "method" and the body in "data".
            // Message 2 carries an optional "error" text. MSG_POLL_ORDER is the self-sent poll
            // tick.
            switch (message.what) {
                case 1:
                    // The empty default makes a reply without a method match no branch, so it is
                    // ignored.
                    String method = message.getData().getString("method", "");
                    String response = message.getData().getString("data");
                    // All three order endpoints reply with OrderInfoData, so creating, bar-code
                    // creating and polling share one handler.
                    if (method.equals("order/club/order/create")
                            || method.equals("order/club/order/createBar")
                            || method.equals("order/club/order/info")) {
                        dialogFragment.handleOrderInfo(response);
                    } else if (method.equals("card/club/card/getUserCards")) {
                        dialogFragment.handleCardList(response);
                    } else if (method.equals("application/club/coupon_user/usableCoupons")) {
                        dialogFragment.handleCouponList(response);
                    } else if (method.equals("order/club/order/show")) {
                        dialogFragment.handleOrderShow(response);
                    }
                    break;

                case 2:
                    // The server's error text, when present, only reaches the toast; the result
                    // screen always shows the generic network error.
                    String err = dialogFragment.getString(R.string.network_error);
                    dialogFragment.showToast(message.getData().getString("error", err));
                    //网络出错时，提示支付失败
                    dialogFragment.showPayFailure(err);
                    break;

                case MSG_POLL_ORDER:
                    //查询订单状态
                    dialogFragment.queryOrderInfo();
                    break;
            }
        }
    }

    /**
     * When targetType and targetId are both blank the order is a plain-price order, and every
     * order request then adds price.
     */
    public String targetType;
    public String targetId;
    public MemberInfo member;
    /**
     * 0 means no member; refreshMember keeps it in step with member, and coupon and card requests
     * are skipped while it is 0.
     */
    public int targetUserId;

    /**
     * The payable amount, replaced by each preview reply; it is stored negative when the prepaid
     * sum exceeds the total price.
     */
    public float amount;
    // The caller's amount, sent as a plain-price order's price: amount follows the previews, which
    // have already taken points, coupon and discount off.
    public float price;
    /**
     * Display labels for the payment spinner, turned into codes by PaymentCodes.codeOf, so spinner
     * positions index this array.
     */
    public String[] paymentTypes;
    /**
     * Optional filter sent with the card list request when not blank.
     */
    public String cardType;
    public String note;
    /**
     * Caller JSON members without braces, wrapped as the body of "data"; a card payment appends
     * cardId to a copy of it.
     */
    public String extraData;

    /**
     * Stays "auto" until the payment spinner reports a selection.
     */
    public String paymentType = "auto";

    /**
     * An empty string means no coupon; it is reset whenever coupons stop applying.
     */
    public String couponCode;

    /**
     * A card id above 0 from the caller limits the card spinner to that one card.
     */
    public int selectedCardId = 0;
    public CardInfoList cardList;
    public CardInfo selectedCard;

    public CouponInfoList couponList;

    /**
     * The discount value last read from the field by a preview or order request; the discount
     * watcher compares new text against it.
     */
    public float discount = 0;

    /**
     * True from the start of an order request until a result or failure is shown; it blocks
     * duplicate orders and decides whether a pending reply schedules another poll.
     */
    public boolean paying = false;

    public Animation scanAnimation;
    public BarcodeScanner barcodeScanner;

    public View loadingScanView;
    public ImageView loadingScanImage;
    public ImageView resultIcon;
    public TextView resultText;
    public Spinner paymentSpinner;
    public Spinner cardSpinner;
    public Spinner couponSpinner;
    public EditText noteEdit;
    public Button submitButton;
    public Button resultOkButton;
    public ImageButton clearUserButton;
    public TextView usernameText;
    public TextView pointText;
    public EditText discountEdit;
    public RelativeLayout loadingLayout;
    public RelativeLayout resultLayout;
    public LinearLayout cardLayout;
    public LinearLayout couponLayout;
    public LinearLayout pointLayout;
    public TextView loadingMoneyText;
    public TextView loadingPaymentText;

    public OrderInfoData orderInfo;

    /**
     * Bound to the main looper, so every reply and poll tick is handled on the UI thread.
     */
    public final PayHandler handler = new PayHandler(Looper.getMainLooper(), this);

    /**
     * Re-previews only when the parsed text differs from the stored discount. If the user types 5
     * with discount 0, a preview runs and stores 5. If the reply then writes a different server
     * discount into the field, the watcher fires once more, the next preview stores that value,
     * and its reply matches, so nothing is written and the loop ends.
     */
    public TextWatcher discountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            float newDiscount = AppUtils.parseRoundedFloat(editable.toString());
            if (discount != newDiscount) {
                requestOrderShow();
            }
        }
    };

    /**
     * price and amount both start at the caller's amount; only amount is changed later by
     * previews.
     */
    public static PayDialogFragment newInstance(String targetType, String targetId, MemberInfo member, String extraData,
                                                float amount, String[] paymentTypes, String cardType, String note, int cardId) {
        PayDialogFragment fragment = new PayDialogFragment();
        fragment.targetType = targetType;
        fragment.targetId = targetId;
        fragment.member = member;
        fragment.extraData = extraData;
        fragment.amount = amount;
        fragment.price = amount;
        fragment.paymentTypes = paymentTypes;
        fragment.cardType = cardType;
        fragment.note = note;
        fragment.selectedCardId = cardId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All views are bound here because refreshMember, called at the end, already writes to the
        // member and layout views.
        View v = inflater.inflate(R.layout.fragment_pay_dialog, container, false);

        loadingScanView = v.findViewById(R.id.pay_loading_scan);
        loadingScanImage = v.findViewById(R.id.pay_loading_scan_iv);
        paymentSpinner = v.findViewById(R.id.pay_payment_sp);
        cardSpinner = v.findViewById(R.id.pay_card_sp);
        cardLayout = v.findViewById(R.id.pay_card_ll);
        couponLayout = v.findViewById(R.id.pay_coupon_ll);
        couponSpinner = v.findViewById(R.id.pay_coupon_sp);
        noteEdit = v.findViewById(R.id.pay_note);
        loadingLayout = v.findViewById(R.id.pay_loading);
        loadingMoneyText = v.findViewById(R.id.pay_loading_money);
        loadingPaymentText = v.findViewById(R.id.pay_loading_payment);
        resultLayout = v.findViewById(R.id.pay_result);
        resultIcon = v.findViewById(R.id.pay_result_iv);
        resultText = v.findViewById(R.id.pay_result_tv);
        resultOkButton = v.findViewById(R.id.pay_result_ok);
        submitButton = v.findViewById(R.id.pay_submit);
        usernameText = v.findViewById(R.id.username);
        pointText = v.findViewById(R.id.pay_point);
        clearUserButton = v.findViewById(R.id.username_del);
        discountEdit = v.findViewById(R.id.pay_discount);
        pointLayout = v.findViewById(R.id.pay_point_ll);

        v.findViewById(R.id.pay_cancel).setOnClickListener(this);
        v.findViewById(R.id.pay_loading_cancel).setOnClickListener(this);
        v.findViewById(R.id.pay_scan).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resultOkButton.setOnClickListener(this);
        usernameText.setOnClickListener(this);
        clearUserButton.setOnClickListener(this);
        discountEdit.addTextChangedListener(discountWatcher);
        // Each selection maps the chosen label to its payment code and resets what does not apply
        // to that method before a new preview.
        paymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                paymentType = PaymentCodes.codeOf(paymentTypes[i]);
                // A card payment carries no coupon, and its preview waits for the card list reply
                // and a card spinner selection.
                if (paymentType.equals("card")) {
                    couponLayout.setVisibility(View.GONE);
                    couponCode = "";
                    requestUserCards();
                } else {
                    // Coupons require a member, so without one the coupon row stays hidden and the
                    // code is cleared.
                    if (targetUserId == 0) {
                        couponLayout.setVisibility(View.GONE);
                        couponCode = "";
                    } else {
                        couponLayout.setVisibility(View.VISIBLE);
                    }
                    cardLayout.setVisibility(View.GONE);
                    // Cleared so a non-card preview or order never sends a stale cardId.
                    selectedCard = null;
                    requestOrderShow();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With no cards the spinner holds only the placeholder, so no card is chosen and
                // no preview is sent.
                if (cardList.getValue().getTotal() > 0) {
                    // Position i matches the data index only for the full list; with a preselected
                    // card the loop below replaces the pick.
                    selectedCard = cardList.getValue().getData().get(i);
                    // A preselected card is the spinner's only entry: it is that card, or none.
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
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        couponSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the summary header, so coupon i sits at data index i - 1, and
                // picking the header sends nothing.
                if (couponList.getValue().getTotal() > 0 && i > 0) {
                    CouponInfo couponInfo = couponList.getValue().getData().get(i - 1);
                    couponCode = couponInfo.getCode();
                    requestOrderShow();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Sets targetUserId before onViewCreated asks for coupons, which needs it.
        refreshMember();

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows the caller's amount until the first preview reply replaces it.
        submitButton.setText(String.format(getString(R.string.pay_submit), amount));

        if (!AppUtils.isBlank(note)) {
            noteEdit.setText(note);
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(requireContext(),
                R.layout.ui_simple_spinner_item, paymentTypes);
        spinnerAdapter.setDropDownViewResource(R.layout.ui_my_drop_down_item);
        paymentSpinner.setAdapter(spinnerAdapter);

        // Paired with the unregister in onDestroyView, it lets camera scan results reach
        // onMessageEvent while the view exists.
        EventBus.getDefault().register(this);

        // Coupons are loaded once per view, priced against the caller's starting amount.
        requestUsableCoupons();
    }

    @Override
    public void onDestroyView() {
        hideKeyboard(new View[]{noteEdit});
        // Drops a queued poll so no order query runs after the view is gone.
        handler.removeMessages(MSG_POLL_ORDER);

        barcodeScanner.release();
        barcodeScanner = null;

        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Tells listeners the dialog closed, posting false where previews and pending QR codes
        // post true, with the last payment type, amount and card.
        EventBus.getDefault().post(new PaymentStatusEvent(false, paymentType, amount, null, selectedCard));
    }

    /**
     * Delivered on the main thread. Unlike the hardware scanner path, a camera code is used
     * whatever its length.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayScannerResultEvent event) {
        LogUtils.log("onMessageEvent PayScannerResultEvent... ..." + event.getBarcode());
        createBarOrder(event.getBarcode());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With both flags off, neither an outside touch nor back dismisses the dialog, so it
        // closes only through dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        initBarcodeScanner();

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key event goes to the scanner. Returning false leaves the event
                // unconsumed, so typing in the fields keeps working.
                if (null != barcodeScanner) {
                    barcodeScanner.onKeyEvent(event);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_cancel:
                dismiss();
                break;
            case R.id.pay_scan:
                // The camera reads the customer's payment code; it comes back as a
                // PayScannerResultEvent, paid like a code from the barcode scanner.
                startActivity(new Intent(requireContext(), PayScannerActivity.class));
                break;
            case R.id.pay_loading_cancel:
                // Hides the scan screen and stops its animation.
                hideScanLoading();
                break;
            case R.id.pay_submit:
                // The note is read at submit time, so later edits are not sent.
                note = noteEdit.getText().toString();
                // Scan-to-pay methods open the scan screen, which starts the order itself.
                if (paymentType.equals("wxpay") || paymentType.equals("alipay")) {
                    showScanLoading();
                } else {
                    createOrder();
                }
                break;
            case R.id.pay_result_ok:
                // A code above 0 is a failure, so return to the form to retry. Code 0 with status
                // 1 is paid, so announce and close. Otherwise a wxpay or alipay order is still
                // pending and this button reads cancel (set in showPaying). Clearing paying keeps
                // an in-flight poll response from re-arming the timer, and hideResult drops any
                // queued poll.
                // No order yet (retry after a network failure) is a failure too.
                if (orderInfo == null || orderInfo.getCode() > 0) {
                    //失败，返回重试
                    hideResult();
                } else if (orderInfo.getCode() == 0 && orderInfo.getValue().getStatus() == 1) {
                    EventBus.getDefault().post(new PaymentSuccessEvent(orderInfo.getValue()));
                    //成功，关闭
                    dismiss();
                } else if (paymentType.equals("wxpay") || paymentType.equals("alipay")) {
                    paying = false;
                    hideResult();
                }
                break;
            case R.id.username_del:
                // refreshMember also clears the card, coupon and member id, so the preview that
                // follows is priced without a member.
                member = null;
                refreshMember();
                requestOrderShow();
                break;
        }
    }

    private void initBarcodeScanner() {
        // An existing scanner is kept, and its listener is replaced on each call.
        if (barcodeScanner == null) {
            barcodeScanner = new BarcodeScanner();
        }
        barcodeScanner.setOnScanListener(new BarcodeScanner.ScanListener() {
            @Override
            public void onScan(String barcode) {
                LogUtils.log(TAG, "barcode: " + barcode);
                // Codes shorter than 10 characters are dropped without an order.
                if (barcode.length() < 10) {
                    return;
                }

                createBarOrder(barcode);
            }
        });
    }

    // Escapes text for use inside a JSON string literal
    private static String escapeJson(String text) {
        // A null input stays null, which string concatenation then writes as the text null.
        if (text == null) {
            return null;
        }
        // Backslashes are escaped first. Otherwise the backslash added before a quote would be
        // doubled by the backslash step, so a"b must become a\"b, not a\\"b.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void createBarOrder(String barcode) {
        // paying blocks a second scan or event from creating a duplicate order while one is
        // running, except on the scan screen: there the customer's payment code takes over from
        // the pending QR order, whose polling stops.
        if (paying && loadingLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // Stops polling the pending QR order that this payment code replaces.
        handler.removeMessages(MSG_POLL_ORDER);

        // showPaying also hides the scan screen; paying is set after it, so later scans are
        // blocked once the result screen is up.
        showPaying();
        paying = true;

        if (AppUtils.isBlank(couponCode)) {
            couponCode = "";
        }

        // Builds the request body's members by hand, with the scanned code sent as authCode.
        String param = "\"targetType\":\"" + targetType + "\"," +
                "\"targetId\":\"" + targetId + "\"," +
                "\"targetUserId\":" + targetUserId + "," +
                "\"data\":{" + extraData + "}," +
                "\"payment\":\"" + paymentType + "\"," +
                "\"couponCode\":\"" + couponCode + "\"," +
                "\"note\":\"" + escapeJson(note) + "\"," +
                "\"authCode\":\"" + escapeJson(barcode) + "\"";
        if (AppUtils.isBlank(targetType) && AppUtils.isBlank(targetId)) {
            param += ",\"price\":" + price;
        }
        sendRequest(handler, "order/club/order/createBar", RequestParamsBuilder.build(requireContext(), param));
    }

    /**
     * Syncs targetUserId and the member row with member. With no member it also hides and clears
     * the card and coupon choices, which only apply to a member.
     */
    private void refreshMember() {
        if (null != member) {
            targetUserId = member.getUserId();
            usernameText.setText(String.format(getString(R.string.pay_user), member.getUsername(), member.getMobile()));
            clearUserButton.setVisibility(View.VISIBLE);
        } else {
            targetUserId = 0;
            usernameText.setText(R.string.pay_user_select);
            clearUserButton.setVisibility(View.GONE);

            cardLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            selectedCardId = 0;
            selectedCard = null;
            couponCode = "";
        }
    }

    private void showScanLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setFocusable(true);
        loadingLayout.setFocusableInTouchMode(true);
        loadingLayout.requestFocus();

        // The tip names one of two labels, chosen by whether paymentType is wxpay.
        loadingPaymentText.setText(String.format(getString(R.string.pay_scan_tip),
                paymentType.equals("wxpay") ? "微信" : "支付宝"));
        loadingMoneyText.setText(String.format(getString(R.string.money_cost), amount));

        // The first animation is built after layout, because the image's top and bottom are only
        // known then; later openings reuse it.
        if (null == scanAnimation) {
            loadingScanImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the animation is built a single time, not on every layout
                    // pass.
                    loadingScanImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Travels from 10 dp below the image's top to 10 dp above its bottom, taking
                    // 800 ms per pass, without end.
                    int top = loadingScanImage.getTop() + AppUtils.dpToPx(requireContext(), 10);
                    int bottom = loadingScanImage.getBottom() - AppUtils.dpToPx(requireContext(), 10);
                    scanAnimation = new TranslateAnimation(0, 0, top, bottom);
                    scanAnimation.setDuration(800);
                    scanAnimation.setRepeatCount(Animation.INFINITE);
                    loadingScanView.setAnimation(scanAnimation);
                    scanAnimation.startNow();
                }
            });
        } else {
            loadingScanView.setAnimation(scanAnimation);
            scanAnimation.startNow();
        }

        // The order is created while the scan screen is up; for these payment types createOrder
        // skips showPaying, so the screen stays for the customer's code.
        createOrder();
    }

    private void hideScanLoading() {
        loadingLayout.setVisibility(View.GONE);
        loadingScanView.clearAnimation();
    }

    /**
     * Called for a failure code or a paid status. Clearing paying stops a pending reply from
     * scheduling another poll.
     */
    private void showResult() {
        paying = false;
        hideScanLoading();
        resultLayout.setVisibility(View.VISIBLE);
        resultOkButton.setVisibility(View.VISIBLE);

        // A code above 0 shows the server message with a retry button; status 1 shows success with
        // an accept button.
        if (orderInfo.getCode() > 0) {
            resultIcon.setBackgroundResource(R.mipmap.ic_fail);
            resultText.setText(String.format(getString(R.string.pay_result_fail), orderInfo.getMessage()));
            resultOkButton.setBackgroundResource(R.drawable.action_button_red);
            resultOkButton.setText(R.string.retry);
        } else if (orderInfo.getValue().getStatus() == 1) {
            resultIcon.setBackgroundResource(R.mipmap.ic_success);
            resultText.setText(R.string.pay_result_success);
            resultOkButton.setBackgroundResource(R.drawable.action_button_primary);
            resultOkButton.setText(R.string.accept);
        }
    }

    private void hideResult() {
        // Removes any queued poll, so leaving the result screen stops following the order.
        handler.removeMessages(MSG_POLL_ORDER);
        resultLayout.setVisibility(View.GONE);
    }

    private void showPaying() {
        hideScanLoading();
        resultLayout.setVisibility(View.VISIBLE);
        resultIcon.setBackgroundResource(R.mipmap.ic_paying);
        resultText.setText(R.string.pay_result_ing);
        // For scan-to-pay methods the button reads cancel, handled in the pay_result_ok branch;
        // other methods hide it while the request runs.
        if (paymentType.equals("wxpay") || paymentType.equals("alipay")) {
            resultOkButton.setVisibility(View.VISIBLE);
            resultOkButton.setBackgroundResource(R.drawable.action_button_red);
            resultOkButton.setText(R.string.cancel);
        } else {
            resultOkButton.setVisibility(View.GONE);
        }
    }

    private void showPayFailure(String message) {
        // Reached after a network error; orderInfo is left as it was.
        paying = false;
        hideScanLoading();
        resultLayout.setVisibility(View.VISIBLE);
        resultOkButton.setVisibility(View.VISIBLE);
        resultOkButton.setBackgroundResource(R.drawable.action_button_red);
        resultIcon.setBackgroundResource(R.mipmap.ic_fail);
        resultText.setText(String.format(getString(R.string.pay_result_fail), message));
        resultOkButton.setText(R.string.retry);
    }

    private void createOrder() {
        // Returns at once while a request is running, so repeated taps create one order.
        if (paying) {
            return;
        }

        paying = true;
        // The discount field is read again here, so the order carries the value shown even when
        // the watcher did not fire.
        discount = AppUtils.parseRoundedFloat(discountEdit.getText().toString());

        // The card goes with this request only: extraData stays the caller's.
        String orderData = extraData;
        if (paymentType.equals("card")) {
            // A card payment without a card stops here and resets paying, so the next submit can
            // try again.
            if (null == selectedCard) {
                showToast(R.string.card_no_have);
                paying = false;
                return;
            }
            // With extraData "x":1 and card 7, data becomes "x":1,"cardId":7; with blank extraData
            // it is just "cardId":7.
            orderData = (AppUtils.isBlank(extraData) ? "" : extraData + ",") + "\"cardId\":" + selectedCard.getId();
        }

        // Scan-to-pay methods keep the scan screen up for the customer's payment code.
        if (!paymentType.equals("wxpay") && !paymentType.equals("alipay")) {
            showPaying();
        }

        // Turns a null or blank code into an empty string, so the text null is never sent.
        if (AppUtils.isBlank(couponCode)) {
            couponCode = "";
        }

        String param = "\"targetType\":\"" + targetType + "\"," +
                "\"targetId\":\"" + targetId + "\"," +
                "\"targetUserId\":" + targetUserId + "," +
                "\"data\":{" + orderData + "}," +
                "\"payment\":\"" + paymentType + "\"," +
                "\"couponCode\":\"" + couponCode + "\"," +
                "\"note\":\"" + escapeJson(note) + "\"";
        // Only a plain-price order carries price, the caller's amount before any deductions.
        if (AppUtils.isBlank(targetType) && AppUtils.isBlank(targetId)) {
            param += ",\"price\":" + price;
        }
        // A discount of 0 or below is left out of the request.
        if (discount > 0) {
            param += ",\"discount\":" + discount;
        }

        sendRequest(handler, "order/club/order/create", RequestParamsBuilder.build(requireContext(), param));
    }

    private void handleOrderInfo(String response) {
        if (AppUtils.isBlank(response)) {
            return;
        }

        // Stored in orderInfo, which queryOrderInfo and the result button read later.
        orderInfo = new Gson().fromJson(response, new TypeToken<OrderInfoData>() {
        }.getType());
        if (orderInfo.getCode() > 0) {
            showResult();
        } else {
            // Status 0 is a pending order, status 1 a paid one; a code above 0 has already gone to
            // the failure screen.
            if (orderInfo.getValue().getStatus() == 0) {
                if (paymentType.equals("wxpay") || paymentType.equals("alipay")) {
                    // Each pending reply that has a QR code posts it with true, so listeners get
                    // it again on every poll.
                    if (!AppUtils.isBlank(orderInfo.getValue().getQrCode())) {
                        EventBus.getDefault().post(new PaymentStatusEvent(true, paymentType, amount,
                                orderInfo.getValue().getQrCode(), selectedCard));
                    }
                }
                // After cancel or a result, paying is false, so a late reply schedules no further
                // poll.
                if (paying) {
                    handler.sendEmptyMessageDelayed(MSG_POLL_ORDER, 1000);
                }
            } else if (orderInfo.getValue().getStatus() == 1) {
                handler.removeMessages(MSG_POLL_ORDER);
                showResult();
            }
        }
    }

    private void queryOrderInfo() {
        // Polls by the order number from the last stored reply; a poll is only scheduled after
        // such a reply has been stored.
        String param = "\"orderSn\":\"" + orderInfo.getValue().getSn() + "\"";
        sendRequest(handler, "order/club/order/info", RequestParamsBuilder.build(requireContext(), param));
    }

    private void requestOrderShow() {
        // Stores the parsed discount so the watcher and the reply handler compare against the
        // value just sent.
        discount = AppUtils.parseRoundedFloat(discountEdit.getText().toString());

        String orderData = extraData;
        // Builds the same body as createOrder, but the request only previews the price and creates
        // nothing.
        if (paymentType.equals("card")) {
            if (null == selectedCard) {
                showToast(R.string.card_no_have);
                paying = false;
                return;
            }
            orderData = (AppUtils.isBlank(extraData) ? "" : extraData + ",") + "\"cardId\":" + selectedCard.getId();
        }

        if (AppUtils.isBlank(couponCode)) {
            couponCode = "";
        }

        String param = "\"targetType\":\"" + targetType + "\"," +
                "\"targetId\":\"" + targetId + "\"," +
                "\"targetUserId\":" + targetUserId + "," +
                "\"data\":{" + orderData + "}," +
                "\"payment\":\"" + paymentType + "\"," +
                "\"couponCode\":\"" + couponCode + "\"," +
                "\"note\":\"" + escapeJson(note) + "\"";
        if (AppUtils.isBlank(targetType) && AppUtils.isBlank(targetId)) {
            param += ",\"price\":" + price;
        }
        if (discount > 0) {
            param += ",\"discount\":" + discount;
        }

        sendRequest(handler, "order/club/order/show", RequestParamsBuilder.build(requireContext(), param));
    }

    private void handleOrderShow(String response) {
        if (AppUtils.isBlank(response)) {
            return;
        }

        OrderShowInfoData order = new Gson().fromJson(response, new TypeToken<OrderShowInfoData>() {
        }.getType());
        // A failed preview only shows a toast and keeps the previous amount and views.
        if (order.getCode() > 0) {
            showToast(order.getMessage());
            return;
        }

        // Shows the points deduction row only when the preview used points.
        if (order.getValue().getOrderFields().getPointDiscount() > 0) {
            pointLayout.setVisibility(View.VISIBLE);
            pointText.setText(String.format(getString(R.string.pay_point_discount), order.getValue().getPointDiscountValue()));
        } else {
            pointLayout.setVisibility(View.GONE);
        }

        // A server discount is written into the field only when it differs from the value sent,
        // which starts one more preview through the watcher.
        if (order.getValue().getOrderFields().getDiscount() > 0
                && discount != order.getValue().getOrderFields().getDiscount()) {
            discountEdit.setText(String.valueOf(order.getValue().getOrderFields().getDiscount()));
        }
        if (order.getValue().getMaxDiscount() > 0) {
            discountEdit.setHint(String.format(getString(R.string.pay_discount_max_tip), order.getValue().getMaxDiscount()));
        }

        // The previewed amount replaces the caller's amount for the button, scan screen and
        // events.
        amount = order.getValue().getOrderFields().getAmount();
        if (amount > 0) {
            submitButton.setText(String.format(getString(R.string.pay_submit), amount));
        } else {
            // With prePay 100 and totalPrice 60, 40 is shown with the prepay label and stored as
            // -40, and payment is switched to offline_cash.
            if (order.getValue().getOrderFields().getPrePay() > order.getValue().getOrderFields().getTotalPrice()) {
                amount = order.getValue().getOrderFields().getPrePay() - order.getValue().getOrderFields().getTotalPrice();
                submitButton.setText(String.format(getString(R.string.pay_submit_prepay), amount));

                amount = -amount;

                if (!paymentType.equals("offline_cash")) {
                    paymentType = "offline_cash";
                    // Moving the spinner to a new position runs its listener, which sets the
                    // payment type again and sends another preview.
                    paymentSpinner.setSelection(getPaymentIndex("offline_cash"), true);
                }
            }
        }

        // Every successful preview reports the current payment type, amount and card to listeners,
        // with true.
        EventBus.getDefault().post(new PaymentStatusEvent(true, paymentType, amount, null, selectedCard));
    }

    private void handleCardList(String response) {
        if (AppUtils.isBlank(response)) {
            return;
        }

        cardList = new Gson().fromJson(response, new TypeToken<CardInfoList>() {
        }.getType());
        if (cardList.getCode() > 0) {
            showToast(cardList.getMessage());
        } else {
            // The card row is shown even when the member has no cards, so the placeholder explains
            // why card payment cannot proceed.
            cardLayout.setVisibility(View.VISIBLE);
            int total = cardList.getValue().getTotal();
            String[] cards;
            if (total == 0) {
                cards = new String[]{getString(R.string.card_no_have)};
            } else {
                // One slot when a card is preselected, otherwise one per card, in data order.
                cards = new String[selectedCardId > 0 ? 1 : total];
                for (int i = 0; i < total; i++) {
                    CardInfo card = cardList.getValue().getData().get(i);
                    // With a preselected card only the matching card is written, to slot 0, and
                    // the loop stops at the first match.
                    if (selectedCardId > 0) {
                        if (card.getId() == selectedCardId) {
                            // Card types 1, 2 and 3 get store, count and time labels with their
                            // balance; a time card's balance is rounded to a whole number.
                            switch (card.getCardType()) {
                                case 1:
                                    cards[0] = "【" + getString(R.string.card_type_store) + "】" + card.getCategoryInfo().getName() + "（" +
                                            String.format(getString(R.string.card_type_store_balance), card.getBalance()) + "）";
                                    break;
                                case 2:
                                    cards[0] = "【" + getString(R.string.card_type_count) + "】" + card.getCategoryInfo().getName() + "（" +
                                            String.format(getString(R.string.card_type_count_balance), card.getBalance()) + "）";
                                    break;
                                case 3:
                                    cards[0] = "【" + getString(R.string.card_type_time) + "】" + card.getCategoryInfo().getName() + "（" +
                                            String.format(getString(R.string.card_type_time_balance), Math.round(card.getBalance())) + "）";
                                    break;
                            }
                            break;
                        }
                    } else {
                        switch (card.getCardType()) {
                            case 1:
                                cards[i] = "【" + getString(R.string.card_type_store) + "】" + card.getCategoryInfo().getName() + "（" +
                                        String.format(getString(R.string.card_type_store_balance), card.getBalance()) + "）";
                                break;
                            case 2:
                                cards[i] = "【" + getString(R.string.card_type_count) + "】" + card.getCategoryInfo().getName() + "（" +
                                        String.format(getString(R.string.card_type_count_balance), card.getBalance()) + "）";
                                break;
                            case 3:
                                cards[i] = "【" + getString(R.string.card_type_time) + "】" + card.getCategoryInfo().getName() + "（" +
                                        String.format(getString(R.string.card_type_time_balance), Math.round(card.getBalance())) + "）";
                                break;
                        }
                    }
                }
                // The preselected card is not among the member's cards.
                if (selectedCardId > 0 && cards[0] == null) {
                    cards[0] = getString(R.string.card_no_have);
                }
            }

            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(requireContext(),
                    R.layout.ui_simple_spinner_item, cards);
            spinnerAdapter.setDropDownViewResource(R.layout.ui_my_drop_down_item);
            // Setting the adapter leads to a card selection, which runs the card spinner listener
            // and a preview.
            cardSpinner.setAdapter(spinnerAdapter);
        }
    }

    private void requestUserCards() {
        // Without a member no card list is requested, so the card row stays hidden.
        if (targetUserId == 0) {
            return;
        }
        String param = "\"targetUserId\":" + targetUserId;
        if (!AppUtils.isBlank(cardType)) {
            param += ",\"cardType\":\"" + cardType + "\"";
        }
        sendRequest(handler, "card/club/card/getUserCards", RequestParamsBuilder.build(requireContext(), param));
    }

    private void handleCouponList(String response) {
        if (AppUtils.isBlank(response)) {
            return;
        }

        couponList = new Gson().fromJson(response, new TypeToken<CouponInfoList>() {
        }.getType());
        if (couponList.getCode() > 0) {
            showToast(couponList.getMessage());
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            int total = couponList.getValue().getTotal();
            String[] coupons;
            if (total == 0) {
                coupons = new String[]{getString(R.string.coupon_no_have)};
            } else {
                // Slot 0 is a header with the coupon count, so the spinner has one more entry than
                // there are coupons.
                coupons = new String[total + 1];
                coupons[0] = String.format(getString(R.string.coupon_have), total);
                for (int i = 1; i <= total; i++) {
                    CouponInfo coupon = couponList.getValue().getData().get(i - 1);
                    // Each coupon type gets its own label and detail text, followed by the
                    // reduction from calculateCouponDiscount.
                    switch (coupon.getCouponType()) {
                        case 0:
                            coupons[i] = "【" + getString(R.string.coupon_type_0) + "】" +
                                    String.format(getString(R.string.coupon_type_info_0), coupon.getAmount(), coupon.getRate()) +
                                    String.format(getString(R.string.coupon_type_decrease), calculateCouponDiscount(coupon));
                            break;
                        case 1:
                            coupons[i] = "【" + getString(R.string.coupon_type_1) + "】" +
                                    String.format(getString(R.string.coupon_type_info_1), coupon.getAmount(), coupon.getRate()) +
                                    String.format(getString(R.string.coupon_type_decrease), calculateCouponDiscount(coupon));
                            break;
                        case 2:
                            coupons[i] = "【" + getString(R.string.coupon_type_2) + "】" +
                                    String.format(getString(R.string.coupon_type_info_2), coupon.getAmount(), coupon.getRate()) +
                                    String.format(getString(R.string.coupon_type_decrease), calculateCouponDiscount(coupon));
                            break;
                    }
                }
            }

            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(requireContext(),
                    R.layout.ui_simple_spinner_item, coupons);
            spinnerAdapter.setDropDownViewResource(R.layout.ui_my_drop_down_item);
            couponSpinner.setAdapter(spinnerAdapter);
        }
    }

    private void requestUsableCoupons() {
        // With no member the coupon row is hidden and any code is cleared, and nothing is
        // requested.
        if (targetUserId == 0) {
            couponLayout.setVisibility(View.GONE);
            couponCode = "";
            return;
        }

        couponLayout.setVisibility(View.VISIBLE);
        // Asks for up to 99 usable coupons for this member, order type and current amount.
        String param = "\"showCount\":" + 99 +
                ",\"amount\":" + amount +
                ",\"targetType\":\"" + targetType + "\"" +
                ",\"targetUserId\":" + targetUserId;
        sendRequest(handler, "application/club/coupon_user/usableCoupons", RequestParamsBuilder.build(requireContext(), param));
    }

    /**
     * Works out the reduction shown in a coupon entry from the current amount; an unlisted type
     * gives 0.
     */
    private float calculateCouponDiscount(CouponInfo coupon) {
        float result = 0;
        switch (coupon.getCouponType()) {
            case 0:
                result = coupon.getRate();
                break;
            case 1:
                // Type 1 takes the rate once per full multiple of the coupon amount: amount 250
                // with coupon amount 100 and rate 20 gives floor(2.5) = 2, so 40.
                float multiples = (float) Math.floor(amount / coupon.getAmount());
                result = coupon.getRate() * multiples;
                break;
            case 2:
                // Type 2 reads the rate in tenths: rate 8 with amount 50 gives 50 * 2 / 10 = 10.
                result = amount * (10 - coupon.getRate()) / 10;
                break;
        }
        return result;
    }

    /**
     * Finds the spinner position whose label maps to the given code, and falls back to position 0
     * when none matches.
     */
    private int getPaymentIndex(String code) {
        for (int i = 0; i < paymentTypes.length; i++) {
            if (code.equals(PaymentCodes.codeOf(paymentTypes[i]))) {
                return i;
            }
        }
        return 0;
    }
}
