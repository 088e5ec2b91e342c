/*
 * A base DialogFragment that owns two resources its subclasses create, the countdown timer and the
 * loading dialog, and releases both in onDestroyView before the superclass tears the view down.
 * showLoading creates the loading dialog lazily and reuses it until it is dismissed. hideLoading
 * and onDestroyView both go through one private dismissal that also drops the reference, so the
 * next showLoading builds a fresh dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.melritia.doorman.R;

/**
 * Common base of the app's dialogs. The 10-minute idle timer of WorkbenchActivity and
 * RegionReserveActivity removes every fragment of this type, "every open dialog" as
 * WorkbenchActivity's comment says.
 * <p>
 * Helpers for the subclasses: sendRequest (the one request call, like BaseActivity's),
 * showLoading/hideLoading (a LoadingDialog), showToast(int|String), hideKeyboard(View...) and the
 * countDownTimer field.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * The dialog's auto-close countdown. Subclasses create and start it; it is cancelled when the
     * dialog's view is destroyed, so no tick reaches a closed dialog.
     */
    public CloseCountDownTimer countDownTimer;
    /**
     * Null while no loading dialog exists; showLoading creates it and dismissal sets it back to
     * null.
     */
    public LoadingDialog loadingDialog;

    /**
     * Posts entity to the server path method; the reply arrives at handler like
     * BaseActivity.sendRequest's: what 1 with "method" and "data", what 2 with "error".
     */
    public void sendRequest(Handler handler, String method, String entity) {
        // A fresh ApiPostRequest is created and executed on each call, and nothing here tracks or
        // cancels it, so the handler must allow for a reply arriving after the dialog is gone.
        new ApiPostRequest(handler, method, entity, 1).execute();
    }

    public void showLoading() {
        // Before attach or after detach there is no context, and the call then does nothing
        // instead of throwing from requireContext.
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext(), R.style.dialog);
        }
        // Repeated calls reuse the one dialog instead of stacking new ones.
        loadingDialog.show();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    /** Sizes the shown dialog to 80% of the screen width, at most 560dp, its height to the content. */
    public void fitCardWidth() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            float density = getResources().getDisplayMetrics().density;
            // Example: a 1080 px wide screen at density 2 gives min(864, 1120) = 864 px, while on
            // a 2560 px screen at density 2 the 2048 is capped to 1120.
            int width = Math.min((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), (int) (560 * density));
            // This has an effect only once the dialog and its window exist, which is why
            // ClubContactDialogFragment calls it from onStart.
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showToast(@StringRes int strId) {
        ToastUtils.show(strId);
    }

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    /**
     * Hides the soft keyboard opened for any of the given views.
     */
    public void hideKeyboard(View... views) {
        for (View view : views) {
            // Null entries are skipped, so callers may pass views that were not found.
            if (view == null) {
                continue;
            }
            InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    // onDestroyView calls this, not the overridable hideLoading()
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        dismissLoadingDialog();
        // Cleanup runs before super.onDestroyView, while the fragment's view and context are still
        // in place.
        super.onDestroyView();
    }
}
