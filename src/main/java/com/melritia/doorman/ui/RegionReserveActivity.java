/*
 * Shows one room's reservations: the current booking, the next one and a door-open button, and it
 * keeps Bluetooth switched on. Each server reply reaches ActivityHandler, which reads the request
 * path from the "method" key and picks a handler, so every path passed to sendRequest must match
 * its case label exactly. onResume starts two chains: role info, then the QR image; and settings,
 * then the reservation list, which schedules a ten-minute refresh and re-fetches the region info.
 * Touches restart a ten-minute idle timer that closes dialogs, and push events for this room
 * restart the settings chain.
 */
package com.melritia.doorman.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.BaseActivity;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.PostMessage;
import com.melritia.doorman.domain.PushArgumentsRegionUsingReserveInfo;
import com.melritia.doorman.domain.RoleInfoData;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.domain.TableRegionOptionInfo;
import com.melritia.doorman.domain.TableSettingsInfo;
import com.melritia.doorman.domain.TableSettingsInfoData;
import com.melritia.doorman.domain.TableUserRelationCodeInfo;
import com.melritia.doorman.domain.TableUserRelationCodeInfoList;
import com.melritia.doorman.service.BaseService;
import com.melritia.doorman.widget.TextViewFontIcon;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.BannerImageAdapter;
import unnamed.BaseDialogFragment;
import unnamed.ClickUtils;
import unnamed.ClubListUpdatedEvent;
import unnamed.ConfirmDialogEvent;
import unnamed.LogUtils;
import unnamed.LogoutEvent;
import unnamed.PushEvent;
import unnamed.ReserveNowDialog;
import unnamed.RequestParamsBuilder;

/**
 * Field state is filled by the reply handlers on the main thread, so request and reply order
 * decides what each handler can read.
 */
public class RegionReserveActivity extends BaseActivity implements View.OnClickListener {

    public final static String TAG = RegionReserveActivity.class.getSimpleName();

    /**
     * Request code for the system enable-Bluetooth screen, matched in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 1;

    public Banner<String, BannerImageAdapter> banner;

    /**
     * Read once in onCreate from the app; later region replies replace only the app-level copy, so
     * the banner and welcome name keep this one.
     */
    public TableRegionInfo tableRegionInfo;
    /**
     * Parsed from the region's option data JSON; stays null when onCreate returns early or the
     * option data is null.
     */
    public TableRegionOptionInfo tableRegionOptionInfo;
    
    public TextViewFontIcon reserveNextText;
    public TextView userInfoNameText, reserveTimeInfoText;
    public Button openDoorBt;
    public LinearLayout askForPermissionLl;

    public TableSettingsInfo tableSettingsInfo;
    /**
     * Booking picked by the last reservation reply, or null when none is current or near; onClick
     * then sends relation id 0.
     */
    public TableUserRelationCodeInfo tableUserRelationCodeInfo = null;

    /**
     * Stays false until the first non-blank reservation reply is processed, so the reserve-now
     * dialog never opens on the first load.
     */
    public boolean isCreated = false;

    /**
     * Internal codes that the response handler maps request paths to; -1 means an unknown path
     * whose reply is dropped.
     */
    private static final int METHOD_GETQRCODE = 0;
    private static final int METHOD_GETREGIONRESERVEANDUSING = 1;
    private static final int METHOD_CANALLRESERVE = 2;
    private static final int METHOD_INFOBYUSERID = 3;
    private static final int METHOD_TABLEREGIONINFO = 4;

    /**
     * Message kinds for activityHandler; the three values must differ because one handleMessage
     * switch serves them all.
     */
    private static final int MSG_WHAT_RESPONSE = 1;
    public static final int MSG_WHAT_REFRESH = 1001;
    public static final int MSG_WHAT_IDLE_TIMEOUT = 4;

    /**
     * 延时时长（毫秒）
     */
    private static final int COUNTDOWN_MILLIS = 600000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseService.register(this, TAG);

        // The view lookups below come before the region check, so every field is set even when the
        // screen closes at once.
        setContentView(R.layout.activity_region_reserve);

        findViewById(R.id.welcome_contact_manger_ll).setOnClickListener(this);

        reserveNextText = findViewById(R.id.reserve_next_tv);
        userInfoNameText =  findViewById(R.id.user_info_name);
        reserveTimeInfoText = findViewById(R.id.reserve_time_info);

