/*
 * One static helper that reconfigures an activity's window so the content draws edge to edge
 * beneath a fully transparent status bar.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Makes the status bar transparent and lays the content out behind it (immersive kiosk).
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent-status flag is cleared because, while it is set, the system draws its
        // own scrim and setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // OR-ing into the current flags keeps any visibility flags already set; LAYOUT_STABLE
        // keeps the insets constant when the system bars show or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
