/*
 * A dialog that opens a door. It works out which door to open, asks the server to open it, and
 * shows progress, success or failure, with retry, door selection and an auto-close countdown.
 * Server calls go through sendRequest with WeakMessageHandler, which routes each reply by its
 * request path to parseAccessControlInfo, parseAccessControlList or parseOpenResult on the main
 * thread. A door with no device ids but lock data in its additions is unlocked over phone
 * Bluetooth after the server accepts. For that reason Bluetooth permission and state are checked
 * when the view is created and again on retry. accessControlInfo, accessControlList and openAgain
 * are shared between the reply parsers and the button handlers.
 */
package unnamed;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.AccessControlAdditionsInfo;
import com.melritia.doorman.domain.AccessControlInfo;
import com.melritia.doorman.domain.AccessControlInfoData;
import com.melritia.doorman.domain.AccessControlInfoList;
import com.melritia.doorman.domain.PostMessage;
import com.melritia.doorman.widget.MyImageView;
import com.melritia.doorman.widget.TextViewFontIcon;
import com.ttlock.bl.sdk.api.EncryptionUtil;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockData;
import com.ttlock.bl.sdk.entity.LockError;
import com.umeng.pagesdk.PageManger;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.BorderItemDecoration;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 开门对话框
 */
public class OpenDoorDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = OpenDoorDialogFragment.class.getSimpleName();

    /**
     * Request codes matched in onRequestPermissionsResult and onActivityResult; each pairs only
     * with the request that used it.
     */
    public static final int REQUEST_PERMISSION = 1;
    public static final int REQUEST_ENABLE_BLUETOOTH = 2;


    /**
     * Set only by newInstance. A value of 0 means no preset door, so onViewCreated fetches the
     * list. A non-zero id also keeps list items with that id; relationId is sent unchanged in the
     * open request.
     */
    public int accessControlId;
    public int relationId;

    /**
     * The door being opened, set from the info reply or from a tapped list item. While it is still
     * null, openDoor fetches the info again instead of opening.
     */
    public AccessControlInfo accessControlInfo;

    public LinearLayout selectDoorLayout;
    public LinearLayout openDoorLayout;
    public SwipeRecyclerView doorRecyclerView;
    public ImageView statusImage;
    public ProgressBar progressBar;
    public TextViewFontIcon tipText;
    public RelativeLayout ttlockLayout;
    public MyImageView ttlockHand;
    public Button retryButton;
    public Button selectButton;
    public Button closeButton;

    /**
     * Becomes true on the first retry tap and stays true, so later Bluetooth checks open the door
     * instead of only preparing the Bluetooth service.
     */
    public boolean openAgain = false;

    /**
     * Doors kept from the list reply (main doors plus the preset id). When it is non-empty, the
     * select button comes back after each open so the user can pick another door.
     */
    public final ArrayList<AccessControlInfo> accessControlList = new ArrayList<>();

    /**
     * Bound to the main looper, so the reply parsers touch views on the UI thread; it holds the
     * fragment only weakly.
     */
    public final WeakMessageHandler handler = new WeakMessageHandler(Looper.getMainLooper(), this);

    /**
     * 获取门禁信息
     */
    private void getAccessControlInfo() {
        showLoading();
        // The path doubles as the reply key: WeakMessageHandler compares it exactly, so changing
        // it here alone leaves the reply unhandled.
        sendRequest(handler, "table/club/access_control/info",
                RequestParamsBuilder.build(getActivity(), "\"id\":" + accessControlId));
    }

    /**
     * 获取门禁列表
     */
    private void getAccessControlList() {
        showLoading();
        // Asks for up to 99 available doors; this path keeps its leading slash, matching the
        // string in handleMessage.
        sendRequest(handler, "/table/club/access_control/accessControls",
                RequestParamsBuilder.build(getActivity(), "\"showCount\":99,\"status\":\"available\""));
    }

    /**
     * 是否纯呤呤锁
     *
     * @return true：是；false：否
     */
    private boolean isTtlockOnly() {
        // Lock-only means deviceId 0, an empty faceDeviceId and non-empty additions; such a door
        // is unlocked over Bluetooth after the server accepts. accessControlInfo must be non-null
        // here.
        return accessControlInfo.getDeviceId() == 0 && TextUtils.isEmpty(accessControlInfo.getFaceDeviceId()) && !TextUtils.isEmpty(accessControlInfo.getAdditions());
    }

    /**
     * 执行开门
     */
    private void openDoor() {
        if (accessControlInfo == null) {
            // Retry after a refused door-info reply: ask for the door again, which opens it.
            getAccessControlInfo();
            return;
        }
        statusImage.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        // Lock-only doors show the moving hand and the lock tip while the request runs; other
        // doors show the spinner.
        if (isTtlockOnly()) {
            ttlockLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tipText.setText(R.string.open_door_ing_tip2);

            startShakeAnimation(ttlockHand, 0);
        } else {
            ttlockLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            tipText.setText(R.string.open_door_ing_tip);
        }
        // Select is hidden while a request is in flight and shown again on success or failure.
        if (accessControlList.size() > 0) {
            selectButton.setVisibility(View.GONE);
        }
        // fromDoorman is fixed at 1; relationId comes from newInstance.
        sendRequest(handler, "table/club/access_control/open",
                RequestParamsBuilder.build(getActivity(),
                        "\"id\":" + accessControlInfo.getId() + ",\"fromDoorman\":1,\"relationId\":" + relationId));
    }

    /**
     * 显示开门成功
     */
    private void showOpenSuccess() {
        // For lock-only doors the server's acceptance is not yet success: the success screen waits
        // for the Bluetooth unlock in controlTtlockLock.
        if (isTtlockOnly()) {
            controlTtlockLock();
        } else {
            retryButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.mipmap.ic_success);
            tipText.setText(R.string.open_door_success_tip);
            if (accessControlList.size() > 0) {
                selectButton.setVisibility(View.VISIBLE);
            }
            startCloseCountdown();
        }
    }

    /**
     * 通过呤呤锁蓝牙开锁
     */
    private void controlTtlockLock() {
        Gson gson = new Gson();
        Type type = new TypeToken<AccessControlAdditionsInfo>() {
        }.getType();
        // additions holds JSON mapped onto AccessControlAdditionsInfo, whose lockData string is
        // parsed again here to read the lock's MAC.
        AccessControlAdditionsInfo additionsInfo = gson.fromJson(accessControlInfo.getAdditions(), type);
        LockData lockData = EncryptionUtil.parseLockData(additionsInfo.getLockData());
        String lockMac = "00:00:00:00:00:00";
        if (lockData != null) {
            lockMac = lockData.getLockMac();
        }

        // A non-blank MAC from the additions is used in preference to the one parsed from
        // lockData. Both callbacks mirror parseOpenResult's screens. Only success starts the close
        // countdown, so after a failed unlock the dialog stays open for retry.
        TTLockClient.getDefault().controlLock(3, additionsInfo.getLockData(), AppUtils.isBlank(additionsInfo.getMac()) ? lockMac : additionsInfo.getMac(), new ControlLockCallback() {
            @Override
            public void onControlLockSuccess(ControlLockResult controlLockResult) {
                progressBar.setVisibility(View.GONE);
                ttlockLayout.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.mipmap.ic_success);
                tipText.setText(R.string.open_door_success_tip);

                retryButton.setVisibility(View.VISIBLE);
                if (accessControlList.size() > 0) {
                    selectButton.setVisibility(View.VISIBLE);
                }
                startCloseCountdown();
            }

            @Override
            public void onFail(LockError lockError) {
                progressBar.setVisibility(View.GONE);
                ttlockLayout.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.mipmap.ic_fail);
                // The failure template gets the error code and message joined by a colon.
                tipText.setText(String.format(getString(R.string.open_door_fail_tip), lockError.getErrorCode() + ":" + lockError.getErrorMsg()));
                retryButton.setVisibility(View.VISIBLE);
                if (accessControlList.size() > 0) {
                    selectButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 检查蓝牙并执行开门
     */
    private void checkBluetoothAndOpen() {
        BluetoothManager bluetoothManager = (BluetoothManager) MainApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // With Bluetooth off on Android 12 or later and BLUETOOTH_CONNECT not granted, permissions
        // are requested first and onRequestPermissionsResult then shows the enable prompt.
        // Otherwise the system enable prompt is shown at once, and onActivityResult handles the
        // outcome.
        if (!bluetoothAdapter.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.BLUETOOTH_CONNECT
                }, REQUEST_PERMISSION);
            } else {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
            }
        } else {
            // On the first check (from onViewCreated), the door is opened by the info or list
            // reply, so only the Bluetooth service is prepared; after a retry tap the open happens
            // here.
            if (openAgain) {
                openDoor();
            } else {
                TTLockClient.getDefault().prepareBTService(PageManger.getApplicationContext());
            }
        }
    }

    /**
     * 显示蓝牙权限提示对话框
     */
    @SuppressLint("HandlerLeak")
    private void showBluetoothPermissionDialog() {
        // Shown when permission or enabling is refused; a message with what 1 from the dialog
        // reruns the Bluetooth check, so the user can try again until Bluetooth is on.
        ClickUtils.showDialog(requireActivity(), getResources().getString(R.string.dialog_tip_warning),
                getResources().getString(R.string.bluetooth_permission_required), null, 2,
                null, null, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void dispatchMessage(Message msg) {
                        if (msg.what == 1) {
                            checkBluetoothAndOpen();
                        }
                    }
                });
    }


    /**
     * 开始自动关闭倒计时
     */
    private void startCloseCountdown() {
        // Only one timer exists. The first success starts a 120 s countdown that ticks each
        // second; later successes call reset(0) on it instead of starting another.
        CloseCountDownTimer timer = countDownTimer;
        if (timer == null) {
            (countDownTimer = new CloseCountDownTimer(120 * 1000, 1000) {
                @Override
                public void onTick(long milliSecond, int percentage) {
                    if (OpenDoorDialogFragment.this.getActivity() != null) {
                        // Shows whole seconds left, e.g. 119500 ms gives 119. Ticks after the
                        // fragment detaches are skipped, since getString would throw there.
                        closeButton.setText(OpenDoorDialogFragment.this.getString(R.string.close_delay_time, milliSecond / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    // Skips dismiss when the fragment no longer has a fragment manager.
                    if (OpenDoorDialogFragment.this.getFragmentManager() != null) {
                        OpenDoorDialogFragment.this.dismiss();
                    }
                }
            }).start();
        } else {
            timer.reset(0);
        }
    }

    /**
     * The only place the ids are set; a fragment built any other way has both at 0 and takes the
     * list path.
     */
    public static OpenDoorDialogFragment newInstance(int accessControlId, int relationId) {
        OpenDoorDialogFragment fragment = new OpenDoorDialogFragment();
        fragment.accessControlId = accessControlId;
        fragment.relationId = relationId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_door_dialog, container, false);

        selectDoorLayout = view.findViewById(R.id.select_door_ll);
        openDoorLayout = view.findViewById(R.id.open_door_ll);
        doorRecyclerView = view.findViewById(R.id.recycler_view_door);
        statusImage = view.findViewById(R.id.open_door_status_iv);
        progressBar = view.findViewById(R.id.open_door_progressbar);
        tipText = view.findViewById(R.id.open_door_tip_tv);
        ttlockLayout = view.findViewById(R.id.open_door_ttlock_rl);
        ttlockHand = view.findViewById(R.id.open_door_ttlock_hand);
        retryButton = view.findViewById(R.id.open_door_again);
        selectButton = view.findViewById(R.id.open_door_select_bt);
        closeButton = view.findViewById(R.id.close_dialog);

        // tipText is clickable too: in onClick it posts a help page address.
        retryButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        tipText.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog ignores outside taps and back presses, so it closes only through dismiss: the
        // close button, the countdown or the settings button.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    private AnimatorSet shakeAnimation;

    private void startShakeAnimation(View target, int offset) {
        // One shake at a time: a new open replaces the running one.
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
        }
        List<Animator> animatorList = new ArrayList<>();
        // Moves the target from -50 to 50 and back to -50 in one second, restarting until
        // cancelled here or in onDismiss; offset is the start delay in ms.
        ObjectAnimator  translationY = ObjectAnimator.ofFloat(target, "translationY", -50, 50, -50);
        translationY.setDuration(1000);
        translationY.setRepeatCount(ValueAnimator.INFINITE);
        translationY.setRepeatMode(ValueAnimator.RESTART);
        translationY.start();
        animatorList.add(translationY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorList);
        set.setStartDelay(offset);
        set.start();
        shakeAnimation = set;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.log(TAG, "accessControlId : " + accessControlId);
        // With no preset id, or no table region info, the dialog falls back to the list so the
        // user picks a door; otherwise the preset door's info is fetched and opened at once.
        if (accessControlId == 0) {
            getAccessControlList();
        } else {
            if (MainApplication.getInstance().getTableRegionInfo() != null) {
                getAccessControlInfo();
            } else {
                getAccessControlList();
            }
        }
        // Runs alongside the request, so Bluetooth is ready or being enabled by the time a
        // lock-only door needs it.
        checkBluetoothAndOpen();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_door_again:
                // From now on Bluetooth checks open the door directly; openDoor fetches the info
                // again if none was loaded.
                openAgain = true;
                checkBluetoothAndOpen();
                break;
            case R.id.accept:
                startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
                dismiss();
                break;
            case R.id.open_door_select_bt:
                selectDoorLayout.setVisibility(View.VISIBLE);
                openDoorLayout.setVisibility(View.GONE);
                break;
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.open_door_tip_tv:
                String url = "https://admin.example/help/#/detail?categoryId=81&articleId=96";
                // Posts the help page address as an OpenUrlEvent for an event bus subscriber to
                // open.
                EventBus.getDefault().post(new OpenUrlEvent(url, 0));
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the Bluetooth service started by prepareBTService and cancels the hand animation,
        // whichever way the dialog closed.
        TTLockClient.getDefault().stopBTService();
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Needs the first result (fine location) and BLUETOOTH_CONNECT granted to go on to the
            // enable prompt; otherwise the permission dialog explains and offers to check again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
            } else {
                showBluetoothPermissionDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode == Activity.RESULT_OK) {
                // Matches the enabled branch of checkBluetoothAndOpen; a declined prompt leads to
                // the permission dialog.
                if (openAgain) {
                    openDoor();
                } else {
                    TTLockClient.getDefault().prepareBTService(PageManger.getApplicationContext());
                }
            } else {
                showBluetoothPermissionDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 解析门禁信息返回数据
     *
     * @param content content
     */
    private void parseAccessControlInfo(String content) {
        hideLoading();
        // A blank reply is dropped after the loader is hidden; nothing else changes.
        if (AppUtils.isBlank(content)) {
            return;
        }
        AccessControlInfoData info = new Gson().fromJson(content, new TypeToken<AccessControlInfoData>() {
        }.getType());
        // A positive code is a refusal. accessControlInfo stays as it was, so with no door loaded
        // the retry button fetches the info again through openDoor.
        if (info.getCode() > 0) {
            showToast(info.getMessage());
            retryButton.setVisibility(View.VISIBLE);
        } else {
            accessControlInfo = info.getValue();
            openDoor();
        }
    }

    /**
     * 解析门禁列表返回数据
     *
     * @param content content
     */
    private void parseAccessControlList(String content) {
        hideLoading();
        if (AppUtils.isBlank(content)) {
            return;
        }
        AccessControlInfoList info = new Gson().fromJson(content, new TypeToken<AccessControlInfoList>() {
        }.getType());
        if (info.getCode() > 0) {
            showToast(info.getMessage());
            return;
        }

        // A missing or empty list leaves the views as they are.
        if (info.getValue() == null || info.getValue().getData().size() == 0) {
            return;
        }
        progressBar.setVisibility(View.GONE);

        for (AccessControlInfo item : info.getValue().getData()) {
            // Keeps main doors and the preset door: e.g. with 7 preset, items {3 main, 7, 9} keep
            // 3 and 7.
            if (item.getIsMainDoor() == 1 || item.getId() == accessControlId) {
                accessControlList.add(item);
            }
        }
        if (accessControlList.size() > 0) {
            selectDoorLayout.setVisibility(View.VISIBLE);
            openDoorLayout.setVisibility(View.GONE);
            // Two-column grid with 20 dp transparent borders; tapping a door switches back to the
            // open layout, stores that door and opens it.
            doorRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            doorRecyclerView.addItemDecoration(new BorderItemDecoration(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.transparent),
                    AppUtils.dpToPx(getContext(), 20), AppUtils.dpToPx(getContext(), 20)));

            doorRecyclerView.setOnItemClickListener((v, position) -> {
                openDoorLayout.setVisibility(View.VISIBLE);
                selectDoorLayout.setVisibility(View.GONE);
                accessControlInfo = accessControlList.get(position);
                openDoor();
            });
            AccessControlAdapter adapter = new AccessControlAdapter(getContext(), accessControlList);
            doorRecyclerView.setAdapter(adapter);
        } else {
            // No usable door: shows the failure icon with the empty-list tip.
            openDoorLayout.setVisibility(View.VISIBLE);
            selectDoorLayout.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.mipmap.ic_fail);
            tipText.setText(R.string.open_door_ac_empty);
        }
    }

    /**
     * 解析执行开门返回
     *
     * @param content content
     */
    private void parseOpenResult(String content) {
        hideLoading();
        if (AppUtils.isBlank(content)) {
            return;
        }
        PostMessage<Object> result = new Gson().fromJson(content, new TypeToken<PostMessage<Object>>() {
        }.getType());
        // A positive code is a refusal: its message is shown as the failure, with retry (and select).
        if (result.getCode() > 0) {
            showToast(result.getMessage());
            progressBar.setVisibility(View.GONE);
            ttlockLayout.setVisibility(View.GONE);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.mipmap.ic_fail);
            // The server message fills the failure template, so the toast and tip text show the
            // same reason.
            tipText.setText(String.format(getString(R.string.open_door_fail_tip), result.getMessage()));
            retryButton.setVisibility(View.VISIBLE);
            if (accessControlList.size() > 0) {
                selectButton.setVisibility(View.VISIBLE);
            }
        } else {
            showOpenSuccess();
        }
    }

    /**
     * 通过弱引用将请求结果分发给对话框
     */
    public static class WeakMessageHandler extends Handler {
        public final WeakReference<OpenDoorDialogFragment> fragmentRef;

        public WeakMessageHandler(@NonNull Looper looper, OpenDoorDialogFragment fragment) {
            super(looper);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Replies for a fragment that has been collected are dropped. Only what 1 carries a
            // reply, with the request path under method and the body under data.
            OpenDoorDialogFragment fragment = fragmentRef.get();
            if (fragment != null && msg.what == 1) {
                String method = msg.getData().getString("method", "");
                String content = msg.getData().getString("data");
                if ("table/club/access_control/info".equals(method)) {
                    fragment.parseAccessControlInfo(content);
                } else if ("/table/club/access_control/accessControls".equals(method)) {
                    fragment.parseAccessControlList(content);
                } else if ("table/club/access_control/open".equals(method)) {
                    fragment.parseOpenResult(content);
                }
            }
        }
    }

}
