/*
 * Drives the launcher and the desk screens under Robolectric in the order the platform would:
 * launch, sign in, pick a club, open the desk, then come back. The activity controllers are kept
 * in fields so the later helpers can pause, stop, restart or destroy the same screens in lifecycle
 * order, and services the screens start are run by hand. An optional loopback HTTP relay can sit
 * between the app and the backend. It answers one-shot canned replies by path, forwards every
 * other request with its Authorization and merchantId headers, and copies any Authorization token
 * in the reply back to the app. After each test, settle waits for requests in flight and then
 * stops the relay.
 */
package com.melritia.doorman;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melritia.doorman.service.BaseService;
import com.melritia.doorman.ui.WorkbenchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ApiPostRequest;
import unnamed.AppConstants;

/** The launcher and the front desk run as Android runs them, one screen on top at a time. */
public abstract class KioskTestBase extends BackendTestBase {
    /**
     * Set by launchMain or by a subclass; signIn, signInAndPickClub, openDesk and backToMain all
     * read it, so one of those must assign it first.
     */
    protected ActivityController<MainActivity> mainCtl;
    protected ActivityController<WorkbenchActivity> deskCtl;
    /** Replies the relay gives itself, once each, by path; every other request goes on to the stand-in. */
    protected final Map<String, String> canned = new ConcurrentHashMap<>();
    /**
     * Null unless useRelay ran, which is why settle checks it before stopping.
     */
    private HttpServer relay;

    @After
    public void settle() {
        // The finally block stops the relay even when the wait fails, so a later test can bind a
        // fresh one.
        try {
            // replies still on their way would land in the next test's main looper
            await(AppConstants.pendingRequestPaths::isEmpty);
        } finally {
            if (relay != null) relay.stop(0);
        }
    }

    /** Launches the app and dismisses the launch version check's dialog. */
    protected MainActivity launchMain() throws Exception {
        mainCtl = launch();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        return mainCtl.get();
    }

    /**
     * Only fills the fields and taps sign-in with the fixed user "staff"; callers wait for the
     * result themselves.
     */
    protected void signIn(String password) {
        MainActivity main = mainCtl.get();
        ((EditText) main.findViewById(R.id.main_username_et)).setText("staff");
        ((EditText) main.findViewById(R.id.main_password_et)).setText(password);
        click(main.findViewById(R.id.main_login_bt));
    }

    /** Signs in when the sign-in panel shows, then picks club 1. */
    protected void signInAndPickClub() {
        MainActivity main = mainCtl.get();
        // When the panel is hidden the app is already signed in from an earlier round, so signing
        // in again is skipped.
        if (main.findViewById(R.id.main_login_ll).getVisibility() == View.VISIBLE) {
            signIn("123456");
            await(app::isLoggedIn);
        }
        ListView clubs = main.findViewById(R.id.main_club_lv);
        // the list of an earlier round stays until the new one is in
        await(() -> AppConstants.pendingRequestPaths.isEmpty() && clubs.getAdapter() != null && clubs.getAdapter().getCount() > 0);
        // Clicks the first row of the club list.
        clubs.performItemClick(null, 0, 0);
    }

    /** The desk button: the launcher goes behind, the desk opens, gets focus and runs the service it starts;
     *  returns once every reply is in. */
    protected WorkbenchActivity openDesk() {
        click(mainCtl.get().findViewById(R.id.main_desk_bt));
        // The intent has to be read before the launcher is paused, because getNextStartedActivity
        // takes it off the queue.
        Intent next = shadowOf(mainCtl.get()).getNextStartedActivity();
        mainCtl.pause().stop();
        // setup creates, starts, resumes and shows the desk; the focus callback is sent on the
        // next line as a separate step.
        deskCtl = Robolectric.buildActivity(WorkbenchActivity.class, next).setup();
        deskCtl.windowFocusChanged(true);
        // Robolectric queues started services without running them, so the desk's service only
        // runs when it is driven here.
        runStartedServices();
        WorkbenchActivity desk = deskCtl.get();
        await(() -> app.getRoleInfo() != null && desk.findViewById(R.id.welcome_contact_wechat).hasOnClickListeners()
                && AppConstants.pendingRequestPaths.isEmpty()); // no request in flight
        return desk;
    }

