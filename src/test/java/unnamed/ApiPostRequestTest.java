/*
 * Exercises ApiPostRequest end to end against two local HTTP servers: BackendServer handles real
 * sign-in and club calls, and a raw HttpServer returns, based on the path suffix, replies the
 * backend never sends. Each request's outcome reaches the test as a Message on the main looper,
 * and a copy goes into replies. A 401 shows up instead as a LogoutEvent on EventBus. The base URL
 * comes from a system property, so useServer must run before execute(), and tearDown clears it.
 * Tests wait by idling the main looper in a polling loop, because replies are delivered only when
 * the looper runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiPostRequestTest {
    private BackendServer backend;
    private HttpServer odd;
    /**
     * Copies of every message the handler received, in arrival order; post() reads the newest one.
     */
    private final List<Message> replies = new ArrayList<>();
    private final List<LogoutEvent> logouts = new ArrayList<>();
    /**
     * Counts requests that reached the slow path; the in-flight test expects exactly one.
     */
    private final AtomicInteger slowHits = new AtomicInteger();
    /**
     * Holds every slow reply until it is counted down; with a count of one, a single countDown
     * frees every waiting server thread.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private MainApplication app;
    private Handler handler;

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logouts.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; baseUrl() reports the one chosen.
        backend = BackendServer.start(0);
        // 后端替身不会给出的回复：空响应体、负数 code、非 JSON、null、403、迟迟不返回
        odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any path not matched below, such as "blank", gets status 200 with an empty body.
        odd.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            int status = 200;
            String body = "";
            if (path.endsWith("negative")) {
                body = "{\"code\":-1,\"message\":\"bad\"}";
            } else if (path.endsWith("garbled")) {
                body = "<html>busy</html>";
            } else if (path.endsWith("null")) {
                body = "null";
            } else if (path.endsWith("forbidden")) {
                status = 403;
                body = "{}";
            } else if (path.endsWith("slow")) {
                // Counted before blocking, so the test can see that the request arrived while its
                // reply is still held.
                slowHits.incrementAndGet();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
                body = "{\"code\":0}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // HttpServer takes -1 as "no body" and 0 as a chunked body of unknown length, so an
            // empty body is sent as -1.
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        odd.start();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles msg once handleMessage returns, so a fresh Message with the
                // same what and data is kept instead.
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                replies.add(copy);
            }
        };
        // Registration lets onLogout collect the LogoutEvents that requests post.
        EventBus.getDefault().register(this);
        useServer(backend.baseUrl());
    }

    @After
    public void tearDown() {
        // Runs first so that no slow handler is still parked on the latch when odd.stop(0) runs,
        // including in tests that never released it.
        release.countDown();
        EventBus.getDefault().unregister(this);
        System.clearProperty(ApiPostRequest.BASE_URL_PROPERTY);
        backend.stop();
        odd.stop(0);
    }

    private void useServer(String baseUrl) {
        System.setProperty(ApiPostRequest.BASE_URL_PROPERTY, baseUrl);
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of about 10 ms give each wait roughly five seconds; each round idles
        // the main looper so posted replies are dispatched before the condition is checked again.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private Message post(String path, String params) throws InterruptedException {
        // Counting first keeps an earlier reply from passing the wait; the newest reply is then
        // taken as this request's.
        int before = replies.size();
        new ApiPostRequest(handler, path, params, 1).execute();
        await(() -> replies.size() > before);
        return replies.get(replies.size() - 1);
    }

    @Test
    public void signInTokenIsSentWithTheNextRequest() throws Exception {
        // Sent before any sign-in, so the test waits only for the LogoutEvent the rejection
        // produces.
        new ApiPostRequest(handler, "club/api/club/getListByUser", "{}", 1).execute();
        await(() -> logouts.size() == 1); // 未登录：HTTP 401

        Message login = post("user/api/login/login_check", RequestParamsBuilder.build(app, "\"username\":\"staff\",\"password\":\"123456\""));
        // what 1 marks success; the data bundle carries the request path under method and the raw
        // response body under data.
        assertEquals(1, login.what);
        assertEquals("user/api/login/login_check", login.getData().getString("method"));
        assertTrue(login.getData().getString("data").contains("\"code\":0"));
        // Sign-in leaves a token on the application; the repeated club call below succeeds only
        // because it is sent.
        assertNotNull(app.getAuthorization());

        Message clubs = post("club/api/club/getListByUser", "{}");
        assertEquals(1, clubs.what);
        assertTrue(clubs.getData().getString("data").contains("\"code\":0"));
    }

    @Test
    public void blankBodyNegativeCodeUnreadableBodyAndForbiddenGiveErrors() throws Exception {
        // Every request in this test goes to the raw server.
        useServer("http://127.0.0.1:" + odd.getAddress().getPort() + "/");
        String networkError = app.getString(R.string.network_error);
        Message blank = post("blank", "{}");
        // what 2 marks failure, with the user-facing message under error; an empty body and a
        // negative code both map to the generic network error.
        assertEquals(2, blank.what);
        assertEquals(networkError, blank.getData().getString("error"));
        Message negative = post("negative", "{}");
        assertEquals(2, negative.what);
        assertEquals(networkError, negative.getData().getString("error"));
        // A non-JSON page and a JSON null body both count as unreadable and give the same error.
        for (String unreadable : new String[]{"garbled", "null"}) {
            Message reply = post(unreadable, "{}");
            assertEquals(2, reply.what);
            assertEquals(networkError, reply.getData().getString("error"));
        }
        // Status 403 is the one failure with its own message.
        Message forbidden = post("forbidden", "{}");
        assertEquals(2, forbidden.what);
        assertEquals(app.getString(R.string.permit_forbidden), forbidden.getData().getString("error"));
    }

    @Test
    public void secondRequestForAPathInFlightSendsNothing() throws Exception {
        useServer("http://127.0.0.1:" + odd.getAddress().getPort() + "/");
        new ApiPostRequest(handler, "slow", "{}", 1).execute();
        // Waiting for the hit proves the first request is in flight before the second one starts.
        await(() -> slowHits.get() == 1);
        new ApiPostRequest(handler, "slow", "{}", 1).execute();
        // Gives a second request time to reach the server if it were sent at all.
        Thread.sleep(200);
        release.countDown();
        // One reply and one server hit: the duplicate was dropped, not queued behind the first.
        await(() -> replies.size() == 1);
        assertEquals(1, slowHits.get());
    }
}
