package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.PreferenceUtils;
import unnamed.PushEvent;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private final List<PushEvent> events = new ArrayList<>();

    @Subscribe
    public void onPush(PushEvent event) {
        events.add(event);
    }

    @Test
    public void startsFromTheManifestWithFrescoAndHttpClient() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(app.httpClient);
        assertNotNull(app.getHttpClient());
    }

    @Test
    public void pushRegistersAndDeliversBothMessageKinds() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        PreferenceUtils.putBoolean("com.melritia.doorman.app_privacy", true);
        app.initUmengSdk();
        PushAgent agent = PushAgent.getInstance(app);
        for (int i = 0; i < 200 && app.getDeviceToken() == null; i++) {
            Thread.sleep(20);
        }
        assertNotNull(app.getDeviceToken());

        EventBus.getDefault().register(this);
        try {
            JSONObject notice = new JSONObject()
                    .put("display_type", "notification")
                    .put("body", new JSONObject().put("title", "t").put("text", "x"))
                    .put("extra", new JSONObject().put("customize",
                            "{\"type\":1,\"detail\":{\"event\":\"region_using_reserve_status\",\"arguments\":\"{\\\"regionId\\\":3}\"}}"));
            agent.getMessageHandler().handleMessage(app, new UMessage(notice));
            assertEquals(1, events.size());
            assertEquals("region_using_reserve_status", events.get(0).getMessage().getEvent());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        JSONObject custom = new JSONObject().put("display_type", "custom")
                .put("body", new JSONObject().put("title", "门禁提醒").put("text", "包间即将开始"));
        agent.getMessageHandler().handleMessage(app, new UMessage(custom));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("门禁提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("包间即将开始", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void contentProviderStoresReadsDeletesAndClears() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = AppConstants.CONTENT_PROVIDER_URI + "/";
        ContentValues values = new ContentValues();
        values.put(AppConstants.VALUE_KEY, 42);
        resolver.insert(Uri.parse(base + "shared/count"), values);
        values.put(AppConstants.VALUE_KEY, "desk");
        resolver.update(Uri.parse(base + "shared/mode"), values, null, null);
        ShadowLooper.idleMainLooper();

        assertEquals("true", resolver.getType(Uri.parse(base + "contain/count")));
        assertEquals("42", resolver.getType(Uri.parse(base + AppConstants.TYPE_INT + "/count")));
        assertEquals("desk", resolver.getType(Uri.parse(base + AppConstants.TYPE_STRING + "/mode")));

        resolver.delete(Uri.parse(base + "shared/count"), null, null);
        assertEquals("false", resolver.getType(Uri.parse(base + "contain/count")));
        assertEquals(AppConstants.NULL_STRING, resolver.getType(Uri.parse(base + AppConstants.TYPE_INT + "/count")));

        resolver.getType(Uri.parse(base + "clean"));
        assertEquals("false", resolver.getType(Uri.parse(base + "contain/mode")));
    }
}
