/*
 * Runs each start as one short pass: register starts the service, and onStartCommand checks the
 * session and then sends two requests through ApiPostRequest with the shared handler. Replies come
 * back on the main thread to ServiceHandler, which routes them by path. Only the check-in setting
 * is parsed, in handleCheckInSetting, and passed on as an event. Nothing is kept between starts,
 * so each start repeats both requests from scratch.
 */
package com.melritia.doorman.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.domain.CheckInSettingInfo;
import com.melritia.doorman.domain.PostMessage;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiPostRequest;
import unnamed.AppUtils;
import unnamed.CheckInSettingEvent;
import unnamed.LogUtils;
import unnamed.RequestParamsBuilder;

/**
 * The kiosk's background service. Each kiosk screen registers with it (register) when it is
 * created, which starts it; the front desk starts it again once permissions are settled. Every
 * start, while staff is signed in and a club is chosen, it
 * - tells the server this device is online for the club (push/club/push_device/online with the push
 *   device token), the counterpart of the offline call BaseActivity makes on logout, and
 * - fetches the club's check-in setting and posts it as a CheckInSettingEvent (the front desk's
 *   banner pictures).
 */
public class BaseService extends Service {

    public static final String TAG = BaseService.class.getSimpleName();

    /**
     * The key for the registering screen's tag; the service only reads it to log which screen
     * started it.
     */
    public static final String EXTRA_SCREEN_TAG = "screen_tag";

    /**
     * Called by each screen in onCreate: starts the service for it.
     */
    public static void register(Activity activity, String tag) {
        LogUtils.info(TAG, "register " + tag);
        Intent intent = new Intent(activity, BaseService.class);
        intent.putExtra(EXTRA_SCREEN_TAG, tag);
        // Starting a service that is already running delivers another onStartCommand, so every
        // registering screen triggers both requests again.
        activity.startService(intent);
    }

    /**
     * Replies of the service's requests, routed by path on the main thread.
     */
    public static class ServiceHandler extends Handler {

        /**
         * Weak so a reply that arrives after the service is destroyed is dropped instead of
         * reaching a dead service.
         */
        public final WeakReference<BaseService> serviceRef;

        public ServiceHandler(@NonNull Looper looper, BaseService service) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseService service = serviceRef.get();
            if (service == null) {
                return;
            }
            // what 1 carries the request path and reply body; what 2 is a failure, which is only
            // logged and not retried, so the next start tries again.
            if (msg.what == 1) {
                String method = msg.getData().getString("method", "");
                String data = msg.getData().getString("data");
                switch (method) {
                    case "checkin/club/check_in/getSetting":
                        service.handleCheckInSetting(data);
                        break;
                    case "push/club/push_device/online":
                        // The online reply is only logged; nothing here depends on its content.
                        LogUtils.info(TAG, "device online: " + data);
                        break;
                    default:
                        break;
                }
            } else if (msg.what == 2) {
                LogUtils.warn(TAG, "request failed: " + msg.getData().getString("error"));
            }
        }
    }

    /**
     * Built when the service is constructed and bound to the main looper, so routing and the event
     * post happen on the main thread.
     */
    public final ServiceHandler handler = new ServiceHandler(Looper.getMainLooper(), this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null: the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is handled, and the tag then logs as empty.
        String tag = intent == null ? null : intent.getStringExtra(EXTRA_SCREEN_TAG);
        LogUtils.info(TAG, "onStartCommand " + (tag == null ? "" : tag));
        MainApplication app = MainApplication.getInstance();
        // without a session every request would be refused (401 logs out); the screens send the
        // user back to sign in themselves
        if (app.isLoggedIn() && app.getClubInfo() != null) {
            requestDeviceOnline(app);
            requestCheckInSetting();
        }
        // START_NOT_STICKY: if the process is killed, the system does not bring the service back
        // until a screen starts it again.
        return START_NOT_STICKY;
    }

    private void requestDeviceOnline(MainApplication app) {
        // no push token yet (push not registered): nothing to keep online
        if (AppUtils.isBlank(app.getDeviceToken())) {
            return;
        }
        sendRequest("push/club/push_device/online", RequestParamsBuilder.build(this,
                "\"deviceToken\":\"" + app.getDeviceToken() + "\""));
    }

    private void requestCheckInSetting() {
        // An empty fragment, so the request carries only what RequestParamsBuilder.build adds by
        // itself.
        sendRequest("checkin/club/check_in/getSetting", RequestParamsBuilder.build(this, ""));
    }

    private void sendRequest(String method, String entity) {
        // Both requests share the one handler, so every reply comes back through ServiceHandler.
        new ApiPostRequest(handler, method, entity, 1).execute();
    }

    private void handleCheckInSetting(String data) {
        if (AppUtils.isBlank(data)) {
            return;
        }
        PostMessage<CheckInSettingInfo> result = new Gson().fromJson(data, new TypeToken<PostMessage<CheckInSettingInfo>>() {
        }.getType());
        // code > 0: the club has no check-in setting (no banner)
        if (result.getCode() != 0 || result.getValue() == null) {
            LogUtils.info(TAG, "no check-in setting: " + result.getMessage());
            return;
        }
        // The post is not sticky, so only subscribers registered at this moment receive the
        // setting; a screen that registers later waits for the next start.
        EventBus.getDefault().post(new CheckInSettingEvent(result.getValue()));
    }
}