    /** Runs the BaseService starts the screens asked for. */
    protected void runStartedServices() {
        // Each call removes one queued service start, so the loop drains the queue; starts of
        // other services are dropped without being run.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            if (BaseService.class.getName().equals(s.getComponent().getClassName())) {
                // Flags are 0 and the start id is 1, as for a first start.
                Robolectric.buildService(BaseService.class, s).create().startCommand(0, 1);
            }
        }
    }

    /** The launcher back on top once the screens above it are gone. */
    protected MainActivity backToMain() {
        // The desk is destroyed before the launcher comes back through restart and resume, the
        // order in which a finished screen hands back to the one below it.
        deskCtl.pause().stop().destroy();
        return mainCtl.restart().resume().get();
    }

    /** The devices the stand-in holds online. */
    protected JsonArray devices() {
        // Posts an empty JSON object with no headers and reads value.devices from the reply; a
        // missing key makes the Gson chain throw.
        return JsonParser.parseString(post(backend.baseUrl() + "stub/state", "{}", Map.of()).body)
                .getAsJsonObject().getAsJsonObject("value").getAsJsonArray("devices");
    }

    /** Points the app at a loopback relay to the stand-in that answers the paths in canned itself. */
    protected void useRelay() throws IOException {
        // Port 0 lets the system pick a free port, which is read back on the last line when the
        // app is pointed at it.
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", ex -> {
            // The URI keeps its query, and leading slashes are stripped, so "/api/x?a=1" becomes
            // "api/x?a=1". That form is both the key looked up in canned and the suffix added to
            // the backend base URL.
            String path = ex.getRequestURI().toString().replaceFirst("^/+", "");
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            // remove makes each canned reply one-shot. The map is concurrent because the relay's
            // handler runs on the server's thread while tests fill the map.
            String own = canned.remove(path);
            Reply r = own != null ? new Reply(200, own, null) : post(backend.baseUrl() + path, body,
                    Map.of("Authorization", "" + ex.getRequestHeaders().getFirst("Authorization"),
                            "merchantId", "" + ex.getRequestHeaders().getFirst("merchantId")));
            // A refreshed token from the backend reaches the app the same way it would from the
            // backend directly.
            if (r.token != null) ex.getResponseHeaders().set("Authorization", r.token);
            byte[] out = r.body.getBytes(UTF_8);
            // The length is the exact byte count of the UTF-8 body, not the character count.
            ex.sendResponseHeaders(r.status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        relay.start();
        // The trailing slash pairs with the request paths, which arrive with their leading slashes
        // stripped.
        System.setProperty(ApiPostRequest.BASE_URL_PROPERTY, "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
    }

    /**
     * Holds one backend reply; token is the Authorization response header and stays null when the
     * reply has none.
     */
    private static final class Reply {
        final int status;
        final String body;
        final String token;

        Reply(int status, String body, String token) {
            this.status = status;
            this.body = body;
            this.token = token;
        }
    }

    /**
     * Replies with status 400 or above are read from the error stream, so backend errors pass
     * through the relay as status and body instead of throwing. I/O failures are rethrown
     * unchecked, which lets devices() and the relay handler call post without a throws clause.
     */
    private static Reply post(String url, String body, Map<String, String> headers) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            headers.forEach((k, v) -> {
                if (!"null".equals(v)) c.setRequestProperty(k, v);
            });
            c.getOutputStream().write(body.getBytes(UTF_8));
            int status = c.getResponseCode();
            try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new Reply(status, new String(in.readAllBytes(), UTF_8), c.getHeaderField("Authorization"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
