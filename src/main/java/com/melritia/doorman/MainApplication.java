/*
 * Holds app-wide state for one process: the logged-in user (kept as JSON in preferences), club,
 * role, table and authorization values that screens read and write through getters and setters.
 * onCreate sets the static instance and registers lifecycle callbacks that count started
 * activities to detect when the app goes to the background. Only in the main process does it set
 * up Fresco, the shared OkHttp-backed HttpHelper and the Umeng SDK. Push starts only once the
 * stored privacy flag is true, on a worker thread. Incoming push messages become system
 * notifications or PushEvents posted to EventBus.
 */
package com.melritia.doorman;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.melritia.doorman.domain.ClubInfo;
import com.melritia.doorman.domain.MessageInfo;
import com.melritia.doorman.domain.RoleInfo;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.domain.TableUserRelationCodeInfo;
import com.melritia.doorman.domain.UserInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import unnamed.AppUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpHelper;
import unnamed.LogUtils;
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier;
import unnamed.PreferenceUtils;
import unnamed.ProcessUtils;
import unnamed.PushEvent;
import unnamed.ScreenUtils;

public class MainApplication extends Application{
    /**
     * Assigned in onCreate, so getContext and getInstance return null if called before the
     * application object is created.
     */
    public static MainApplication instance;
    /**
     * A null value means logged out: isLoggedIn returns false and getLoginUserId returns 0.
     * restoreUserInfo fills it from the "userInfo" preference, and saveUserInfo writes it there.
     */
    public UserInfo userInfo;
    public static final String logTag = MainApplication.class.getSimpleName();
    /**
     * Set only by the push registration callback on a worker thread. It stays null until
     * registration succeeds, and also when the stored privacy flag is false.
     */
    public String deviceToken;
    /**
     * Built by initApplication in the main process; in any other process getHttpClient builds it
     * on first use.
     */
    public HttpHelper httpClient;
    public UserInfo targetUser;
    public RoleInfo roleInfo;
    public TableRegionInfo tableRegionInfo;
    public TableUserRelationCodeInfo tableUserRelationCodeInfo=null;

    public ClubInfo clubInfo;
    public String authorization=null;
    public boolean foreground=false;
    public boolean downloading=false;
    public boolean needVersionUp=false;
    public boolean inBackground=false;
    /**
     * Number of activities between onStart and onStop; zero after a stop means none of this app's
     * activities is visible.
     */
    public int startedActivityCount=0;


    /**
     * An in-memory flag only; initUmengSdk reads the stored preference, not this field, so setting
     * it does not start push.
     */
    public boolean privacyAgreed=true;

    public static int getActivityCount(MainApplication mainApplication){
        return mainApplication.startedActivityCount;
    }
    public static int incrementActivityCount(MainApplication mainApplication){
        // Post-increment, so the return value is the count before the change: the first start
        // returns 0 and leaves the field at 1. The callback ignores the return value.
        return mainApplication.startedActivityCount++;
    }
    public static int decrementActivityCount(MainApplication mainApplication)
    {
        // Also returns the count before the decrement; callers read the new count through
        // getActivityCount.
        return mainApplication.startedActivityCount--;
    }

    public static boolean setInBackground(MainApplication mainApplication, boolean b) {
        mainApplication.inBackground=b;
        return b;
    }

    public static void startPush(MainApplication mainApplication)
    {
        mainApplication.initPush();
    }

