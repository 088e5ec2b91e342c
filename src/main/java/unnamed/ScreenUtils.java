/*
 * A screen counts as landscape when it is wider than it is tall or the configuration says so.
 * Immersive mode uses exactly the same test.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /** 宽大于高的屏幕（前台平板）按横屏处理 */
    public static boolean isLandscape(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels
                || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 横屏的自助终端全屏显示 */
    public static boolean isImmersive(Context context) {
        return isLandscape(context);
    }
}