        openDoorBt = findViewById(R.id.open_door_bt);
        openDoorBt.setOnClickListener(this);

        findViewById(R.id.reserve_today_ll).setOnClickListener(this);

        findViewById(R.id.ask_for_permission_bt).setOnClickListener(this);
        askForPermissionLl = findViewById(R.id.ask_for_permission_ll);

        banner = findViewById(R.id.banner);

        tableRegionInfo = app.getTableRegionInfo();
        // Without a selected region nothing can be requested; finish() called from onCreate skips
        // the rest of this setup.
        if (tableRegionInfo == null) {
            finish();
            return;
        }

        // The region stores its extra options as a JSON string, decoded here for the banner
        // pictures.
        tableRegionOptionInfo = new Gson().fromJson(tableRegionInfo.getOptionData(), new TypeToken<TableRegionOptionInfo>() {}.getType());
        TextView welcomeText = findViewById(R.id.welcome_club_text);
        welcomeText.setText(tableRegionInfo.getName());
        
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting the logout event does not stop this method, so the banner and both request
        // chains still start.
        if (!app.isLoggedIn() || app.getClubInfo() == null) {
            EventBus.getDefault().post(new LogoutEvent());
        }

        // The banner adapter is rebuilt on each resume from the pictures read in onCreate.
        initBanner();

        // Role info and settings are requested together; their replies come back through
        // activityHandler in any order.
        getRoleInfo();

        canAllReserve();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only the refresh is cancelled; the chain restarts on the next resume, while a pending
        // idle timeout can still fire.
        activityHandler.removeMessages(MSG_WHAT_REFRESH);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // A tap that ClickUtils reports as a repeat is ignored, so one press cannot send two
        // requests or open two dialogs.
        if (ClickUtils.isDoubleClick()) return;

