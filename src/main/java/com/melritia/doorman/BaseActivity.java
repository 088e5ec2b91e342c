/*
 * Shared base for the app's screens. On creation it sets up the action bar and the loading dialog.
 * It listens on EventBus only between onResume and onPause, so bus events (logout, club change,
 * URL, image, door, clipboard, collapse suppression) act only on the visible screen, clearing the
 * session or showing a single-instance dialog fragment. Network replies come back through a weakly
 * held handler, and version checks run checkAppVersion, sendRequest, WeakHandler, then
 * processUpdateInfo. While the window lacks focus and the screen is not paused or suppressed, a
 * repeating task collapses the status bar panels through reflection.
 */
package com.melritia.doorman;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.domain.TableRegionSelectParamInfo;
import com.melritia.doorman.domain.UpdateInfoMain;
import com.melritia.doorman.service.VersionService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccessControlEvent;
import unnamed.ApiPostRequest;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.ClickUtils;
import unnamed.ClipboardEvent;
import unnamed.ClubContactDialogFragment;
import unnamed.ClubListUpdatedEvent;
import unnamed.ImageShowDialogFragment;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.LogoutEvent;
import unnamed.OpenDoorDialogFragment;
import unnamed.OpenUrlEvent;
import unnamed.PasswordDialogFragment;
import unnamed.PayDialog;
import unnamed.PayParams;
import unnamed.PreferenceUtils;
import unnamed.RegionInfoDialogFragment;
import unnamed.RegionSelectDialogFragment;
import unnamed.RequestParamsBuilder;
import unnamed.ScreenUtils;
import unnamed.ShowImageEvent;
import unnamed.StatusBarUtils;
import unnamed.SuppressCollapseEvent;
import unnamed.ToastUtils;
import unnamed.UsbPrinterManager;
import unnamed.WebViewDialogFragment;

public class BaseActivity extends AppCompatActivity {
	public static String tag = BaseActivity.class.getSimpleName();

	public MainApplication app;

	public LoadingDialog loadingDialog = null;

	/**
	 * Read by the collapse loop on every tick: the loop keeps rescheduling only while
	 * windowFocused and paused are both false.
	 */
	public boolean windowFocused;
	public boolean paused;
	public Handler handler;
	/**
	 * Stays null until processUpdateInfo finds a newer server version; the download button reads
	 * it through getApkFileName.
	 */
	public StringBuilder apkFileName;
	/**
	 * Set by checkAppVersion before the request goes out. When true, processUpdateInfo shows no
	 * dialog unless the server forces a launch prompt, and it never shows the up-to-date notice.
	 */
	public boolean launchCheck = false;

	public boolean immersive = false;

	/**
	 * Toggled only by SuppressCollapseEvent; while true, the collapse loop neither starts nor
	 * reschedules.
	 */
	public boolean suppressCollapse = false;

	public static final int requestCode = 0x10001;

	/**
	 * Holds the activity weakly so a reply still pending does not keep a finished activity alive.
	 * Messages that arrive after the activity has been collected are dropped.
	 */
	public static class WeakHandler extends Handler {
		public final WeakReference<BaseActivity> activityRef;

		public WeakHandler(BaseActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = activityRef.get();
			if (activity != null) {
				// Every reply, success or error, closes the loading dialog before it is handled.
				activity.dismissLoadingDialog();
				switch (msg.what) {
					// A success reply carries "method" and "data". Only the version-check method
					// is processed; any other method only closes the dialog.
					case 1: {
						String method = msg.getData().getString("method", "");
						String data = msg.getData().getString("data");
						if (method.equals("settings/api/mobile/checkAppVersion")) {
							onUpdateResponse(activity, data);
						}
						break;
					}
					// An error reply shows the "error" text it carries, or the network_error
					// string when it carries none.
					case 2:
						activity.showToastText(msg.getData().getString("error", activity.getString(R.string.network_error)));
						break;
				}
			}
		}
	}

	/**
	 * Created by a field initializer, so it exists before onCreate runs and can be passed to
	 * sendRequest at any time.
	 */
	public final WeakHandler messageHandler = new WeakHandler(this);

