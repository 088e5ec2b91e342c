package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static long seconds(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void appUtilsCallsThatJobsRestOn() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppUtils.isBlank(null));
        assertTrue(AppUtils.isBlank("null"));
        assertTrue(AppUtils.isBlank(" \t\n"));
        assertFalse(AppUtils.isBlank(" a "));
        assertEquals(3.14f, AppUtils.parseRoundedFloat("3.14159"), 0f);
        assertEquals(0f, AppUtils.parseRoundedFloat("八折"), 0f);
        assertEquals("09:05", AppUtils.formatTime(seconds(2024, 5, 18, 9, 5)));
        assertEquals("05-18 21:30", AppUtils.formatRelativeDateTime(seconds(2020, 5, 18, 21, 30)));
        Calendar now = Calendar.getInstance();
        assertEquals("今天 07:45", AppUtils.formatRelativeDateTime(
                seconds(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 7, 45)));
        assertEquals(20, AppUtils.dpToPx(app, 10));
        assertEquals("138****5678", AppUtils.maskMiddlePhone("13812345678"));
        assertNull(AppUtils.maskMiddlePhone(""));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.3";
        assertEquals("2.0.3", AppUtils.getVersionName(app, app.getPackageName()));
    }

    @Test
    public void notificationPermissionFollowsTheAppOp() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(NotificationPermissionUtils.isNotificationEnabled(app));
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_POST_NOTIFICATION, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertFalse(NotificationPermissionUtils.isNotificationEnabled(app));
    }
}
