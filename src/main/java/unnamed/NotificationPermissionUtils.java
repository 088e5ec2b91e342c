/*
 * Reports whether the app may post notifications by asking AppOpsManager, through reflection, for
 * the mode of the post-notification operation for this app's uid and package. Devices below KitKat
 * and any failed lookup or invocation yield true.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationPermissionUtils {

    /**
     * Names of the AppOpsManager method and constant that are looked up by reflection below.
     */
    public final static String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public final static String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps =
                    (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class<?> appOpsClass;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod =
                        appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                                String.class);
                // The constant is static, so Field.get ignores the Integer.class argument and
                // returns the operation code.
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other mode the call returns gives
                // false.
                return (Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) ==
                        AppOpsManager.MODE_ALLOWED;
            } catch (ClassNotFoundException e) {
                //                ignore
            } catch (NoSuchMethodException e) {
                //                ignore
            } catch (NoSuchFieldException e) {
                //                ignore
            } catch (InvocationTargetException e) {
                //                ignore
            } catch (IllegalAccessException e) {
                //                ignore
            } catch (RuntimeException e) {
                //                ignore
            }
        }
        // Reached on older platforms and whenever a reflective step above throws, so the check
        // leans toward reporting notifications as enabled.
        return true;
    }


}
