/*
 * Runs the sign-in, logout and app-update journeys on the launcher, the desk and the update
 * service, with replies from the backend. Each test starts from launch or launchMain and waits on
 * toasts, list adapters, dialogs or app flags, because replies come back asynchronously. reseed
 * and canned change what the backend serves before a launch. The update tests preset the app's
 * needVersionUp flag to the opposite of the expected answer, so waiting for it to change proves
 * the version check has run.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.melritia.doorman.service.BaseService;
import com.melritia.doorman.service.VersionService;
import com.melritia.doorman.ui.RegionReserveActivity;
import com.melritia.doorman.ui.WorkbenchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.LogoutEvent;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends KioskTestBase {

    /** J2: a refused password stays on sign-in; the right one leads to the clubs, then to a room's door screen. */
    @Test
    public void signInPicksTheClubAndARoom() throws Exception {
        MainActivity main = launchMain();
        // The wrong password is tried first; the refusal shows only as a toast, so the test waits
        // for its text.
        signIn("654321");
        await(() -> "账号或密码错误 (wrong username or password)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_login_ll).getVisibility());
        assertFalse(app.isLoggedIn());

        signIn("123456");
        ListView clubs = main.findViewById(R.id.main_club_lv);
        await(() -> clubs.getAdapter() != null && clubs.getAdapter().getCount() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.main_login_ll).getVisibility());
        assertEquals("Moonlight Club（North）", clubs.getAdapter().getItem(0));
        // Picking the club posts work to the main looper, which idle runs before the club-status
        // dialog is looked up.
        clubs.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("ClubStatusPassDialog")); // club 1 is "normal"
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_mode_ll).getVisibility());

        click(main.findViewById(R.id.main_room_bt));
        ListView rooms = main.findViewById(R.id.main_region_lv);
        await(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0);
        // Position 1 is picked so the name check below proves that the clicked row, not simply the
        // first, was stored on the app.
        rooms.performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RegionReserveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rooms.getAdapter().getItem(1), app.getTableRegionInfo().getName());
        // Built from the recorded intent, the room screen must stay open with the region already
        // on the app.
        assertFalse(Robolectric.buildActivity(RegionReserveActivity.class, next).setup().get().isFinishing());
    }

    /** J15: LogoutEvent, HTTP 401 and code 400401 take the device offline, clear the club and go back to the launcher
     *  (ClubListUpdatedEvent: through its poster, the unlock, in FrontDeskTest). */
    @Test
    public void logoutsTakeTheDeviceOfflineAndReturnToTheLauncher() throws Exception {
        app.setDeviceToken("device-1");
        useRelay();
        launchMain();
        // One launcher serves all three rounds; each round signs in again, opens the desk and
        // waits until devices() lists one entry.
        for (String cause : new String[]{"LogoutEvent", "HTTP 401", "code 400401"}) {
            signInAndPickClub();
            WorkbenchActivity desk = openDesk();
            await(() -> devices().size() == 1);
            if (cause.equals("LogoutEvent")) {
                EventBus.getDefault().post(new LogoutEvent());
            } else {
                if (cause.equals("HTTP 401")) {
                    app.setAuthorization("tk_expired");
                } else {
                    // The canned refusal goes in the last round, so the earlier rounds still get
                    // the normal online reply.
                    canned.put("push/club/push_device/online", "{\"code\":400401,\"message\":\"expired\",\"value\":null}");
                }
                // Starting BaseService once is what must surface the refusal for both server-side
                // causes.
                Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
            }
            await(() -> devices().size() == 0);
            assertNull(cause, app.getClubInfo());
            assertNull(cause, app.getRoleInfo());
            // The expected value is true only in the LogoutEvent round.
            assertEquals(cause, cause.equals("LogoutEvent"), app.isLoggedIn()); // the server's refusals also sign out
            assertEquals(cause, MainActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
            MainActivity main = backToMain();
            // A plain logout still shows the club list; the server's refusals go back to the login
            // form.
            assertEquals(cause, View.VISIBLE, main.findViewById(cause.equals("LogoutEvent") ? R.id.main_club_ll : R.id.main_login_ll).getVisibility());
        }
    }

    /** J16: at launch the forced 9.9.9 is offered with the server's texts; OK downloads it into Downloads. */
    @Test
    public void launchOffersTheForcedUpdateAndDownloadsIt() throws Exception {
        MainActivity main = launch().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("当前版本：1.1.0\n最新版本：9.9.9\n更新内容：\n新版本 9.9.9：修复开门问题 / fixes door opening", message(offer));
        // The positive button hands the file name to VersionService through an intent, which is
        // recorded here, not run.
        press(offer, DialogInterface.BUTTON_POSITIVE);
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(VersionService.class.getName(), start.getComponent().getClassName());
        assertEquals("appname_9.9.9.apk", start.getStringExtra("app_name"));
        assertEquals(main.getString(R.string.text_version_downloading), ShadowToast.getTextOfLatestToast());

        // The service is built from that recorded intent and started once, so the download runs
        // inside the test.
        Robolectric.buildService(VersionService.class, start).create().startCommand(0, 1);
        await(() -> !app.isDownloading()); // set while the download runs
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "appname_9.9.9.apk");
        // The saved file's bytes, read as UTF-8, must match the payload the backend serves.
        assertEquals("STAND-IN APK PAYLOAD: doorman 9.9.9 (not a real package)", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // The finished download then opens a view intent from the application context.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** J16 rules: refusing a forced update closes the app; with nothing newer the launch stays quiet and a check by hand says so. */
    @Test
    public void refusedForcedUpdateClosesAndUpToDateIsSaidOnlyWhenAsked() throws Exception {
        MainActivity forced = launch().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(forced.isFinishing());

        // The served version is set equal to the installed 1.1.0 shown in the earlier dialog text,
        // so nothing is newer.
        reseed(data -> data.getAsJsonArray("appVersions").get(0).getAsJsonObject().addProperty("version", "1.1.0"));
        // Preset to true so the wait below ends only once the check has cleared it.
        app.setNeedVersionUp(true);
        MainActivity main = launch().get();
        ShadowDialog.reset(); // the privacy prompt, refused
        await(() -> !app.isNeedVersionUp());
        assertNull(ShadowDialog.getLatestDialog());
        // The check called by hand must speak even when nothing is newer, and its up-to-date
        // dialog has no negative button.
        main.checkAppVersion(false);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前版本 1.1.0 已是最新版本", message(ShadowDialog.getLatestDialog()));
        assertEquals(View.GONE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /** J16: the launch check orders version names by their numbers; a missing part counts as 0. */
    @Test
    public void theLaunchCheckComparesVersionNumbers() throws Exception {
        // Rows are installed, served, and whether the served one counts as newer: 1.9.0 against
        // 1.10.0 is newer because 9 < 10 as numbers though not as text, and 1.2.0 against 1.2 is
        // not, because the missing part is taken as 0.
        String[][] installedServedNewer = {{"1.9.0", "1.10.0", "true"}, {"1.10.0", "1.9.0", "false"},
                {"1.1.0", "1.1.0", "false"}, {"1.1.0", "1.2.0", "true"}, {"1.2.0", "1.2", "false"}};
        for (String[] c : installedServedNewer) {
            // Robolectric's package info is edited so the app reads c[0] as its installed version
            // name.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = c[0];
            reseed(data -> data.getAsJsonArray("appVersions").get(0).getAsJsonObject().addProperty("version", c[1]));
            boolean newer = Boolean.parseBoolean(c[2]);
            // Set opposite to each row's expected answer, so a value left over from the previous
            // row cannot end the wait.
            app.setNeedVersionUp(!newer);
            // Clearing shown dialogs stops an update dialog from an earlier row counting for this
            // one.
            ShadowDialog.reset();
            launch(); // its privacy prompt refused; the version check's reply may come before or after it
            await(() -> app.isNeedVersionUp() == newer);
            assertEquals(c[0] + " -> " + c[1], newer, ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> app.getString(R.string.text_version_title).equals(String.valueOf(shadowOf(d).getTitle()))));
        }
    }
}