        switch (v.getId()) {
            case R.id.open_door_bt:
                // The door id comes from the app-level region; the relation id is the first
                // relation of the chosen booking, or 0 when there is no booking or it has no
                // relations.
                showOpenDoorDialog(app.getTableRegionInfo().getAccessControlId(), tableUserRelationCodeInfo == null ||  tableUserRelationCodeInfo.getRelations().size() == 0 ? 0 : tableUserRelationCodeInfo.getRelations().get(0).getId());
                break;
            case R.id.welcome_contact_manger_ll:
                showClubContactDialog();
                break;
            case R.id.reserve_today_ll:
                // Manually restarts the settings, list and region chain and shows the loading
                // dialog again.
                canAllReserve();
                break;
            case R.id.ask_for_permission_bt:
                // Lets the user retry the Bluetooth check from the panel that enableBluetooth and
                // showOpenBluetooth display.
                enableBluetooth();
                break;
        }

    }



    /**
     * 获取包间所有订单及使用状态
     */
    private void getTableRegionReserveAndUsing() {
        // The params argument is a JSON key fragment; the region id is read from the app copy,
        // which handleTableRegionInfo keeps replacing.
        sendRequest(activityHandler, "table/club/table_relation/getRegionReserveAndUsing", RequestParamsBuilder.build(this, "\"regionId\":" + app.getTableRegionInfo().getId()));
    }

    /**
     * 获取包间信息
     */
    private void getTableRegionInfo() {
        sendRequest(activityHandler, "table/club/table_region/info", RequestParamsBuilder.build(this, "\"id\":" + app.getTableRegionInfo().getId()));
    }

    /**
     * 获取用户权限
     */
    private void getRoleInfo() {
        sendRequest(activityHandler, "user/club/role/infoByUserId", RequestParamsBuilder.build(this, "\"targetUserId\":" + app.getLoginUserId()));
    }

    private void canAllReserve() {
        showLoadingDialog();

        // An empty fragment sends no extra keys; the reply goes to handleCanReserve, which
        // dismisses this loading dialog.
        sendRequest(activityHandler, "/table/club/table/canAllReserve", RequestParamsBuilder.build(this, ""));
    }

    /**
     * 获取俱乐部小程序二维码
     */
    private void requestQrCode() {

        // Needs the club info set; the page value embeds the club id inside an escaped JSON
        // string.
        sendRequest(activityHandler, "/message/club/we_app/getQrCode", RequestParamsBuilder.build(this, "\"page\":\"pages/club/home/index?id=" + app.getClubInfo().getId() + "\",\"is_hyaline\":1"));

    }

    private void initBanner() {
        List<String> banners = new ArrayList<>();
        // Option pictures win; the single region picture is used only when there are none, and an
        // empty list is passed when both are missing.
        if(tableRegionOptionInfo != null && tableRegionOptionInfo.getPictures() != null && tableRegionOptionInfo.getPictures().size() > 0) {
            banners.addAll(tableRegionOptionInfo.getPictures());
        }
        if(banners.size() == 0 && !TextUtils.isEmpty(tableRegionInfo.getPicture())) {
            banners.add(tableRegionInfo.getPicture());
        }

        // Auto-loops every 5000 ms with 10 dp between indicator dots and is registered with this
        // activity's lifecycle.
        banner.setAdapter(new BannerImageAdapter(this, banners))
                .setIndicator(new CircleIndicator(this))
                .setIndicatorSpace(BannerUtils.dp2px(10))
                .isAutoLoop(true).setLoopTime(5000).addBannerLifecycleObserver(this);

    }

    public void showReserveNowDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any earlier reserve-now dialog under the same tag is removed in the same transaction, so
        // only one is on screen.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("ReserveNowDialogFragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        // Create and show the dialog.
        ReserveNowDialog newFragment = ReserveNowDialog.newInstance();
        newFragment.show(transaction, "ReserveNowDialogFragment");
    }

    @Override
    public void onSessionReady() {
        super.onSessionReady();
    }

    /**
     * Static with a weak reference, so queued messages such as the ten-minute refresh do not keep
     * a closed screen alive; messages arriving after it is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<RegionReserveActivity> activityRef;

        public ActivityHandler(@NonNull Looper looper, RegionReserveActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // 获取Activity实例
            RegionReserveActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_RESPONSE:
                        // A missing method becomes an empty string, which matches no case and
                        // leaves methodType at -1.
                        String method = msg.getData().getString("method", "");
                        String str = msg.getData().getString("data");
                        int methodType = -1;
                        switch (method) {
                            case "/message/club/we_app/getQrCode":
                                methodType = METHOD_GETQRCODE;
                                break;
                            case "table/club/table_relation/getRegionReserveAndUsing":
                                methodType = METHOD_GETREGIONRESERVEANDUSING;
                                break;
                            case "/table/club/table/canAllReserve":
                                methodType = METHOD_CANALLRESERVE;
                                break;
                            case "user/club/role/infoByUserId":
                                methodType = METHOD_INFOBYUSERID;
                                break;
                            case "table/club/table_region/info":
                                methodType = METHOD_TABLEREGIONINFO;
                                break;
                        }
                        switch (methodType) {
                            case METHOD_GETQRCODE:
                                activity.handleWechatContact(str);
                                break;
                            case METHOD_GETREGIONRESERVEANDUSING:
                                activity.handleTableRegionReserveAndUsing(str);
                                break;
                            case METHOD_CANALLRESERVE:
                                activity.handleCanReserve(str);
                                break;
                            case METHOD_INFOBYUSERID:
                                activity.handleRoleInfo(str);
                                break;
                            case METHOD_TABLEREGIONINFO:
                                activity.handleTableRegionInfo(str);
                                break;
                        }
                        break;
                    case MSG_WHAT_REFRESH:
                        // Timed refresh re-runs the whole settings, list and region chain.
                        activity.canAllReserve();
                        break;
                    case MSG_WHAT_IDLE_TIMEOUT:
                        // All BaseDialogFragment dialogs are removed in one transaction after ten
                        // minutes without a touch.
                        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                        for (Fragment fragment: activity.getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof BaseDialogFragment) {
                                transaction.remove(fragment);
                            }
                        }
                        // The idle message can fire after the screen was stopped.
                        transaction.commitAllowingStateLoss();
                        break;
                }
            }
        }
    }

    /**
     * Built with the activity, so it exists before onCreate sends any request; all messages run on
     * the main thread.
     */
    public final ActivityHandler activityHandler = new ActivityHandler(Looper.getMainLooper(), this);

    private void handleRoleInfo(String str) {
        dismissLoadingDialog();
        // A blank reply ends the role chain, so the QR image is not requested.
        if (AppUtils.isBlank(str)) return;

        RoleInfoData roleInfoData = new Gson().fromJson(str, new TypeToken<RoleInfoData>(){}.getType());
        // A positive code is treated as failure; its message is toasted and the QR request is
        // skipped.
        if (roleInfoData.getCode() > 0) {
            showToastText(roleInfoData.getMessage());
            return;
        }else{
            app.setRoleInfo(roleInfoData.getValue());
        }

        requestQrCode();
    }

    private void handleCanReserve(String str) {

        dismissLoadingDialog();
        if (AppUtils.isBlank(str)) return;

        TableSettingsInfoData tableSettingsInfoData = new Gson().fromJson(str, new TypeToken<TableSettingsInfoData>(){}.getType());
        // A positive code stops the chain before the settings are stored.
        if (tableSettingsInfoData.getCode() > 0) {
            showToastText(tableSettingsInfoData.getMessage());
            return;
        }

        tableSettingsInfo = tableSettingsInfoData.getValue();

        // The reservation list is requested only after the settings are stored, because its
        // handler reads the enter time from them. A blank or error reply ends the chain here: the
        // list is not fetched and no refresh is scheduled.
        getTableRegionReserveAndUsing();
    }

    private void handleTableRegionReserveAndUsing(String str) {

        // Rescheduled before the blank check, so the ten-minute refresh keeps running even after
        // an empty reply; removing first keeps only one pending.
        activityHandler.removeMessages(MSG_WHAT_REFRESH);
        activityHandler.sendEmptyMessageDelayed(MSG_WHAT_REFRESH, COUNTDOWN_MILLIS);

        // Region info is re-fetched on each list reply, so the app copy tracks changes on the
        // server.
        getTableRegionInfo();

        LogUtils.info(TAG, "str : " + str);

        dismissLoadingDialog();
        if (AppUtils.isBlank(str)) return;

        // Cleared so a reply with no matching booking leaves no stale selection for onClick.
        tableUserRelationCodeInfo = null;

        TableUserRelationCodeInfoList info = new Gson().fromJson(str, new TypeToken<TableUserRelationCodeInfoList>(){}.getType());

        if (info.getValue() != null && info.getValue().getTotal() != 0) {
            // Booking times are compared in seconds, so the clock is divided by 1000.
            long currentTime = System.currentTimeMillis() / 1000;
            int size = info.getValue().getData().size();
            int index = 0;
            // Takes the first entry that is using or reserve_using, that covers now, or that
            // starts within enterTime seconds before or after now; with enterTime 600 and now
            // 1000, a start of 1500 lies in 400..1600 and is picked.
            for (int i = 0; i < size; i++) {
                TableUserRelationCodeInfo relationCodeInfo = info.getValue().getData().get(i);
                if (relationCodeInfo.getStatus().equals("using") || relationCodeInfo.getStatus().equals("reserve_using")) {
                    index = i;
                    tableUserRelationCodeInfo = relationCodeInfo;
                    break;
                }
                if ((currentTime >= relationCodeInfo.getStartTime() && currentTime < relationCodeInfo.getEndTime()) || (relationCodeInfo.getStartTime() >= (currentTime - tableSettingsInfo.getEnterTime()) && relationCodeInfo.getStartTime() <= (currentTime + tableSettingsInfo.getEnterTime()))) {
                    index = i;
                    tableUserRelationCodeInfo = relationCodeInfo;
                    break;
                }
            }

            // No match: the first entry is shown as next and the door button is disabled.
            if (tableUserRelationCodeInfo == null) {
                TableUserRelationCodeInfo tableInfo = info.getValue().getData().get(0);
                reserveTimeInfoText.setText(R.string.empty_date);
                userInfoNameText.setText("");
                reserveNextText.setText(String.format(getString(R.string.region_reserve_reserve_next), String.format(getString(R.string.reserve_code_info_time), AppUtils.formatRelativeDateTime(tableInfo.getStartTime()), AppUtils.formatTime(tableInfo.getEndTime()))));
                openDoorBt.setEnabled(false);
            }else{
                reserveTimeInfoText.setText(String.format(getString(R.string.reserve_code_info_time), AppUtils.formatTime(tableUserRelationCodeInfo.getStartTime()), AppUtils.formatTime(tableUserRelationCodeInfo.getEndTime())));
                if(tableUserRelationCodeInfo.getUserInfo() != null && tableUserRelationCodeInfo.getUserInfo().size() > 0) {
                    userInfoNameText.setText(tableUserRelationCodeInfo.getUserInfo().get(0).getUsername());
                }else{
                    userInfoNameText.setText("");
                }
                // The entry after the chosen one is shown as next; when the chosen one is last,
                // the empty tag is shown.
                if(index < size - 1) {
                    TableUserRelationCodeInfo tableInfo = info.getValue().getData().get(index + 1);
                    reserveNextText.setText(String.format(getString(R.string.region_reserve_reserve_next), String.format(getString(R.string.reserve_code_info_time), AppUtils.formatRelativeDateTime(tableInfo.getStartTime()), AppUtils.formatTime(tableInfo.getEndTime()))));
                }else{
                    reserveNextText.setText(String.format(getString(R.string.region_reserve_reserve_next), getString(R.string.empty_tag)));
                }
                openDoorBt.setEnabled(true);
            }
            // An in-use booking whose first relation id differs from the one stored in the app
            // replaces it and, after the first load, opens the reserve-now dialog.
            if(tableUserRelationCodeInfo != null && (tableUserRelationCodeInfo.getStatus().equals("using") || tableUserRelationCodeInfo.getStatus().equals("reserve_using"))){
                if(app.getTableUserRelationCodeInfo() == null || (app.getTableUserRelationCodeInfo().getRelations().get(0).getId() != tableUserRelationCodeInfo.getRelations().get(0).getId())){
                    app.setTableUserRelationCodeInfo(tableUserRelationCodeInfo);

                    // 非首次加载时才弹出预约对话框
                    if(isCreated) {
                        showReserveNowDialog();
                    }
                }
            }
        }else{
            reserveTimeInfoText.setText(R.string.empty_date);
            userInfoNameText.setText("");
            reserveNextText.setText(String.format(getString(R.string.region_reserve_reserve_next), getString(R.string.empty_tag)));
            openDoorBt.setEnabled(false);
        }

        // Set on every non-blank reply, so later replies may open the reserve-now dialog.
        isCreated = true;
    }

    /**
     * 显示俱乐部小程序二维码
     * @param str 返回的字符串
     */
    private void handleWechatContact(String str) {

        dismissLoadingDialog();
        if (AppUtils.isBlank(str)) return;

        PostMessage<String> qrCode = new Gson().fromJson(str, new TypeToken<PostMessage<String>>(){}.getType());

        SimpleDraweeView welcomeContactWechatImage = findViewById(R.id.welcome_contact_wechat);
        // Code 0 shows the image from the returned URI; any other code hides it.
        if (qrCode.getCode() == 0) {
            welcomeContactWechatImage.setVisibility(View.VISIBLE);
            welcomeContactWechatImage.setImageURI(Uri.parse(qrCode.getValue()));
        }else{
            welcomeContactWechatImage.setVisibility(View.GONE);
        }

        // A new listener is set on each QR reply, which resets the tap history.
        welcomeContactWechatImage.setOnClickListener(new View.OnClickListener() {

            public static final int CLICK_COUNT = 5; // 对自己连续点击的次数
            public static final long CLICK_WINDOW_MS = 3 * 1000; // 多长时间内点击有效
            public long[] clickTimes = new long[CLICK_COUNT];

            @Override
            public void onClick(View v) {
                // Keeps the last five tap times, oldest first; the screen-lock dialog opens when
                // the oldest is within 3 s of now, for example taps at 0, 0.5, 1, 1.5 and 2 s, and
                // the history is then reset so a sixth tap does not reopen it.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length-1] = SystemClock.uptimeMillis();

                if (clickTimes[0] >= (SystemClock.uptimeMillis() - CLICK_WINDOW_MS)) {
                    clickTimes = new long[CLICK_COUNT];
                    showScreenLockDialog(1);
                }
            }
        });
    }

    /**
     * 保存包间信息
     * @param str 包间信息
     */
    private void handleTableRegionInfo(String str) {

        dismissLoadingDialog();
        if (AppUtils.isBlank(str)) return;

        PostMessage<TableRegionInfo> tableRegionInfoData = new Gson().fromJson(str, new TypeToken<PostMessage<TableRegionInfo>>(){}.getType());

        if (tableRegionInfoData.getCode() > 0) {
            showToastText(tableRegionInfoData.getMessage());
            return;
        }

        // Replaces the app copy that the request methods and the door button read ids from.
        app.setTableRegionInfo(tableRegionInfoData.getValue());

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each finger-down restarts the ten-minute idle timer, so it only starts after the first
        // touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtils.debug(TAG, "dispatchTouchEvent------------- : " + ev.getAction());
            activityHandler.removeMessages(MSG_WHAT_IDLE_TIMEOUT);
            activityHandler.sendEmptyMessageDelayed(MSG_WHAT_IDLE_TIMEOUT, COUNTDOWN_MILLIS);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, menu and home presses are consumed, so this screen cannot be left with these keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfirmDialogEvent event) {

        // Records the agreement, tells listeners the club list changed and closes this screen.
        app.setPrivacyAgreed(true);
        EventBus.getDefault().post(new ClubListUpdatedEvent());
        finish();

    }

    public boolean bluetoothChecked;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs once per activity instance, on the first time its window gains focus, after the
        // layout is visible.
        if (!bluetoothChecked && hasFocus) {

            // The privacy flag is reset here and set again only by a ConfirmDialogEvent.
            app.setPrivacyAgreed(false);

            bluetoothChecked = true;

            enableBluetooth();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) {
            // 用户返回时，验证蓝牙是否开启
            if (resultCode != RESULT_OK) {
                showOpenBluetooth();
            }else{
                askForPermissionLl.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static final int ASK_FOR_PERMISSIONS_REQUEST = 2;

    private void enableBluetooth() {
        
        BluetoothManager bluetoothManager = (BluetoothManager) MainApplication.getContext().getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // The panel stays visible until Bluetooth is on; from Android S the connect permission is
        // requested first, otherwise the system enable screen opens directly.
        if (!bluetoothAdapter.isEnabled()) {
            askForPermissionLl.setVisibility(View.VISIBLE);

            // 请求蓝牙及定位权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // The reply comes to onRequestPermissionsResult with ASK_FOR_PERMISSIONS_REQUEST.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT}, ASK_FOR_PERMISSIONS_REQUEST);
            }else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }else{
            askForPermissionLl.setVisibility(View.GONE);
        }

    }

    @SuppressLint("HandlerLeak")
    private void showOpenBluetooth() {
        // Shows the panel whose button calls enableBluetooth again.
        askForPermissionLl.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == ASK_FOR_PERMISSIONS_REQUEST) {
            // The extra check uses BLUETOOTH below Android S and BLUETOOTH_CONNECT from S on.
            String permissionStr = Manifest.permission.BLUETOOTH;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionStr = Manifest.permission.BLUETOOTH_CONNECT;
            }
            if (grantResults.length > 0 ) {
                // grantResults[0] belongs to ACCESS_FINE_LOCATION, the first permission asked;
                // both it and the Bluetooth permission must be granted.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, permissionStr) == PackageManager.PERMISSION_GRANTED) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    // Hidden right away; onActivityResult shows it again if the user declines to
                    // enable Bluetooth.
                    askForPermissionLl.setVisibility(View.GONE);
                } else {
                    showOpenBluetooth();
                }
            }else{
                showOpenBluetooth();
            }
        }
    }

    @SuppressWarnings("rawtypes")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushEvent event) {

        LogUtils.debug(TAG, "onMessageEvent PushEvent... ... " + event.getMessage().getEvent());

        if("region_using_reserve_status".equals(event.getMessage().getEvent())) {

            // 获取包间信息状态，看是否有变化
            PushArgumentsRegionUsingReserveInfo regionUsingReserveInfo = new Gson().fromJson(event.getMessage().getArguments(),
                    new TypeToken<PushArgumentsRegionUsingReserveInfo>(){}.getType());

            // Arguments that parse to null are ignored.
            if (regionUsingReserveInfo == null) return;

            // Only pushes for the region stored in the app restart the chain; other regions'
            // pushes are ignored.
            if (regionUsingReserveInfo.getRegionId() == app.getTableRegionInfo().getId()) {
                canAllReserve();
            }
        }
    }
}
