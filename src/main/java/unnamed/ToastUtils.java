/*
 * Two static helpers that show a short toast, one from a string resource id and one from literal
 * text, both through the application context that MainApplication returns.
 */
package unnamed;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.melritia.doorman.MainApplication;

/**
 * Short toasts on the application context, so a toast outlives the screen that shows it.
 */
public class ToastUtils {

    public static void show(@StringRes int strId) {
        Toast.makeText(MainApplication.getContext(), strId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(MainApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
