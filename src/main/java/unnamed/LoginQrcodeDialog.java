/*
 * Shows a login QR code in a dialog and waits for it to be scanned. On view creation a two-minute
 * timer starts and the QR image is requested with a fresh random code, and each tick polls the
 * server with that same code. Responses come back through LoginHandler on the main looper and are
 * routed by request path to the QR handler or the login-result handler. A result that is scanned
 * but not yet confirmed switches the view to a success panel. Tapping that panel requests a new
 * code, and a confirmed result posts the user info on EventBus and closes the dialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.CheckUserLoginInfo;
import com.melritia.doorman.domain.PostMessage;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class LoginQrcodeDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Bound to the main looper, so response handling and view updates run on the UI thread; it is
     * passed to every sendRequest call in this class.
     */
    public final LoginHandler handler = new LoginHandler(Looper.getMainLooper(), this);
    /**
     * Replaced by requestLoginQrcode and read by requestLoginResult, so after a new QR code is
     * requested every later poll sends the new code.
     */
    public String loginCode;
    public Button closeButton;
    public SimpleDraweeView qrcodeImage;
    public RelativeLayout successLayout;
    public TextView tip1View;
    public TextView tip2View;

    private void requestLoginResult() {
        // The parameter is a JSON fragment built by string concatenation, so the code is inserted
        // as is.
        sendRequest(handler, "user/api/login/scanLoginQrcode", RequestParamsBuilder.build(getActivity(),
                "\"code\":\"" + loginCode + "\""));
    }

    private void requestLoginQrcode() {
        showLoading();
        // A new code is generated on every QR request, so the image requested below and all later
        // polls share this value.
        loginCode = AppUtils.randomAlnum(20);
        // The page query carries the club id from MainApplication and the generated code, which
        // ties the scanned image to the login this dialog is polling for.
        sendRequest(handler, "/message/club/we_app/getQrCode", RequestParamsBuilder.build(getActivity(),
                "\"page\":\"pages/club/home/index?action=loginByQrcode&type=doorman&mmid=" + MainApplication.getInstance().getClubInfo().getId() + "&code=" + loginCode + "\",\"is_hyaline\":1"));
    }

    public static LoginQrcodeDialog newInstance() {
        return new LoginQrcodeDialog();
    }

    public static class LoginHandler extends Handler {

        /**
         * Held weakly, so a message that arrives after the dialog has been collected is dropped
         * instead of keeping the dialog alive.
         */
        public final WeakReference<LoginQrcodeDialog> dialogRef;

        public LoginHandler(@NonNull Looper looper, LoginQrcodeDialog dialog) {
            super(looper);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginQrcodeDialog dialog = dialogRef.get();
            if (dialog != null) {
                // Only what == 1 is handled: the request path stored under "method" picks the
                // handler, and "data" carries the raw response body.
                if (msg.what == 1) {
                    String method;
                    String data;
                    method = msg.getData().getString("method", "");
                    data = msg.getData().getString("data");
                    if ("user/api/login/scanLoginQrcode".equals(method)) {
                        dialog.handleCheckUserResponse(data);
                    } else if ("/message/club/we_app/getQrCode".equals(method)) {
                        dialog.handleQrcodeResponse(data);
                    }
                }
            }
        }
    }

    /**
     * Parses the body as PostMessage<String> and uses its value as the image URI; a non-zero code
     * leaves the image unchanged, and a blank body returns right after hiding the loading state.
     */
    private void handleQrcodeResponse(String data) {
        hideLoading();
        if (AppUtils.isBlank(data)) return;
        Gson gson = new Gson();
        PostMessage<String> postMessage = gson.fromJson(data,
                new TypeToken<PostMessage<String>>() {
                }.getType());
        if (postMessage.getCode() == 0) {
            qrcodeImage.setVisibility(View.VISIBLE);
            qrcodeImage.setImageURI(Uri.parse(postMessage.getValue()));
        }
    }

    private void handleCheckUserResponse(String data) {
        hideLoading();
        if (AppUtils.isBlank(data)) return;
        Gson gson = new Gson();
        CheckUserLoginInfo checkUserLoginInfo =
                gson.fromJson(data, new TypeToken<CheckUserLoginInfo>() {
                }.getType());
        // A positive code or a missing value counts as failure and only shows the server message;
        // the next timer tick polls again.
        if (checkUserLoginInfo.getCode() > 0 || checkUserLoginInfo.getValue() == null) {
            showToast(checkUserLoginInfo.getMessage());
            return;
        }
        // Status 0 means the code was scanned but login is not finished, so the QR is hidden and
        // the success panel shown; any other status completes the login.
        if (checkUserLoginInfo.getValue().getStatus() == 0) {
            qrcodeImage.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            tip1View.setVisibility(View.VISIBLE);
            tip2View.setText(R.string.check_user_has_scanned_tip2);
        } else {
            // The user info is posted before dismiss, so subscribers receive it even though the
            // dialog closes right away.
            EventBus.getDefault().post(new CheckTargetUserInfoEvent(checkUserLoginInfo.getValue().getUserInfo()));
            dismiss();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Rapid repeated taps, as judged by ClickUtils.isFastClick, are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            // Tapping the success panel restores the first view and fetches a new QR code with a
            // new login code.
            case R.id.scan_qrcode_success_rl:
                successLayout.setVisibility(View.GONE);
                tip1View.setVisibility(View.GONE);
                tip2View.setText(R.string.check_user_input_tip);
                requestLoginQrcode();
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_user_dialog, container, false);
        qrcodeImage = view.findViewById(R.id.scan_qrcode_iv);
        successLayout = view.findViewById(R.id.scan_qrcode_success_rl);
        tip1View = view.findViewById(R.id.scan_qrcode_tip_1);
        tip2View = view.findViewById(R.id.scan_qrcode_tip_2);
        closeButton = view.findViewById(R.id.close_dialog);
        closeButton.setOnClickListener(this);
        successLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireNonNull fails at once if the fragment has no dialog; the two flags let the user
        // close it by touching outside or pressing back.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Polls the login state every second and closes the dialog after two minutes
        (countDownTimer = new CloseCountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percentage) {
                // Ticks can arrive after the fragment is detached, and getString needs an
                // activity, so such ticks are skipped.
                if (LoginQrcodeDialog.this.getActivity() == null) {
                    return;
                }
                // Shows the remaining whole seconds on the close button (119500 ms left gives
                // 119), then polls the login result.
                closeButton.setText(LoginQrcodeDialog.this.getString(R.string.close_delay_time, millisUntilFinished / 1000));
                requestLoginResult();
            }

            @Override
            public void onFinish() {
                // A null fragment manager means the fragment is no longer added, so there is
                // nothing to dismiss.
                if (LoginQrcodeDialog.this.getFragmentManager() == null) {
                    return;
                }
                LoginQrcodeDialog.this.dismiss();
            }
        }).start();
        // Requested after the timer has started, so polling can begin before the QR image has
        // loaded.
        requestLoginQrcode();
    }
}
