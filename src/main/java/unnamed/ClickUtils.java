/*
 * Static helpers for two UI chores. One is a click debounce, where both method names call the same
 * AppUtils.isDoubleClick and so share one timing state. The other is a modal alert whose button
 * choice reaches a Handler as a plain empty message.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melritia.doorman.R;

public class ClickUtils {

    /**
     * The app's one click debounce, AppUtils.isDoubleClick (500 ms, shared by all callers).
     */
    public static boolean isFastClick() {
        return AppUtils.isDoubleClick();
    }

    /**
     * Same debounce as isFastClick.
     */
    public static boolean isDoubleClick() {
        return AppUtils.isDoubleClick();
    }

    /**
     * Shows an alert. buttons 1 gives only OK, 2 gives OK and Cancel. The handler gets msg.what 1
     * for OK and 0 for Cancel. contentView, positiveText and negativeText may be null (no extra
     * view, the labels R.string.ok / R.string.cancel). The dialog closes only by its buttons, so
     * a caller always learns the choice.
     */
    public static AlertDialog showDialog(Context context, String title, String message, View contentView,
                                         int buttons, String positiveText, String negativeText,
                                         final Handler handler) {
        // The builder is configured in one chain, and the positive button is always added.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText != null ? positiveText : context.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (handler != null) {
                                    // With a null handler the choice is not reported, but the tap
                                    // still closes the dialog.
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        });
        if (contentView != null) {
            builder.setView(contentView);
        }
        // Any value other than 2, such as 0 or 3, gives the OK-only dialog.
        if (buttons == 2) {
            builder.setNegativeButton(negativeText != null ? negativeText : context.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (handler != null) {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    });
        }
        // show() builds and displays the dialog in one step and returns it, so callers can dismiss
        // it themselves.
        return builder.show();
    }
}
