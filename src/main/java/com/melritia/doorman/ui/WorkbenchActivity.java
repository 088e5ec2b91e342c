/*
 * Drives a workbench screen that loads club and role data, shows the club's welcome header, and
 * opens dialogs and a code scanner in response to taps and EventBus events. onCreate sends two
 * requests through sendRequest, passing activityHandler. Replies come back to that handler as
 * messages keyed by their "method" name, and each is routed to a matching handle method. The
 * club-info reply sets the shared club info and then triggers the QR-code request. Every touch
 * restarts a ten-minute idle timer that closes open dialogs. On the first window focus the
 * activity checks Bluetooth and runtime permissions and starts BaseService.
 */
package com.melritia.doorman.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.melritia.doorman.domain.ClubInformation;
import com.melritia.doorman.domain.PostMessage;
import com.melritia.doorman.domain.RoleInfoData;
import com.melritia.doorman.domain.UserInfo;
import com.melritia.doorman.service.BaseService;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppUtils;
import unnamed.BackToScanEvent;
import unnamed.BannerImageAdapter;
import unnamed.BaseDialogFragment;
import unnamed.CheckCodeInputDialog;
import unnamed.CheckInSettingEvent;
import unnamed.CheckTargetUserInfoEvent;
import unnamed.ChooseTableEvent;
import unnamed.ClickUtils;
import unnamed.ClubListUpdatedEvent;
import unnamed.ConfirmDialogEvent;
import unnamed.LogUtils;
import unnamed.LoginQrcodeDialog;
import unnamed.LogoutEvent;
import unnamed.NoTargetUserEvent;
import unnamed.PayDialogEvent;
import unnamed.PermissionHelper;
import unnamed.RequestParamsBuilder;
import unnamed.ReserveCodeDialog;

/**
 * Serves as the click listener for the four buttons wired in onCreate, all routed through onClick.
 */
