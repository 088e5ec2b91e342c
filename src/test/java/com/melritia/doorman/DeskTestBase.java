/*
 * Base class for tests that work from the front desk screen. desk walks the launcher, sign-in and
 * club choice into WorkbenchActivity, and open builds further screens. Every screen built is
 * recorded so that closeScreens can end its lifecycle after the test, once all pending replies
 * have landed. The other helpers tap the on-screen keypad, step a dialog's one-second timer, fetch
 * fragments by tag, and call the backend over plain HTTP as an outside client would.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melritia.doorman.domain.UserInfo;
import com.melritia.doorman.ui.WorkbenchActivity;
import com.melritia.doorman.widget.KeyboardView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppConstants;

/** The front desk reached as staff reach it, and what the jobs started there need. */
public abstract class DeskTestBase extends BackendTestBase {
    /**
     * Every controller created through open or desk, in creation order; closeScreens tears them
     * down in that order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // let replies still on their way reach the screens that asked, not the next test's
        do {
            // The loop repeats because idling can deliver a reply whose handler sends another
            // request and refills the pending set; it only ends when the set is still empty after
            // an idle.
            await(AppConstants.pendingRequestPaths::isEmpty);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!AppConstants.pendingRequestPaths.isEmpty());
        for (ActivityController<?> screen : screens) {
            // Destroying each recorded screen ends its lifecycle, so none stays resumed into the
            // next test.
            screen.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // windowFocusChanged(true) gives the window focus as a shown screen has, so code reacting
        // to focus loss only runs when a test takes focus away.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        screens.add(screen);
        return screen.get();
    }

    /** Launcher, sign-in, club 1, "front desk"; returns once the desk's own requests are answered. */
    protected WorkbenchActivity desk() throws Exception {
        ActivityController<MainActivity> main = launch();
        signInAndPickClub(main);
        // The desk button starts WorkbenchActivity through an intent that Robolectric records but
        // does not launch; open replays that intent.
        click(main.get().findViewById(R.id.main_desk_bt));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // MainActivity is paused and stopped as it would be when the new screen covers it, and it
        // is recorded for teardown.
        screens.add(main.pause().stop());
        WorkbenchActivity desk = open(WorkbenchActivity.class, next);
        // Clearing the desk's recorded starts lets tests assert only on activities started after
        // this point.
        shadowOf(desk).clearNextStartedActivities();
        View wechat = desk.findViewById(R.id.welcome_contact_wechat);
        // The contact view turning visible shows the QR reply was handled, and the empty pending
        // set means the desk's other startup requests are answered too.
        await(() -> wechat.getVisibility() == View.VISIBLE && AppConstants.pendingRequestPaths.isEmpty());
        return desk;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity host, String tag) {
        // Idling first lets pending fragment transactions on the main looper run before the
        // lookup; the cast is unchecked, so a wrong type fails at the caller.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static UserInfo member(long id) {
        // Only the id is set; every other field keeps its UserInfo default.
        UserInfo user = new UserInfo();
        user.setId(id);
        return user;
    }

    /** Taps the keypad: digits, 'C' the clear key, '<' the delete key. */
    protected static void type(KeyboardView keys, String text) {
        // The keypad is a RecyclerView, so it must be measured and laid out, here 600 px wide,
        // before its item views exist to be clicked.
        keys.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        keys.layout(0, 0, 600, keys.getMeasuredHeight());
        for (char c : text.toCharArray()) {
            // Keys map to adapter positions: '1'..'9' give 0..8 through c - '1', 'C' gives 9, '0'
            // gives 10 and '<' gives 11; for example "10<" taps positions 0, 10 and 11, and any
            // other character lands outside 0..11.
            int position = c == 'C' ? 9 : c == '<' ? 11 : c == '0' ? 10 : c - '1';
            keys.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** Lets a dialog's one-second timer fire once more after every reply so far is in. */
    protected void nextSecond(BooleanSupplier done) {
        await(AppConstants.pendingRequestPaths::isEmpty);
        // Waiting for no pending requests first means the tick sees every reply; advancing the
        // clock by exactly one second then fires a one-second timer once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(done);
    }

    /** A call to the stand-in from outside the app (the member's phone, or a look at its state). */
    protected JsonObject outside(String path, String body) throws Exception {
        // The path is appended directly to baseUrl with no separator added.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        // The body must be a single JSON object; try-with-resources closes the stream once it has
        // been read.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
