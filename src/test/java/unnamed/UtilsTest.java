/*
 * Pins the expected behaviour of small helpers in AppUtils and NotificationPermissionUtils, and
 * checks that Gson-built reply objects survive Java serialization. It runs under Robolectric so
 * that resource density, the package manager and AppOpsManager can be set or shadowed. Expected
 * time strings are built through seconds() in the JVM's default time zone. The formatting
 * assertions therefore compare wall-clock values, not fixed instants.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.melritia.doorman.domain.AccessControlInfoList;
import com.melritia.doorman.domain.ClubInfo;
import com.melritia.doorman.domain.CommodityIngredientInfo;
import com.melritia.doorman.domain.TableRegionList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Turns a local wall-clock time into unix seconds. Calendar months are 0-based, hence month -
     * 1. The seconds field is set to 0, but milliseconds keep the current clock value, and the
     * integer division by 1000 drops them.
     */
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
        // Text that does not parse as a number is expected to give 0, not an exception.
        assertEquals(0f, AppUtils.parseRoundedFloat("八折"), 0f);
        assertEquals("09:05", AppUtils.formatTime(seconds(2024, 5, 18, 9, 5)));
        // A date in an earlier year is expected as MM-dd HH:mm. A time on today's date is expected
        // as 今天 followed by HH:mm.
        assertEquals("05-18 21:30", AppUtils.formatRelativeDateTime(seconds(2020, 5, 18, 21, 30)));
        Calendar now = Calendar.getInstance();
        assertEquals("今天 07:45", AppUtils.formatRelativeDateTime(
                seconds(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 7, 45)));
        assertEquals(20, AppUtils.dpToPx(app, 10));
        // 13812345678 keeps its first three digits, 138, and last four, 5678, and the four digits
        // in between become *.
        assertEquals("138****5678", AppUtils.maskMiddlePhone("13812345678"));
        assertNull(AppUtils.maskMiddlePhone(""));
        // The shadow's package info is edited in place, so the test expects getVersionName to read
        // the name through the package manager and see 2.0.3.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.3";
        assertEquals("2.0.3", AppUtils.getVersionName(app, app.getPackageName()));
    }

    /** Times given in seconds, a duration clock, and a nested directory removed whole. */
    @Test
    public void timeAndFileHelpersKeepTheirUnits() throws Exception {
        long noon = seconds(2026, 6, 15, 12, 30);
        // Fields come back with a 1-based month (6 for June), unlike Calendar, and with seconds of
        // 0.
        assertEquals(Arrays.asList(2026, 6, 15, 12, 30, 0), AppUtils.splitDateTimeFields(noon));
        // 12:30:00 has zero seconds, so the expected Date is exactly noon * 1000 milliseconds.
        assertEquals(noon * 1000, AppUtils.toMinuteDate(noon).getTime());
        // 3600 + 480 + 8 = 4088 s, or 4,088,000 ms, expected as one hour, eight minutes and eight
        // seconds.
        assertEquals("01:08:08", AppUtils.formatClock((3600 + 8 * 60 + 8) * 1000L));

        File dir = Files.createTempDirectory("tree").toFile();
        assertTrue(new File(dir, "a/b").mkdirs());
        assertTrue(new File(dir, "a/b/c.txt").createNewFile());
        AppUtils.deleteRecursively(dir);
        // Polls up to 200 times at 10 ms intervals, about 2 s in all, so the test still passes if
        // deletion finishes after deleteRecursively returns.
        for (int i = 0; i < 200 && dir.exists(); i++) Thread.sleep(10);
        assertFalse(dir.exists());
    }

    /** Replies as Gson reads them serialize with their nested values (as Serializable promises). */
    @Test
    public void repliesSerializeWithTheirNestedValues() throws Exception {
        Gson gson = new Gson();
        Object[] replies = {
                gson.fromJson("{\"code\":0,\"value\":{\"total\":1,\"data\":[{\"id\":31}]}}", AccessControlInfoList.class),
                gson.fromJson("{\"id\":1,\"supplierInfo\":{\"id\":2,\"title\":\"S\"}}", ClubInfo.class),
                gson.fromJson("{\"cate\":\"tea\",\"sub\":[{\"title\":\"milk\",\"price\":2}]}", CommodityIngredientInfo.class),
                gson.fromJson("{\"code\":0,\"value\":{\"total\":1,\"data\":[{\"id\":1}]}}", TableRegionList.class)};
        for (Object reply : replies) {
            // Only the absence of an exception such as NotSerializableException is checked, and
            // the written bytes are thrown away. Each sample JSON carries a nested object or list,
            // so those nested types must serialize as well.
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(reply);
        }
    }

    @Test
    public void notificationPermissionFollowsTheAppOp() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(NotificationPermissionUtils.isNotificationEnabled(app));
        // With OP_POST_NOTIFICATION set to MODE_IGNORED for this uid and package, the check is
        // expected to flip from the default true to false.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_POST_NOTIFICATION, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertFalse(NotificationPermissionUtils.isNotificationEnabled(app));
    }
}
