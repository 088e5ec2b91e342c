/*
 * Wraps ContextCompat.checkSelfPermission, reducing its int result to a boolean; it only checks
 * and never requests the permission.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /**
     * true when the permission is granted.
     */
    public static boolean check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
