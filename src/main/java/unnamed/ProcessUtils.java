/*
 * Finds a process's name by pid, first in ActivityManager's list of running processes, then, on
 * Android P and later, through Application.getProcessName.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

public class ProcessUtils {

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This fallback returns the calling process's own name, whatever pid was asked for.
            return Application.getProcessName();
        }
        // Below P, a pid that is not in the list gives null.
        return null;
    }
}
