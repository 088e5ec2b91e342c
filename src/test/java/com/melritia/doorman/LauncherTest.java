/*
 * Follows one device through the privacy-terms answer at the launcher. A first launch that is
 * refused leaves no push token. A launch that agrees registers push, installs a new message
 * handler whose standard and custom messages become notifications, and lets the desk register the
 * device token with the backend. A later launch skips the terms and goes straight to the version
 * check.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1/J14: push and analytics start once the staff agree to the privacy terms at the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends KioskTestBase {

    @Test
    public void agreeingToThePrivacyTermsStartsPushAndTheDeskKeepsTheDeviceOnline() throws Exception {
        PushAgent agent = PushAgent.getInstance(app);
        // Kept so the test can show that agreeing installs a new handler instead of leaving the
        // one from an earlier test.
        UmengMessageHandler earlier = agent.getMessageHandler(); // the stand-in outlives a test's app
        launch(); // refused: no push, and the next start asks again
        assertNull(app.getDeviceToken());

        mainCtl = launch(true);
        await(() -> app.getDeviceToken() != null);
        assertNotSame(earlier, agent.getMessageHandler());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        JSONObject standard = new JSONObject().put("display_type", "notification")
                .put("body", new JSONObject().put("title", "包间状态").put("text", "预约开始"));
        Notification built = agent.getMessageHandler().getNotification(app, new UMessage(standard));
        // Building the standard notification must already have created its channel.
        assertNotNull(nm.getNotificationChannel(built.getChannelId())); // the SDK posts it before any custom message
        JSONObject custom = new JSONObject().put("display_type", "custom")
                .put("body", new JSONObject().put("title", "门禁提醒").put("text", "包间即将开始"));
        // The custom message is turned into a notification with id 1 that carries the message's
        // own title and text.
        agent.getMessageHandler().handleMessage(app, new UMessage(custom));
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("门禁提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("包间即将开始", shown.extras.getString(Notification.EXTRA_TEXT));

        await(() -> ShadowDialog.getLatestDialog().isShowing()); // the launch version check follows the answer
        ShadowDialog.getLatestDialog().dismiss();
        signInAndPickClub();
        openDesk();
        // The desk registers the device in the background, so the backend's list is polled until
        // it holds exactly one device.
        await(() -> devices().size() == 1);
        assertEquals(app.getDeviceToken(), devices().get(0).getAsJsonObject().get("deviceToken").getAsString());

        // Clears the dialog history so the next wait cannot be met by the version dialog that was
        // already dismissed.
        ShadowDialog.reset();
        launch(); // agreed: straight to the version check
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.text_version_title), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }
}
