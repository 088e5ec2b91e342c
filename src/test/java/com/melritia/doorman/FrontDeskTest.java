/*
 * Robolectric tests of the front-desk kiosk, WorkbenchActivity, and the dialogs and events
 * BaseActivity handles. Tests start through the inherited launchMain, signInAndPickClub and
 * openDesk helpers. They read dialogs by fragment tag through the local dialog helper, which runs
 * pending transactions first. Server replies come from the seed data, or from canned JSON keyed by
 * request path once useRelay has run. The test object subscribes to ConfirmDialogEvent only during
 * the unlock step, collecting events in confirmed.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.ui.WorkbenchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClipboardEvent;
import unnamed.ConfirmDialogEvent;
import unnamed.ImageShowDialogFragment;
import unnamed.OpenUrlEvent;
import unnamed.ShowImageEvent;
import unnamed.SuppressCollapseEvent;
import unnamed.WebViewDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class FrontDeskTest extends KioskTestBase {
    /**
     * Filled by onConfirm while this object is registered on the bus; the unlock test waits for
     * exactly one entry.
     */
    private final List<ConfirmDialogEvent> confirmed = new ArrayList<>();

    @Subscribe
    public void onConfirm(ConfirmDialogEvent event) {
        confirmed.add(event);
    }

    /**
     * Walks the launcher, sign-in with club choice, and the desk button using the inherited kiosk
     * helpers.
     */
    private WorkbenchActivity desk() throws Exception {
        launchMain();
        signInAndPickClub();
        return openDesk();
    }

    private static void idle(Duration d) {
        // idleFor advances the main looper's fake clock and runs everything due within d, delayed
        // messages included.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static <T extends Fragment> T dialog(WorkbenchActivity desk, String tag) {
        // Pending transactions run first so a just-committed dialog can be found; a fragment that
        // is found but not added, for example already removed, counts as absent.
        desk.getSupportFragmentManager().executePendingTransactions();
        @SuppressWarnings("unchecked") T f = (T) desk.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() ? f : null;
    }

    /** J3: club title, logo, QR, role and banner; the permission panel; idle close; Back kept. */
    @Test
    public void frontDeskShowsTheClubAndGuardsTheKiosk() throws Exception {
        WorkbenchActivity desk = desk();
        // The newline shows the title was split at its bracketed part;
        // titleSplitsOffItsBracketedPart checks that rule case by case.
        assertEquals("Moonlight Club\nNorth", ((TextView) desk.findViewById(R.id.welcome_club_text)).getText().toString());
        SimpleDraweeView logo = desk.findViewById(R.id.welcome_iv);
        // The Fresco controller's string includes the image URI, so the logo URL is checked
        // through it.
        assertTrue(logo.getController().toString().contains("uri=" + backend.baseUrl() + "files/logo.png"));
        View qr = desk.findViewById(R.id.welcome_contact_wechat);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertEquals(71, app.getRoleInfo().getId());
        // the banner comes from the check-in setting that BaseService fetched
        await(() -> desk.bannerView.getAdapter() != null && desk.bannerView.getRealCount() == 2);
        // Data index 0 is the first banner image URL.
        assertEquals(backend.baseUrl() + "files/banner-1.png", desk.bannerView.getAdapter().getData(0));

        // Bluetooth off and no camera permission: the panel asks; its button opens the app settings
        View panel = desk.findViewById(R.id.ask_for_permission_ll);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // CAMERA must be among the permissions the desk requested on start.
        assertTrue(List.of(shadowOf(desk).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CAMERA));
        click(desk.findViewById(R.id.ask_for_permission_bt));
        // While anything is missing, the button opens this app's details page in the system
        // settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(desk).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With both permissions granted and Bluetooth on, the same button checks again and hides
        // the panel without opening settings.
        click(desk.findViewById(R.id.ask_for_permission_bt));
        assertEquals(View.GONE, panel.getVisibility());

        // dialogs close after 10 minutes without a touch; each touch restarts the count
        click(desk.findViewById(R.id.welcome_contact_manger_ll));
        assertNotNull(dialog(desk, "ClubContactDialogFragment"));
        // Touches at minute 0 and minute 9 restart the 10-minute timer, so at minute 18 (9 after
        // the last touch) the dialog is still open, and at minute 19 (10 after) it has closed.
        desk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(Duration.ofMinutes(9));
        desk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(Duration.ofMinutes(9));
        assertNotNull(dialog(desk, "ClubContactDialogFragment"));
        idle(Duration.ofMinutes(1));
        assertNull(dialog(desk, "ClubContactDialogFragment"));

        List<String> backs = new ArrayList<>();
        // The dispatcher runs the most recently added enabled callback first, so this one would
        // record any Back that reached it; the empty list shows the key never got there.
        desk.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backs.add("back");
            }
        });
        // Both down and up are sent because Back is normally acted on at key up.
        desk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        desk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(backs.isEmpty());

        // any code but 0 hides the QR
        useRelay();
        // The canned reply with code 1 is only served to the second desk, which is built directly.
        canned.put("message/club/we_app/getQrCode", "{\"code\":1,\"message\":\"no QR\",\"value\":null}");
        WorkbenchActivity other = Robolectric.buildActivity(WorkbenchActivity.class).setup().get();
        View otherQr = other.findViewById(R.id.welcome_contact_wechat);
        // hasOnClickListeners is used as the sign that the QR reply has been handled.
        await(otherQr::hasOnClickListeners);
        assertEquals(View.GONE, otherQr.getVisibility());
    }

    /** J3 rule: the bracketed part of the title, in each bracket kind, goes to a second line. */
    @Test
    public void titleSplitsOffItsBracketedPart() throws Exception {
        launchMain();
        signInAndPickClub();
        useRelay();
        // Each pair is the title sent and the text expected. The first bracket group, in ASCII (),
        // 【】 or fullwidth （）, becomes the second line without its brackets, later groups are
        // dropped, and a title without brackets stays whole. In the ASCII case the space before
        // the bracket stays at the end of the first line.
        String[][] cases = {{"Moonlight (East) (2F)", "Moonlight \nEast"}, {"Moonlight【VIP】【2F】", "Moonlight\nVIP"},
                {"Moonlight", "Moonlight"}, {"Moonlight（North）（24h）", "Moonlight\nNorth"}};
        for (String[] c : cases) {
            canned.put("club/club/club/getInfo", "{\"code\":0,\"message\":\"\",\"value\":{\"id\":1,\"title\":\"" + c[0] + "\"}}");
            // A new desk for each case, so each one fetches the club info with the current canned
            // title.
            WorkbenchActivity desk = Robolectric.buildActivity(WorkbenchActivity.class).setup().get();
            TextView title = desk.findViewById(R.id.welcome_club_text);
            await(() -> title.getText().length() > 0);
            // The input title is the assert message, so a failure names its case.
            assertEquals(c[0], c[1], title.getText().toString());
        }
    }

    /** J12: five taps on the QR within 3 s ask for the screen password; the right one leaves the kiosk. */
    @Test
    public void fiveQuickTapsOnTheQrUnlockTheKioskBackToTheLauncher() throws Exception {
        // With a device token set, the server lists one device once the desk is up, and none after
        // the unlock.
        app.setDeviceToken("device-1");
        WorkbenchActivity desk = desk();
        await(() -> devices().size() == 1);
        View qr = desk.findViewById(R.id.welcome_contact_wechat);
        idle(Duration.ofSeconds(3)); // Robolectric's uptime starts near 0, a device's is long past 3 s
        // Five taps 800 ms apart span 3.2 s (0, 0.8, 1.6, 2.4, 3.2), beyond the 3 s window, so no
        // lock dialog appears.
        for (int i = 0; i < 5; i++) {
            click(qr);
            idle(Duration.ofMillis(800));
        }
        assertNull(dialog(desk, "ScreenLockDialogFragment"));
        idle(Duration.ofSeconds(3));
        // Five taps with no time between them fall within the window.
        for (int i = 0; i < 5; i++) {
            click(qr);
        }
        DialogFragment lock = dialog(desk, "ScreenLockDialogFragment");
        assertEquals(desk.getString(R.string.screen_unlock2), ((Button) lock.getView().findViewById(R.id.ok)).getText().toString());
        EditText password = lock.getView().findViewById(R.id.password_et);
        View ok = lock.getView().findViewById(R.id.ok);

        // A two-digit password fails the length check and shows a toast.
        password.setText("12");
        click(ok);
        assertEquals(desk.getString(R.string.mobile_code_error_password_length), ShadowToast.getTextOfLatestToast());
        // 000000 passes the length check but the server refuses it, and the desk stays open.
        password.setText("000000");
        click(ok);
        await(() -> "锁屏密码错误 (wrong screen password)".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(desk.isFinishing());

        // Registered only around the correct password, so onConfirm sees just the event this step
        // posts; the finally block unregisters even if the wait fails.
        EventBus.getDefault().register(this);
        try {
            password.setText("888888");
            click(ok);
            await(() -> confirmed.size() == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Unlocking finishes the desk and clears the selected club and role from the application.
        assertTrue(desk.isFinishing());
        assertNull(app.getClubInfo());
        assertNull(app.getRoleInfo());
        await(() -> devices().size() == 0);
        // The launcher shows the club choice again after the unlock.
        MainActivity main = backToMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_club_ll).getVisibility());
    }

    /** J17: club contact, image, web page and room details dialogs; a second one replaces the first. */
    @Test
    public void baseActivityOpensItsDialogs() throws Exception {
        MainActivity main = launchMain();
        signInAndPickClub();
        // The room list is loaded first so a real TableRegionInfo is at hand for the room details
        // dialog.
        click(main.findViewById(R.id.main_room_bt));
        ListView rooms = main.findViewById(R.id.main_region_lv);
        await(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0);
        TableRegionInfo room = main.regions.get(0);
        WorkbenchActivity desk = openDesk();

        click(desk.findViewById(R.id.welcome_contact_manger_ll));
        View contact = dialog(desk, "ClubContactDialogFragment").getView();
        assertEquals(desk.getString(R.string.club_contact_phone, "0571-88880000"),
                ((TextView) contact.findViewById(R.id.club_contact_phone_tv)).getText().toString());
        assertEquals(desk.getString(R.string.club_contact_wechat, "Moonlight front desk（moonlight_north）"),
                ((TextView) contact.findViewById(R.id.club_contact_wechat_tv)).getText().toString());

        // Two images in a row: the second replaces the first, leaving one ImageShowDialogFragment
        // that shows b.png.
        EventBus.getDefault().post(new ShowImageEvent(backend.baseUrl() + "files/a.png"));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new ShowImageEvent(backend.baseUrl() + "files/b.png"));
        ImageShowDialogFragment image = dialog(desk, "ImageShowDialogFragment");
        assertEquals(backend.baseUrl() + "files/b.png", image.getImageSrc());
        assertEquals(1, desk.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ImageShowDialogFragment).count());

        // Type 0 opens the page in a windowed WebViewDialogFragment; the WebView shadow records
        // the URL that loadUrl received.
        EventBus.getDefault().post(new OpenUrlEvent(backend.baseUrl() + "files/checkin.html", 0));
        WebViewDialogFragment web = dialog(desk, "WebViewDialogFragment");
        assertEquals(backend.baseUrl() + "files/checkin.html", shadowOf(web.webView).getLastLoadedUrl());

        // showRegionInfoDialog is called directly, and the dialog shows the room's name.
        desk.showRegionInfoDialog(room);
        View info = dialog(desk, "RegionInfoDialogFragment").getView();
        assertEquals(room.getName(), ((TextView) info.findViewById(R.id.region_info_name_tv)).getText().toString());
    }

    /** J18: ClipboardEvent copies its text; SuppressCollapseEvent keeps the status bar from being collapsed. */
    @Test
    public void kioskCopiesTextAndCollapsesTheStatusBarUnlessSuppressed() throws Exception {
        WorkbenchActivity desk = desk();
        // The clipboard receives the text as its first clip item.
        EventBus.getDefault().post(new ClipboardEvent("518001"));
        ClipboardManager clipboard = (ClipboardManager) desk.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("518001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Losing focus queues a repeating collapse message (what 0) on desk.handler; it is still
        // queued after 250 ms, and regaining focus removes it.
        deskCtl.windowFocusChanged(false);
        idle(Duration.ofMillis(250));
        assertTrue(desk.handler.hasMessages(0)); // collapsing every 100 ms
        deskCtl.windowFocusChanged(true);
        idle(Duration.ofMillis(250));
        assertFalse(desk.handler.hasMessages(0));
        // With collapsing suppressed, losing focus queues nothing.
        EventBus.getDefault().post(new SuppressCollapseEvent(true));
        deskCtl.windowFocusChanged(false);
        idle(Duration.ofMillis(250));
        assertFalse(desk.handler.hasMessages(0));
        EventBus.getDefault().post(new SuppressCollapseEvent(false));
        // Once suppression is lifted, a focus gain and then a loss queue the message at once,
        // without idling.
        deskCtl.windowFocusChanged(true);
        deskCtl.windowFocusChanged(false);
        assertTrue(desk.handler.hasMessages(0));
    }
}
