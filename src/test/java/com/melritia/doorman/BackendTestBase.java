/*
 * JUnit base class that, around every test, resets the global EventBus, starts a fresh
 * BackendServer on a free port and points ApiPostRequest at it through a system property, then
 * stops the server afterwards. reseed restarts the server on edited seed data. await pumps the
 * main looper while HTTP replies arrive on other threads. launch and signInAndPickClub drive
 * MainActivity from cold start through login to the club choice. Each UI helper idles the
 * Robolectric main looper after acting, so posted work has run before the test asserts.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import unnamed.ApiPostRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.PreferenceUtils;

/**
 * Starts the backend stand-in for each test and points the app at it; helpers to wait for
 * replies and to walk the launcher the way staff do.
 */
public abstract class BackendTestBase {
    /**
     * reseed replaces this object, so tests should read it again after reseeding and not keep an
     * older base URL.
     */
    protected BackendServer backend;
    protected MainApplication app;

    @Before
    public void startBackend() throws Exception {
        // Screens left resumed by earlier tests stay on the one static bus: each test starts on a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Setting the static field to null makes the next EventBus.getDefault() build a new bus
        // with no subscribers left over from earlier tests.
        bus.set(null, null);
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // Port 0 lets the server bind any free port, so the base URL is only known after start.
        backend = BackendServer.start(0);
        // The property named by ApiPostRequest carries the server's base URL to the app's
        // requests.
        System.setProperty(ApiPostRequest.BASE_URL_PROPERTY, backend.baseUrl());
        // Clears the request paths still recorded as in flight, so leftovers from an earlier test
        // cannot make DeskTestBase's wait for an empty set fail or pass early.
        AppConstants.pendingRequestPaths.clear();
    }

    @After
    public void stopBackend() {
        // The property is cleared first, so nothing afterwards picks up the address of a stopped
        // server.
        System.clearProperty(ApiPostRequest.BASE_URL_PROPERTY);
        backend.stop();
    }

    /** Restarts the backend from the seed file changed by change (before signing in). */
    protected void reseed(Consumer<JsonObject> change) throws Exception {
        // The seed path is relative to the working directory, so the tests must run from the
        // module root.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/backend-data.json"))).getAsJsonObject();
        // change edits the parsed tree in place, and those edits are exactly what the new server
        // loads.
        change.accept(data);
        Path file = Files.createTempFile("backend-data", ".json");
        Files.writeString(file, data.toString());
        // The old server stops before the new one starts, and the new one finds its data file
        // through the backend.data property.
        backend.stop();
        System.setProperty("backend.data", file.toString());
        // The finally block removes the property and the temp file whether or not start succeeds;
        // the server must therefore read the file during start, since the file is deleted right
        // after.
        try {
            backend = BackendServer.start(0);
        } finally {
            System.clearProperty("backend.data");
            Files.delete(file);
        }
        // The restarted server has a new port, so the base URL property is set again.
        System.setProperty(ApiPostRequest.BASE_URL_PROPERTY, backend.baseUrl());
    }

    /** Runs the main looper until done holds (replies arrive from OkHttp's threads). */
    protected void await(BooleanSupplier done) {
        // Up to 500 rounds of idling plus a 10 ms sleep, which is about five seconds of wall time
        // before the final assert fails; the condition is checked before each round, so one that
        // already holds returns without idling.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs the main-thread callbacks that OkHttp threads have posted, and the sleep
            // gives those threads real time to deliver more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure and is not swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more so that a timeout fails with an assertion and does not return
        // silently.
        assertTrue(done.getAsBoolean());
    }

    protected void click(View view) {
        // Zeroing AppUtils.lastClickTime before each click keeps any time-since-last-click check
        // from treating this tap as a repeat.
        AppUtils.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher as Android starts it, its privacy prompt (if not yet agreed) refused: push stays off. */
    protected ActivityController<MainActivity> launch() {
        return launch(false);
    }

    /** The launcher as Android starts it: the manifest's MAIN/LAUNCHER activity; until agreed, it asks for the privacy terms first. */
    protected ActivityController<MainActivity> launch(boolean agree) {
        // Read before the activity starts: the prompt only appears while this preference is false,
        // and pressing agree can change it.
        boolean asks = !PreferenceUtils.getBoolean("com.melritia.doorman.app_privacy", false);
        // The intent comes from the package manager, so the assert checks that the manifest really
        // names MainActivity as the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        if (asks) { // the reply to an earlier launcher's version check may show its dialog after the prompt
            // Several dialogs may be on screen, so the prompt is picked by its message text among
            // the showing AlertDialogs, not taken as the latest dialog.
            Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()
                    && app.getString(R.string.privacy_content).equals(message(d))).findFirst().orElse(null);
            assertNotNull(prompt);
            // agree set to true presses the positive button; false presses the negative one.
            press(prompt, agree ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        }
        return controller;
    }

    protected static String message(Dialog dialog) {
        // Expects a dialog that has the standard android.R.id.message text view, as AlertDialog
        // does.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idling afterwards runs whatever the button handler posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as the seeded staff member and picks club 1; the mode choice shows then. */
    protected MainActivity signInAndPickClub(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        // The launch version check's dialog arrives asynchronously, so the helper waits for a
        // showing dialog before dismissing it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss(); // the launch version check
        ((EditText) main.findViewById(R.id.main_username_et)).setText("staff");
        ((EditText) main.findViewById(R.id.main_password_et)).setText("123456");
        // After the click the club list fills from the login reply, which the next await waits
        // for.
        click(main.findViewById(R.id.main_login_bt));
        ListView clubs = main.findViewById(R.id.main_club_lv);
        await(() -> clubs.getAdapter() != null && clubs.getAdapter().getCount() > 0);
        // performItemClick with a null view fires the list's item listener for position 0, the
        // first club returned.
        clubs.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