	public static void onUpdateResponse(BaseActivity activity, String result) {
		activity.processUpdateInfo(result);
	}

	/**
	 * Sends the offline request with the device token, then clears the club and role info at once,
	 * without waiting for the reply. The entity is a bare JSON fragment that RequestParamsBuilder
	 * completes.
	 */
	private void clearSession() {
		String entity = "\"deviceToken\":\"" + app.getDeviceToken() + "\"";
		entity = RequestParamsBuilder.build(this, entity);
		sendRequest(messageHandler, "push/club/push_device/offline", entity);

		app.setClubInfo(null);
		app.setRoleInfo(null);
		PreferenceUtils.remove("accountsMemberType");
	}

	public boolean isImmersiveMode() {
		return immersive;
	}

	@SuppressLint("HandlerLeak")
	public void showLogoutDialog() {
		// The handler reacts only to message what 1; any other result leaves the session
		// untouched.
		ClickUtils.showDialog(this,
				getResources().getString(R.string.dialog_tip_warning),
				getResources().getString(R.string.logout_tip_title_text),
				null, 2, null, null,
				new Handler(Looper.getMainLooper()) {
					@Override
					public void dispatchMessage(@NonNull Message msg) {
						if (msg.what == 1) {
							// Posting from the main thread to MAIN-mode subscribers runs them at
							// once. ClubListUpdatedEvent therefore lets the resumed screen run
							// clearSession before clearUserInfo, and LogoutEvent then sends the
							// user to MainActivity.
							if (BaseActivity.this.app.getClubInfo() != null) {
								EventBus.getDefault().post(new ClubListUpdatedEvent());
							}
							BaseActivity.this.app.clearUserInfo();
							EventBus.getDefault().post(new LogoutEvent());
						}
					}
				});
	}

	public void refreshData() {
		LogUtils.info(tag, "refreshData()");
	}

	public void showClubContactDialog() {
		// Removing any fragment with the same tag in the same transaction keeps one copy on
		// screen; addToBackStack lets Back close it. The other show…Dialog methods repeat this
		// pattern with their own tags.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment dialog = getSupportFragmentManager().findFragmentByTag("ClubContactDialogFragment");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		transaction.addToBackStack(null);

		ClubContactDialogFragment alertDialogFragment = ClubContactDialogFragment.newInstance();
		alertDialogFragment.show(transaction, "ClubContactDialogFragment");
	}

	/**
	 * Does nothing if called before onCreate has created the dialog.
	 */
	public void showLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public void openAppSettings() {
		Intent intent = new Intent();
		// Needed so the system settings screen opens as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
	}

	public void showScreenLockDialog(int lockMode) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment dialog = getSupportFragmentManager().findFragmentByTag("ScreenLockDialogFragment");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		transaction.addToBackStack(null);

