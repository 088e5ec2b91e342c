/*
 * Shows a password dialog, checks the length of the entry, and sends the password to the
 * "user/api/login/screen_check" endpoint through sendRequest, using a handler bound to the main
 * looper. ScreenLockHandler receives the reply and passes it to handleResponse. That method toasts
 * the server message when the code is positive; otherwise it posts ConfirmDialogEvent on the
 * default EventBus and dismisses the dialog. newInstance sets mode and onCreateView reads it back
 * from the arguments; mode 0 makes the dialog non-cancelable and mode 1 relabels the OK button.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.PostMessage;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class PasswordDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * 0 and 1 are the only values the code tests; any other value leaves the dialog cancelable
     * with the default button label.
     */
    public int mode = 0;
    public EditText passwordEditText;
    /**
     * Submits on the keyboard's Done action or on a hardware Enter key. Because && binds tighter
     * than ||, the key event is read only when actionId is IME_NULL. Returning true consumes the
     * action.
     */
    public final android.widget.TextView.OnEditorActionListener editorActionListener = new android.widget.TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                PasswordDialogFragment.this.checkAndSubmitPassword();
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Holds the fragment weakly, so a reply that arrives after the fragment is gone is ignored.
     */
    public final PasswordDialogFragment.ScreenLockHandler handler = new PasswordDialogFragment.ScreenLockHandler(Looper.getMainLooper(), this);

    private void checkAndSubmitPassword() {
        String password = this.passwordEditText.getText().toString();
        // Length bounds are inclusive: passwords of 4 and of 20 characters pass, while "abc" or a
        // 21-character password only shows the length error and sends nothing.
        if (password.length() >= 4 && password.length() <= 20) {
            this.hideKeyboard(this.passwordEditText);
            // Escape backslashes and quotes so the password cannot break the JSON fragment
            String escapedPassword = password.replace("\\", "\\\\").replace("\"", "\\\"");
            // Backslashes are doubled before quotes are escaped; in the other order, the backslash
            // added before each quote would be doubled again. Example: a"b\ becomes a\"b\\, which
            // gives "password":"a\"b\\".
            String data = "\"password\":\"" + escapedPassword + "\"";
            this.sendRequest(this.handler, "user/api/login/screen_check", RequestParamsBuilder.build(this.requireContext(), data));
        } else {
            this.showToast(R.string.mobile_code_error_password_length);
        }
    }

    private void handleResponse(String response) {
        // A blank reply is ignored, leaving the dialog open with no message.
        if (!AppUtils.isBlank(response)) {
            PostMessage message = new Gson().fromJson(response, new TypeToken<PostMessage<Object>>() {
            }.getType());
            // Any positive code counts as failure and shows the server's message; zero or a
            // negative code means success.
            if (message.getCode() > 0) {
                this.showToast(message.getMessage());
            } else {
                // The event goes out before the dialog is dismissed.
                EventBus.getDefault().post(new ConfirmDialogEvent());
                this.dismiss();
            }
        }

    }

    public static PasswordDialogFragment newInstance(int mode) {
        PasswordDialogFragment fragment = new PasswordDialogFragment();
        fragment.mode = mode;
        // Kept in the arguments too, so a dialog rebuilt by the system keeps its mode
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mode 0 blocks both the back key and outside touches, so in this code the dialog closes
        // only after a successful response.
        if (this.mode == 0) {
            this.getDialog().setCanceledOnTouchOutside(false);
            this.getDialog().setCancelable(false);
        }

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            // onCreateView runs before onActivityCreated, so the check there sees the mode
            // restored here; the current field value is the fallback when the key is absent.
            this.mode = this.getArguments().getInt("mode", this.mode);
        }
        View view = inflater.inflate(R.layout.fragment_screen_lock_dialog, container, false);
        this.passwordEditText = view.findViewById(R.id.password_et);
        Button okButton = view.findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        if (this.mode == 1) {
            okButton.setText(R.string.screen_unlock2);
        }

        this.passwordEditText.setOnEditorActionListener(this.editorActionListener);
        TextView mobileView = view.findViewById(R.id.mobile);
        // Hides the user line when no mobile number is set; otherwise shows the
        // username and the masked number.
        if (TextUtils.isEmpty(MainApplication.getInstance().getRoleInfo().getMobile())) {
            mobileView.setVisibility(View.GONE);
        } else {
            mobileView.setVisibility(View.VISIBLE);
            // The format string takes the username first and then the number masked by
            // AppUtils.maskMiddlePhone.
            mobileView.setText(String.format(this.getString(R.string.screen_lock_user), MainApplication.getInstance().getRoleInfo().getUsername(), AppUtils.maskMiddlePhone(MainApplication.getInstance().getRoleInfo().getMobile())));
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            this.checkAndSubmitPassword();
        }

    }

    public static class ScreenLockHandler extends Handler {
        public final WeakReference<PasswordDialogFragment> dialogRef;

        public ScreenLockHandler(@NonNull Looper looper, PasswordDialogFragment dialog) {
            super(looper);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            PasswordDialogFragment dialog = this.dialogRef.get();
            if (dialog != null) {
                // A message with what 1 carries a reply, with "method" and "data" in its Bundle,
                // and what 2 carries an error text; any other code is ignored.
                switch(msg.what) {
                    case 1:
                        Bundle response = msg.getData();
                        // Defaulting method to an empty string keeps equals from failing when the
                        // key is missing; only replies for the screen_check endpoint reach
                        // handleResponse.
                        String method = response.getString("method", "");
                        String data = response.getString("data");
                        if (method.equals("user/api/login/screen_check")) {
                            dialog.handleResponse(data);
                        }
                        break;
                    case 2:
                        // Falls back to the network_error string when the Bundle has no "error"
                        // entry.
                        dialog.showToast(msg.getData().getString("error", dialog.getString(R.string.network_error)));
                }
            }

        }
    }
}