public class WorkbenchActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = WorkbenchActivity.class.getSimpleName();

    /**
     * The request codes tell Bluetooth-enable, permission and scanner results apart in
     * onActivityResult and onRequestPermissionsResult.
     */
    public static final int REQUEST_ENABLE_BLUETOOTH = 0x1;
    public static final int REQUEST_PERMISSIONS = 0x2;
    public static final int REQUEST_SCAN_CODE = 0x3;

    /**
     * The value 4 keeps the idle message apart from what == 1, which handleMessage reads as a
     * network reply.
     */
    public static final int MSG_IDLE_TIMEOUT = 0x4;

    /**
     * Gets an adapter only when a CheckInSettingEvent with pictures arrives.
     */
    public Banner<String, BannerImageAdapter> bannerView;

    /**
     * Visible while Bluetooth is off or a needed permission is missing, and hidden once
     * checkPermissions finds everything granted.
     */
    public LinearLayout permissionLayout;

    /**
     * Set from hasFocus in onWindowFocusChanged, so startup repeats until the window has actually
     * gained focus; it also gates banner updates.
     */
    public boolean serviceStarted;

    /**
     * Holds the activity only through a WeakReference, so a pending delayed idle message does not
     * keep a destroyed activity alive; messages that arrive after collection are dropped.
     */
    public static class ActivityHandler extends Handler {

        public final WeakReference<WorkbenchActivity> activityRef;

        public ActivityHandler(@NonNull Looper looper, WorkbenchActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WorkbenchActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            String method;
            Bundle data;
            // Replies carry the endpoint name under "method" and the body under "data"; a missing
            // name defaults to "" and is ignored by the default branch.
            if (msg.what == 1) {
                method = msg.getData().getString("method", "");
                data = msg.getData();
                switch (method) {
                    case "club/club/club/getInfo":
                        dispatchClubInfo(activity, data.getString("data"));
                        break;
                    case "/message/club/we_app/getQrCode":
                        dispatchWechatContact(activity, data.getString("data"));
                        break;
                    case "user/club/role/infoByUserId":
                        dispatchRoleInfo(activity, data.getString("data"));
                        break;
                    default:
                        break;
                }
            } else if (msg.what == MSG_IDLE_TIMEOUT) {
                // close every open dialog after the idle timeout
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // Only BaseDialogFragment instances are removed, so other fragments stay.
                // commitAllowingStateLoss is used because the timer can fire after the state has
                // been saved, when a plain commit would throw.
                List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
                for (Fragment f : fragmentList) {
                    if (f instanceof BaseDialogFragment) {
                        transaction.remove(f);
                    }
                }
                transaction.commitAllowingStateLoss();
            }
        }

    }

    /**
     * Bound to the main looper, so every handle method runs on the UI thread and can touch views
     * directly.
     */
    public final ActivityHandler activityHandler = new ActivityHandler(Looper.getMainLooper(), this);

    /**
     * The loading dialog shown here is dismissed in each handle method, whichever reply comes
     * first.
     */
    private void requestClubInfo() {
        showLoadingDialog();
        sendRequest(activityHandler, "club/club/club/getInfo", RequestParamsBuilder.build(this, ""));
    }

    /**
     * Reads the club id from app.getClubInfo(), so it must run only after handleClubInfo has
     * stored the club info. The parameter text is a JSON fragment without braces.
     */
    private void requestQrCode() {
        sendRequest(activityHandler, "/message/club/we_app/getQrCode", RequestParamsBuilder.build(this,
                "\"page\":\"pages/club/home/index?id=" + app.getClubInfo().getId() + "\",\"is_hyaline\":1"));
    }

    /**
     * Asks for the role of the logged-in user, whose id is sent as targetUserId.
     */
    private void requestRoleInfo() {
        sendRequest(activityHandler, "user/club/role/infoByUserId", RequestParamsBuilder.build(this, "\"targetUserId\":"
                + app.getLoginUserId()));
    }

    /**
     * These static dispatchers let the static handler and listeners reach the activity's private
     * instance methods.
     */
    public static void dispatchClubInfo(WorkbenchActivity activity, String data) {
        activity.handleClubInfo(data);
    }

    public static void dispatchWechatContact(WorkbenchActivity activity, String data) {
        activity.handleWechatContact(data);
    }

    public static void dispatchRoleInfo(WorkbenchActivity activity, String data) {
        activity.handleRoleInfo(data);
    }

    public static void dispatchTapUnlock(WorkbenchActivity activity, int lockMode) {
        activity.showScreenLockDialog(lockMode);
    }

    /**
     * Skips blank replies. A code above zero is an error: its message is shown as a toast, and the
     * QR-code request is not chained.
     */
    private void handleClubInfo(String data) {
        dismissLoadingDialog();
        if (AppUtils.isBlank(data)) {
            return;
        }
        ClubInformation baseInfo = new Gson().fromJson(data, new TypeToken<ClubInformation>() {
        }.getType());
        if (baseInfo.getCode() > 0) {
            showToastText(baseInfo.getMessage());
            return;
        }
        app.setClubInfo(baseInfo.getValue());
        String title = app.getClubInfo().getTitle();
        String sub = "";
        boolean matched = false;
        // Splits a trailing qualifier off the title, trying full-width parentheses, then ASCII
        // parentheses, then 【】; each loop breaks after its first match. For example, "Star
        // Club（Downtown）" becomes the title "Star Club" and sub "Downtown". The start + 1 and end
        // - 1 offsets drop the brackets, and any space before the bracket stays in the title.
        Matcher matcherCn = Pattern.compile("（.*?）").matcher(title);
        while (matcherCn.find()) {
            matched = true;
            sub = title.substring(matcherCn.start() + 1, matcherCn.end() - 1);
            title = title.substring(0, matcherCn.start());
            break;
        }
        if (!matched) {
            Matcher matcherEn = Pattern.compile("\\(.*?\\)").matcher(title);
            while (matcherEn.find()) {
                matched = true;
                sub = title.substring(matcherEn.start() + 1, matcherEn.end() - 1);
                title = title.substring(0, matcherEn.start());
                break;
            }
        }
        if (!matched) {
            Matcher matcherBr = Pattern.compile("【.*?】").matcher(title);
            while (matcherBr.find()) {
                sub = title.substring(matcherBr.start() + 1, matcherBr.end() - 1);
                title = title.substring(0, matcherBr.start());
                break;
            }
        }
        TextView welcomeLabel = findViewById(R.id.welcome_club_text);
        // An empty bracket pair such as "Club()" leaves sub empty, so only "Club" is shown without
        // the formatted suffix.
        if (!TextUtils.isEmpty(sub)) {
            welcomeLabel.setText(String.format(getString(R.string.display_welcome_club_with_sub), title, sub));
        } else {
            welcomeLabel.setText(title);
        }
        SimpleDraweeView icon = findViewById(R.id.welcome_iv);
        // Falls back to the launcher icon when the club has no logo URL.
        if (AppUtils.isBlank(app.getClubInfo().getLogo())) {
            icon.setImageResource(R.mipmap.ic_launcher);
        } else {
            icon.setImageURI(Uri.parse(app.getClubInfo().getLogo()));
        }
        // The QR request is chained here because it reads the club id that was just stored.
        requestQrCode();
    }

    /**
     * A code of 0 shows the returned image URL, and any other code hides the view. The tap
     * listener is attached either way, but a hidden view receives no taps.
     */
    private void handleWechatContact(String data) {
        dismissLoadingDialog();
        if (AppUtils.isBlank(data)) {
            return;
        }
        PostMessage<String> resultData = new Gson().fromJson(data, new TypeToken<PostMessage<String>>() {
        }.getType());
        SimpleDraweeView contactWechat = findViewById(R.id.welcome_contact_wechat);
        if (resultData.getCode() == 0) {
            contactWechat.setVisibility(View.VISIBLE);
            contactWechat.setImageURI(Uri.parse(resultData.getValue()));
        } else {
            contactWechat.setVisibility(View.GONE);
        }
        // five taps within three seconds open the lock dialog
        contactWechat.setOnClickListener(new View.OnClickListener() {
            // Holds the times of the last five taps. Each tap shifts the array left and appends
            // the current uptime, then checks whether the oldest tap was within 3000 ms. For
            // example, taps at 0, 500, 1000, 1500 and 2000 ms give 0 >= 2000 - 3000, so the dialog
            // opens. Resetting to zeros stops a sixth quick tap from firing again.
            private long[] clickTimes = new long[5];

            @Override
            public void onClick(View v) {
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if (clickTimes[0] >= SystemClock.uptimeMillis() - 3000L) {
                    clickTimes = new long[5];
                    dispatchTapUnlock(WorkbenchActivity.this, 1);
                }
            }
        });
    }
    /**
     * On success, stores the role info in the application object for use elsewhere; a code above
     * zero shows the server message instead.
     */
    private void handleRoleInfo(String data) {
        dismissLoadingDialog();
        if (AppUtils.isBlank(data)) {
            return;
        }
        RoleInfoData baseInfo = new Gson().fromJson(data, new TypeToken<RoleInfoData>() {
        }.getType());
        if (baseInfo.getCode() > 0) {
            showToastText(baseInfo.getMessage());
            return;
        }
        app.setRoleInfo(baseInfo.getValue());
    }

    /**
     * Runs when Bluetooth is off, the camera permission is missing, or the Bluetooth permission is
     * missing (BLUETOOTH_CONNECT from Android 12, BLUETOOTH before). If a runtime permission is
     * missing it asks for permissions; otherwise only Bluetooth is off, and it asks the user to
     * enable it. With everything in place it hides the prompt and starts BaseService.
     */
    private void checkPermissions() {
        // 获取默认的蓝牙适配器
        BluetoothAdapter blueAdapter = ((BluetoothManager) MainApplication.getInstance()
                .getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        // 判断蓝牙是否开启
        if (!blueAdapter.isEnabled() || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                      ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            permissionLayout.setVisibility(View.VISIBLE);
            // && binds tighter than ||, so this reads: API 23+ and (on API 31+ the connect
            // permission is missing, or the camera permission is missing). On other versions the
            // enable-Bluetooth request is sent instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                      && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                // Location permissions are requested alongside, but only the first result and the
                // Bluetooth and camera permissions are checked in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH,
                        Manifest.permission.CAMERA
                }, REQUEST_PERMISSIONS);
            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH);
            }
        } else {
            permissionLayout.setVisibility(View.GONE);
            startService(new Intent(WorkbenchActivity.this, BaseService.class));
        }
    }

    @SuppressLint("HandlerLeak")
    private void startServiceWithPrompt() {
        permissionLayout.setVisibility(View.VISIBLE);
        startService(new Intent(WorkbenchActivity.this, BaseService.class));
    }

    /**
     * Removes any dialog still shown under the same tag before showing a new one, and puts the
     * change on the back stack; show commits the transaction.
     */
    public void showReserveCodeDialog() {
        // Ensure that only a single instance is present.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag("ReserveCodeDialogFragment");
        if (frag != null) {
            transaction.remove(frag);
        }
        transaction.addToBackStack(null);

        // Create and show the dialog.
        ReserveCodeDialog newFragment = ReserveCodeDialog.newInstance();
        newFragment.show(transaction, "ReserveCodeDialogFragment");
    }

    /**
     * userId is the scanned value, or null when the user chose to type the code instead.
     */
    public void showCheckCodeInputDialog(String userId) {
        // Ensure that only a single instance is present.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag("CheckCodeInputDialogFragment");
        if (frag != null) {
            transaction.remove(frag);
        }
        transaction.addToBackStack(null);

        // Create and show the dialog.
        CheckCodeInputDialog newFragment = CheckCodeInputDialog.newInstance(userId);
        newFragment.show(transaction, "CheckCodeInputDialogFragment");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtils.log(TAG, "dispatchTouchEvent------------- : " + ev.getAction());
            activityHandler.removeMessages(MSG_IDLE_TIMEOUT);
            activityHandler.sendEmptyMessageDelayed(MSG_IDLE_TIMEOUT, 600000L);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode != Activity.RESULT_OK) {
                startServiceWithPrompt();
            } else {
                startService(new Intent(WorkbenchActivity.this, BaseService.class));
            }
        } else if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == CheckCodeActivity.RESULT_CODE_SCANNED) {
                showCheckCodeInputDialog(data.getStringExtra(CheckCodeActivity.EXTRA_FROM_SCAN_CODE));
            } else if (resultCode == CheckCodeActivity.RESULT_CODE_TO_INPUT_CODE) {
                showCheckCodeInputDialog(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.welcome_contact_manger_ll:
                showClubContactDialog();
                break;
            case R.id.scan_qrcode_bt:
                EventBus.getDefault().post(new NoTargetUserEvent());
                break;
            case R.id.reserve_code_bt:
                showReserveCodeDialog();
                break;
            case R.id.ask_for_permission_bt:
                if (PermissionHelper.check(WorkbenchActivity.this, Manifest.permission.CAMERA)
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        || PermissionHelper.check(WorkbenchActivity.this, Manifest.permission.BLUETOOTH_CONNECT))) {
                    checkPermissions();
                } else {
                    openAppSettings();
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseService.register(WorkbenchActivity.this, TAG);
        setContentView(R.layout.activity_workbench);
        findViewById(R.id.welcome_contact_manger_ll).setOnClickListener(this);
        findViewById(R.id.scan_qrcode_bt).setOnClickListener(this);
        findViewById(R.id.reserve_code_bt).setOnClickListener(this);
        findViewById(R.id.ask_for_permission_bt).setOnClickListener(this);
        permissionLayout = findViewById(R.id.ask_for_permission_ll);
        bannerView = findViewById(R.id.banner);
        requestClubInfo();
        requestRoleInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayDialogEvent event) {
        LogUtils.log(TAG, "onMessageEvent PayDialogEvent... ...");
        showPayDialog(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                          ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BLUETOOTH);
                permissionLayout.setVisibility(View.GONE);
            } else {
                startServiceWithPrompt();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing login or missing club info posts LogoutEvent for whichever subscriber handles
        // logout.
        if (!app.isLoggedIn() || (app.getClubInfo() == null)) {
            EventBus.getDefault().post(new LogoutEvent());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Marks privacy as not agreed and starts the service; ConfirmDialogEvent later sets it to
        // true. If focus is false the flag stays false, and the whole block repeats on the next
        // focus change.
        if (!serviceStarted) {
            app.setPrivacyAgreed(false);
            startService(new Intent(WorkbenchActivity.this, BaseService.class));
            serviceStarted = hasFocus;
            checkPermissions();
        }
    }

    @Override
    public void onSessionReady() {
        super.onSessionReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckInSettingEvent event) {
        LogUtils.log(TAG, "onMessageEvent CheckInSettingEvent... ...");
        // The banner is set up only after startup and only with at least one picture. It loops
        // every 5000 ms with 10 dp indicator spacing and is bound to this activity's lifecycle.
        if (serviceStarted && bannerView != null && event.getCheckInSetting() != null
                && event.getCheckInSetting().getPictures().size() > 0) {
            bannerView.setAdapter(new BannerImageAdapter(WorkbenchActivity.this,
                    event.getCheckInSetting().getPictures()))
                    .setIndicator(new CircleIndicator(WorkbenchActivity.this))
                    .setIndicatorSpace(BannerUtils.dp2px(10f))
                    .isAutoLoop(true).setLoopTime(5000)
                    .addBannerLifecycleObserver(WorkbenchActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfirmDialogEvent event) {
        app.setPrivacyAgreed(true);
        EventBus.getDefault().post(new ClubListUpdatedEvent());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackToScanEvent event) {
        LogUtils.log(TAG, "onMessageEvent NeedToScanCodeEvent... ... ...");
        startActivityForResult(new Intent(WorkbenchActivity.this, CheckCodeActivity.class), REQUEST_SCAN_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NoTargetUserEvent event) {
        LogUtils.log(TAG, "onMessageEvent NeedToCheckTargetUserEvent... ... ...");
        // Ensure that only a single instance is present.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment frag = getSupportFragmentManager().findFragmentByTag("CheckUserDialogFragment");
        if (frag != null) {
            transaction.remove(frag);
        }
        transaction.addToBackStack(null);

        // Create and show the dialog.
        LoginQrcodeDialog newFragment = LoginQrcodeDialog.newInstance();
        newFragment.show(transaction, "CheckUserDialogFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChooseTableEvent event) {
        LogUtils.log(TAG, "onMessageEvent NeedSelectTableEvent... ... ...");
        showRegionSelectDialog(event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckTargetUserInfoEvent event) {
        LogUtils.log(TAG, "onMessageEvent CheckTargetUserInfoEvent... ...");
        final UserInfo user = event.getUserInfo();
        if (user == null || (user.getId() == 0)) {
            showToast(R.string.check_user_empty);
        } else {
            app.setTargetUser(user);
            startActivityForResult(new Intent(WorkbenchActivity.this, CheckCodeActivity.class), REQUEST_SCAN_CODE);
        }
    }

}