		PasswordDialogFragment alertDialogFragment = PasswordDialogFragment.newInstance(lockMode);
		alertDialogFragment.show(transaction, "ScreenLockDialogFragment");
	}

	/**
	 * Posts to the UI thread, so workers and handlers may call it directly.
	 */
	public void showToast(@StringRes int strId) {
		runOnUiThread(new Runnable() {
			public void run() {
				ToastUtils.show(strId);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Computed once here; setupActionBar queries ScreenUtils again on its own.
		immersive = ScreenUtils.isImmersive(this);
		app = (MainApplication) getApplication();
		setupActionBar();
		loadingDialog = new LoadingDialog(this, R.style.dialog);
		// The pending request paths are shared by all screens, so creating any screen clears the
		// entries left by the others.
		AppConstants.pendingRequestPaths.clear();
		// Each screen creation releases the shared USB printer manager instance.
		UsbPrinterManager.getInstance(this).release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(LogoutEvent event) {
		LogUtils.info(tag, "onMessageEvent NeedLoginEvent... ...");
		clearSession();
		PreferenceUtils.remove("accountsMemberInfo");
		PreferenceUtils.remove("accountsMemberAuth");
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the register call in onResume. Only the foreground screen receives bus
		// events, and EventBus throws if the same subscriber registers twice without
		// unregistering.
		EventBus.getDefault().unregister(this);
		// The collapse loop sees this flag at its next tick and stops rescheduling.
		paused = true;
		dismissLoadingDialog();
		hideKeyboard();
		// Analytics runs only while the consent flag is set; a missing key counts as consent.
		if (PreferenceUtils.getBoolean("com.melritia.doorman.app_privacy_aggree", true)) {
			MobclickAgent.onPause(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		paused = false;
		hideKeyboard();
		// Keeps the display on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (PreferenceUtils.getBoolean("com.melritia.doorman.app_privacy_aggree", true)) {
			MobclickAgent.onResume(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus starts the collapse loop. Regaining it ends the loop at its next tick,
		// because the runnable rechecks windowFocused.
		windowFocused = hasFocus;
		if (!hasFocus) {
			scheduleCollapsePanels();
		}
	}

	public void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (inputManager == null) {
			return;
		}
		inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	public void scheduleCollapsePanels() {
		// Created lazily on the calling thread, which is the main thread when called from the
		// lifecycle callbacks.
		if (handler == null) {
			handler = new Handler();
		}
		if (windowFocused || paused || suppressCollapse) {
			return;
		}
		// Keeps collapsing the status bar panels every 100 ms while the window has no focus
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Uses the hidden status bar service through reflection. A missing class ends the
				// loop for good, because it returns before rescheduling; a missing method keeps
				// the loop ticking without collapsing anything.
				Object service = getSystemService("statusbar");
				Class<?> statusbarManager;
				try {
					statusbarManager = Class.forName("android.app.StatusBarManager");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					return;
				}
				Method collapsePanels;
				try {
					collapsePanels = statusbarManager.getMethod("collapsePanels");
				} catch (NoSuchMethodException e) {
					collapsePanels = null;
					e.printStackTrace();
				}
				if (collapsePanels != null) {
					try {
						collapsePanels.setAccessible(true);
						collapsePanels.invoke(service);
					} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				// Rechecks all three flags on every tick, so a focus return, a pause or a
				// suppression ends the chain within about 100 ms.
				if (!windowFocused && !paused && !suppressCollapse) {
					handler.postDelayed(this, 100);
				}
			}
		}, 100);
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public ActionBar actionBar;

	public ActionBar getActionBarOrNull() {
		return actionBar;
	}

	/**
	 * With no action bar in the theme, this returns early, actionBar stays null and
	 * getActionBarOrNull returns null. In immersive mode the bar is hidden behind a translucent,
	 * fullscreen window.
	 */
	public void setupActionBar() {
		actionBar = getSupportActionBar();
		if (actionBar == null) {
			return;
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (ScreenUtils.isImmersive(this)) {
			StatusBarUtils.setTranslucent(this);
			actionBar.hide();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@SuppressLint("HandlerLeak")
	private void processUpdateInfo(String info) {
		Gson gson = new Gson();
		// Gson gives null for a null string, so an empty reply returns early here.
		final UpdateInfoMain main = gson.fromJson(info, UpdateInfoMain.class);
		if (main == null || main.getValue() == null) {
			return;
		}
		final String currentVersionName = AppUtils.getVersionName(getApplicationContext(), "com.melritia.doorman");
		String newVersionName = main.getValue().getVersion();
		// Example: current "1.9.0" against server "1.10.0" gives a negative result and offers the
		// update. "2.0" against "2.0.0" gives 0, which counts as up to date.
		int compare = compareVersionNames(currentVersionName, newVersionName);
		if (compare < 0) {
			apkFileName = new StringBuilder();
			// For a server version "1.10.0" the name is "appname_1.10.0.apk"; VersionService
			// receives it as app_name.
			apkFileName.append("appname_").append(main.getValue().getVersion()).append(".apk");
			// Set before the launch-check return below, so the app records a newer version even
			// when no dialog appears.
			app.setNeedVersionUp(true);
			StringBuilder messageBuilder = new StringBuilder();
			messageBuilder.append(String.format(getString(R.string.text_version_content_now), currentVersionName));
			messageBuilder.append(String.format(getString(R.string.text_version_content_new), main.getValue().getVersion()));
			messageBuilder.append(getString(R.string.text_version_content_new_content));
			String description = main.getValue().getDescription();
			if (description == null) {
				description = messageBuilder.append(getString(R.string.text_version_content_new_content_empty)).toString();
			} else {
				try {
					// The whole message is URL-decoded, localized prefix included. A '+' becomes a
					// space, and a '%' not followed by two hex digits throws
					// IllegalArgumentException, which this catch does not handle.
					description = URLDecoder.decode(messageBuilder.append(description).toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// During a launch check the dialog appears only when the server sets
			// forcePromptInLaunch.
			if (launchCheck) {
				if (!main.getValue().isForcePromptInLaunch()) {
					return;
				}
			}
			ClickUtils.showDialog(this, getString(R.string.text_version_title), description, null,
					2, null, null, new Handler(Looper.getMainLooper()) {
						@Override
						public void dispatchMessage(@NonNull Message msg) {
							// Button 1 starts the download service with the file name and URL.
							// Button 0 closes this screen when the server marks the update as
							// forced.
							switch (msg.what) {
								case 1: {
									Intent i = new Intent(BaseActivity.this, VersionService.class);
									i.putExtra("app_name", getApkFileName(BaseActivity.this).toString());
									i.putExtra("upgrade_url", main.getValue().getUrl());
									startService(i);
									showToast(R.string.text_version_downloading);
									break;
								}
								case 0: {
									boolean forceUpdate = main.getValue().isForceUpdate();
									if (forceUpdate) {
										finish();
									}
									break;
								}
							}
						}
					});
		} else {
			// Up to date: a launch check stays silent; a manual check shows the current version
			// with a handler that ignores the result.
			app.setNeedVersionUp(false);
			if (launchCheck) {
				return;
			}
			String currentVersion = String.format(Locale.CHINA, getResources().getString(R.string.text_version_tip), currentVersionName);
			ClickUtils.showDialog(this, getString(R.string.text_version_title), currentVersion, null,
					1, null, null, new Handler(Looper.getMainLooper()) {
						@Override
						public void dispatchMessage(@NonNull Message msg) {
						}
					});
		}
	}

	/** Orders dotted version names by their numbers (1.9.0 before 1.10.0); a missing part counts as 0. */
	private static int compareVersionNames(String a, String b) {
		// Splits on literal dots. A part that parseIntOrDefault rejects counts as its default 0,
		// so "1.2-beta" compares like "1.0".
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int compare = Integer.compare(i < x.length ? AppUtils.parseIntOrDefault(x[i], 0) : 0,
					i < y.length ? AppUtils.parseIntOrDefault(y[i], 0) : 0);
			if (compare != 0) {
				return compare;
			}
		}
		return 0;
	}

	/**
	 * Returns null until processUpdateInfo has found a newer version.
	 */
	public static StringBuilder getApkFileName(BaseActivity activity) {
		return activity.apkFileName;
	}

	public void showImageDialog(String imageSrc) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment dialog = getSupportFragmentManager().findFragmentByTag("ImageShowDialogFragment");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		transaction.addToBackStack(null);

		ImageShowDialogFragment alertDialogFragment = ImageShowDialogFragment.newInstance(imageSrc);
		alertDialogFragment.show(transaction, "ImageShowDialogFragment");
	}

	public void showToastText(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				ToastUtils.show(text);
			}
		});
	}

	public void checkAppVersion(boolean launchCheck) {
		// Creates the public Downloads folder if it is missing; the result of mkdir is ignored.
		File saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (!saveDir.exists()) {
			saveDir.mkdir();
		}

		// While a download runs, this shows a fixed toast, closes the loading dialog and sends no
		// request.
		if (app.isDownloading()) {
			showToastText("正在下载更新...");
			dismissLoadingDialog();
			return;
		}
		// Stored before sending so the reply handling sees it; a later call overwrites it even if
		// an earlier reply is still pending.
		this.launchCheck = launchCheck;
		sendRequest(messageHandler, "settings/api/mobile/checkAppVersion", RequestParamsBuilder.build(this, "\"appName\":\"doorman\""));
	}

	public void onSessionReady() {

	}

	public void sendRequest(Handler messageHandler, String method, String entity) {
		// Replies go to the handler passed in, not always to messageHandler.
		ApiPostRequest request = new ApiPostRequest(messageHandler, method, entity, 1);
		request.execute();
	}

	public void copyToClipboard(String text) {
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("simple text", text);
		clipboardManager.setPrimaryClip(clipData);
	}

	public void showPayDialog(PayParams params) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment dialog = getSupportFragmentManager().findFragmentByTag("PayDialogFragment");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		transaction.addToBackStack(null);

		// Unpacks every PayParams field into the dialog's factory, in the order it expects.
		PayDialog payDialog = PayDialog.newInstance(params.getTargetType(), params.getTargetId(), params.getMember(), params.getDataJson(), params.getAmount(), params.getPaymentCodes(), params.getCardType(), params.getNote(), params.getSelectedCardId());
		payDialog.show(transaction, "PayDialogFragment");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ClubListUpdatedEvent event) {
		LogUtils.info(tag, "onMessageEvent ClubOfflineEvent... ...");
		// Clears the session on the resumed screen only, since paused screens are unregistered.
		clearSession();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(OpenUrlEvent event) {
		LogUtils.info(tag, "onMessageEvent ShowWebViewDialogEvent... ...");
		showWebViewDialog(event.getUrl(), event.getMode());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SuppressCollapseEvent event) {
		// Arrives only while this screen is resumed, because the subscription ends in onPause.
		boolean wasSuppressed = suppressCollapse;
		suppressCollapse = event.isSuppressCollapse();
		if (wasSuppressed && !suppressCollapse) {
			// The loop stopped while suppressed: start it again if the window is still unfocused
			scheduleCollapsePanels();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ClipboardEvent event) {
		copyToClipboard(event.getText());
	}

	/**
	 * The type is passed through unchanged as the dialog's mode; OpenUrlEvent supplies it as
	 * getMode.
	 */
	public void showWebViewDialog(String url, int type) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment dialog = getSupportFragmentManager().findFragmentByTag("WebViewDialogFragment");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		transaction.addToBackStack(null);

		WebViewDialogFragment alertDialogFragment = WebViewDialogFragment.newInstance(url, type);
		alertDialogFragment.show(transaction, "WebViewDialogFragment");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(AccessControlEvent event) {
		LogUtils.info(tag, "onMessageEvent ShowOpenDoorEvent... ... " + event.getDoorId());
		// Forwards the door id and relation id from the event to the open-door dialog unchanged.
		showOpenDoorDialog(event.getDoorId(), event.getRelationId());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ShowImageEvent event) {
		LogUtils.info(tag, "onMessageEvent NeedImageShowEvent... ... " + event.getUrl());
		// The event's URL becomes the image source shown by ImageShowDialogFragment.
		showImageDialog(event.getUrl());
	}

	public void showRegionInfoDialog(TableRegionInfo info) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment dialog = getSupportFragmentManager().findFragmentByTag("RegionInfoDialogFragment");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		transaction.addToBackStack(null);

		RegionInfoDialogFragment dialogFragment = RegionInfoDialogFragment.newInstance(info);
		dialogFragment.show(transaction, "RegionInfoDialogFragment");
	}

	public void showOpenDoorDialog(int doorId, int relationId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment dialog = getSupportFragmentManager().findFragmentByTag("OpenDoorDialogFragment");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		transaction.addToBackStack(null);

		OpenDoorDialogFragment alertDialogFragment = OpenDoorDialogFragment.newInstance(doorId, relationId);
		alertDialogFragment.show(transaction, "OpenDoorDialogFragment");
	}

	public void showRegionSelectDialog(TableRegionSelectParamInfo regionSelectParamInfo) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment dialog = getSupportFragmentManager().findFragmentByTag("RegionSelectDialogFragment");
		if (dialog != null) {
			transaction.remove(dialog);
		}
		transaction.addToBackStack(null);

		RegionSelectDialogFragment alertDialogFragment = RegionSelectDialogFragment.newInstance(regionSelectParamInfo);
		alertDialogFragment.show(transaction, "RegionSelectDialogFragment");
	}
}