    public static String getTag(){
        return logTag;
    }
    /**
     * Static wrappers give the anonymous push handler a route to the private notification methods.
     */
    public static Notification createNotificationFor(MainApplication self, UMessage message) {
        return self.createNotification(message);
    }
    public static void showNotificationFor(MainApplication self, UMessage message) {
        self.showNotification(message);
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
    /**
     * Runs only on the worker thread started by initUmengSdk, after UMConfigure.init. The handler
     * is installed before register is called.
     */
    private void initPush() {
        // 获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(this);


        //设置消息的处理类
        mPushAgent.setMessageHandler(new UmengMessageHandler(){
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                LogUtils.info(getTag(),"dealWithCustomMessage : " + uMessage.getRaw().toString());
                // Every custom message is shown with notification id 1, so a new one replaces the
                // one already showing.
                showNotificationFor(MainApplication.this,uMessage);
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                LogUtils.info(getTag(),"dealWithNotificationMessage : " + uMessage.getRaw().toString());

                // The payload is the JSON in the "customize" extra. If the key is missing, Gson
                // returns null and getDetail throws NullPointerException. The catch logs it, so a
                // bad or missing payload posts nothing to EventBus.
                String messageStr=uMessage.extra.get("customize");

                Gson gson=new Gson();
                MessageInfo messageInfo=null;
                try {
                    messageInfo=gson.fromJson(messageStr,MessageInfo.class);
                    LogUtils.info(getTag(),"messageInfo event : "+messageInfo.getDetail().getEvent());
                    EventBus.getDefault().post(new PushEvent(messageInfo.getDetail()));

                }catch (Exception e){
                    LogUtils.error(e);
                }


            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                LogUtils.info(getTag(),"getNotification : " + uMessage.builder_id);
                // The push SDK asks here for the Notification it will display for standard
                // messages, so both message kinds share one builder.
                return createNotificationFor(MainApplication.this, uMessage);
            }
        });
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.info(getTag(),"device token: " + deviceToken);
                // The token is kept only in memory, so it is lost when the process ends and comes
                // back when registration next succeeds.
                setDeviceToken(deviceToken);
            }
            @Override
            public void onFailure(String code, String desc) {
                // A failure is only logged, and deviceToken stays null.
                LogUtils.warn(getTag(),"注册失败 code:" + code + ", desc:" + desc);
            }
        });
    }

    public static Context getContext()
    {
        return instance;
    }

    public ClubInfo getClubInfo() {
        return clubInfo;
    }

    public static synchronized MainApplication getInstance(){
        return instance;
    }

    private void initApplication(){
        LogUtils.info("initApplication---------------");
        // Fresco starts first with its own OkHttpClient from createImagePipelineConfig; the shared
        // client and the Umeng setup follow.
        Fresco.initialize(this, this.createImagePipelineConfig(this));
        initHttpClient();
        initUmengSdk();
    }

    private void initHttpClient() {
        Dispatcher dispatcher = new Dispatcher();
        // Allows 20 concurrent requests per host instead of OkHttp's default of 5. Connect times
        // out after 5 s and reads after 15 s.
        dispatcher.setMaxRequestsPerHost(20);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .dispatcher(dispatcher)
                .build();


        httpClient=new HttpHelper(okHttpClient);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public TableUserRelationCodeInfo getTableUserRelationCodeInfo() {
        return tableUserRelationCodeInfo;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getClubId(){
        // Returns 0 while no club is set.
        if(clubInfo==null) return 0;
         return clubInfo.getId();
    }
    public HttpHelper getHttpClient() {
        // Covers processes where onCreate skipped initApplication.
        if (httpClient == null) {
            initHttpClient();
        }

        return httpClient;
    }

    public boolean isNeedVersionUp() {
        return needVersionUp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per process. The name fetched here decides below whether the heavy
        // setup runs.
        String processName=ProcessUtils.getProcessName(this, android.os.Process.myPid());
        LogUtils.warn(logTag, "onCreate  ... ..."+processName);
        instance = this;

        // Registered in every process, before the main-process check.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // On API 26 (O) the orientation is left alone. On other versions each new activity
                // is locked to whatever ScreenUtils reports for the application context, and an
                // IllegalStateException from setRequestedOrientation is logged so creation
                // continues.
                if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.O) {
                    try {
                        if (ScreenUtils.isLandscape(getContext())) {
                            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } catch (IllegalStateException e) {
                        LogUtils.error(e);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                incrementActivityCount(MainApplication.this);
                LogUtils.info(getTag(),"onActivityStarted ： "+getActivityCount(MainApplication.this));
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                decrementActivityCount(MainApplication.this);
                LogUtils.info(getTag(),"onActivityStopped ： "+getActivityCount(MainApplication.this));

                // Example: going from A to B, B starts (count 2) and then A stops (count 1), so
                // the app stays in the foreground. Pressing Home then stops B, the count drops to
                // 0 and inBackground becomes true. Starting an activity does not clear the flag;
                // only a later stop that leaves the count above zero does.
                if(getActivityCount(MainApplication.this)==0){
                    setInBackground(MainApplication.this, true);
                    LogUtils.info(getTag(), "切入后台。。。");
                }
                else {
                    setInBackground(MainApplication.this, false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // Full setup runs only when the process name equals the package name, which is the main
        // process.
        if(processName!=null && processName.equals("com.melritia.doorman")){
            initApplication();
        }

    }

    public PackageInfo getPackageInfo() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo result = null;
        try {
            result = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // When the package lookup fails, an empty PackageInfo is returned so callers never get
        // null, but its fields hold defaults such as a null versionName.
        if (result == null) {
            return new PackageInfo();
        }
        return result;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public TableRegionInfo getTableRegionInfo() {
        return tableRegionInfo;
    }

    public UserInfo getTargetUser() {
        return targetUser;
    }

    public boolean isForeground() {
        return foreground;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            return null;
        }
        return userInfo;
    }
    public void initUmengSdk(){

        // preInit always runs. Full init and push registration need the stored privacy preference,
        // which defaults to false when it was never written.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "doorman");

        boolean privacyAgreed= PreferenceUtils.getBoolean("com.melritia.doorman.app_privacy",false);
        if(privacyAgreed) {
            // UMConfigure.init and startPush run off the main thread in that order, because
            // initPush needs an initialised SDK.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UMConfigure.init(MainApplication.this, "YOUR_UMENG_APP_KEY", "doorman", UMConfigure.DEVICE_TYPE_BOX, "YOUR_UMENG_MESSAGE_SECRET");
                    startPush(MainApplication.this);
                }
            }).start();
        }

    }

    public long getLoginUserId() {
        if (userInfo == null) {
            return 0;
        }
        return userInfo.getId();
    }

    public void restoreUserInfo() {
        // Does nothing when a user is already in memory, so a newer value is not overwritten by
        // the stored one.
        if(userInfo!=null) return;

        String string=PreferenceUtils.getString("userInfo","");
        // A blank string, as written by clearUserInfo, leaves the user null. Otherwise setUserInfo
        // also sends the refresh broadcast.
        if(AppUtils.isBlank(string)) return;
        else {
            Gson gson=new Gson();
            setUserInfo(gson.fromJson(string,UserInfo.class));
        }
    }
    public boolean isInBackground(){
        return inBackground;
    }
    public  boolean isLoggedIn(){
        return userInfo!=null;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    public static boolean isSdkAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    private Notification createNotification(UMessage uMessage) {
        NotificationCompat.Builder builder;
        // From API 26 a channel is required. Creating it again with the same id is allowed, so it
        // is done on every build, which covers showNotification too.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // Made here, as the push SDK also asks for standard notifications through this method
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("4321", "ibl_push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new NotificationCompat.Builder(this, "4321");
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher_trans);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getColor(int) on Context needs API 23.
            builder.setColor(getColor(R.color.colorPrimary));
        }

        builder.setContentTitle(uMessage.title);
        builder.setContentText(uMessage.text);
        builder.setAutoCancel(true);
        builder.setContentInfo("Info");
        // Priority, vibration and ticker matter on devices below API 26; from 26 on, the channel
        // importance decides.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setTicker(uMessage.title);

        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        builder.setWhen(System.currentTimeMillis());
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        Notification notification= builder.build();

        // Plain assignment replaces every flag build() set, leaving only FLAG_AUTO_CANCEL.
        notification.flags= Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    public void saveUserInfo(UserInfo userInfo) {
        // Sets the in-memory user first, which sends the broadcast, then stores the JSON under
        // "userInfo" for restoreUserInfo.
        setUserInfo(userInfo);
        Gson gson = new Gson();
        PreferenceUtils.putString("userInfo",gson.toJson(userInfo));
    }
    public ImagePipelineConfig createImagePipelineConfig(Context context) {
    // 31457280 bytes is 30 MiB of disk cache, cut to 5 MiB (5242880) when disk space is low.
    DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context).
            setMaxCacheSize(31457280L)
            .setMaxCacheSizeOnLowDiskSpace(5242880L)
            .build();
    // A separate client from httpClient, with the same per-host limit and timeouts, used only by
    // Fresco.
    Dispatcher dispatcher = new Dispatcher();
    dispatcher.setMaxRequestsPerHost(20);
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .dispatcher(dispatcher)
            .build();
    // Turns on downsampling and sizes the bitmap memory cache from the ActivityManager memory
    // class.
    return OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient).setDownsampleEnabled(true).setMainDiskCacheConfig(diskCacheConfig).setBitmapMemoryCacheParamsSupplier(new DefaultBitmapMemoryCacheParamsSupplier((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE))).build();
}

    public void setClubInfo(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
    }

    public void setTargetUser(UserInfo targetUser) {
        this.targetUser = targetUser;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }



    public void setNeedVersionUp(boolean needVersionUp) {
        this.needVersionUp=needVersionUp;
        // Stored under "setting_need_version_up", but the field itself starts false in every new
        // process.
        PreferenceUtils.putBoolean("setting_need_version_up",needVersionUp);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setTableRegionInfo(TableRegionInfo tableRegionInfo) {
        this.tableRegionInfo = tableRegionInfo;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void clearUserInfo() {
        // Writes "" so restoreUserInfo treats the user as absent. Unlike setUserInfo, it sends no
        // refresh broadcast.
        PreferenceUtils.putString("userInfo","");
        userInfo=null;
    }
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        Intent intent = new Intent();
        // A broadcast with only an action, so any registered receiver matching
        // "com.melritia.doorman.refresh_data" reloads, including after saveUserInfo and
        // restoreUserInfo.
        intent.setAction("com.melritia.doorman.refresh_data");
        sendBroadcast(intent);
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    public void setTableUserRelationCodeInfo(TableUserRelationCodeInfo tableUserRelationCodeInfo) {
        this.tableUserRelationCodeInfo = tableUserRelationCodeInfo;
    }

    private void showNotification(UMessage uMessage) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // With no NotificationManager the message is dropped silently.
        if (manager == null) {
            return;
        }
        // createNotification makes the channel it targets
        manager.notify(1, createNotification(uMessage));
    }

}
