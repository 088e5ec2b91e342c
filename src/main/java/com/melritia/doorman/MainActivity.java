/*
 * Takes staff from sign-in to a working screen with one activity and three stacked panels, and
 * showPanel picks the panel from the application session (signed-in user, chosen club). Each
 * request goes out through sendRequest with mainHandler. Replies come back on the main thread and
 * are routed by request path to handleLogin, handleClubList or handleRegionList. Each handler
 * updates the session or the backing lists clubs and regions, then redraws. The item click
 * listeners index those same lists, so a list and its adapter must always be replaced together.
 * onResume re-runs showPanel, so coming back from another screen picks up any change to the
 * session.
 */
package com.melritia.doorman;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.domain.ClubInfo;
import com.melritia.doorman.domain.PostMessage;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.domain.TableRegionList;
import com.melritia.doorman.domain.UserInfo;
import com.melritia.doorman.ui.RegionReserveActivity;
import com.melritia.doorman.ui.WorkbenchActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ClickUtils;
import unnamed.ClubListUpdatedEvent;
import unnamed.ClubStatusPassDialog;
import unnamed.LogUtils;
import unnamed.PreferenceUtils;
import unnamed.RequestParamsBuilder;

/**
 * The launcher. Staff sign in (user/api/login/login_check), pick one of their clubs
 * (club/api/club/getListByUser), then open the front desk (WorkbenchActivity) or one room's door
 * screen (RegionReserveActivity, after choosing the room from table/club/table_region/regions).
 * It stays beneath those screens, so a logout or leaving the kiosk comes back here: without a
 * signed-in user the sign-in panel shows, without a club the club list, otherwise the mode choice.
 * It also asks for agreement to the privacy terms (push, analytics) and runs the launch version check.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    /** The club status that has passed the check. */
    public static final String CLUB_STATUS_NORMAL = "normal";

    /**
     * The three panels; showPanel keeps exactly one of them visible.
     */
    public View loginLayout;
    public View clubLayout;
    public View modeLayout;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public ListView clubListView;
    /**
     * Sits inside the mode panel and stays empty until a room list reply arrives; showPanel
     * empties it again.
     */
    public ListView regionListView;
    public TextView clubTipText;
    public TextView modeTipText;

    /**
     * Backing list for clubListView: handleClubList builds the adapter titles from it in the same
     * order, so an adapter position is an index here.
     */
    public final List<ClubInfo> clubs = new ArrayList<>();
    /**
     * Backing list for regionListView, kept in step with its adapter the same way; showPanel
     * clears both together.
     */
    public final List<TableRegionInfo> regions = new ArrayList<>();

    /**
     * Routes replies by the exact path of the request, on the main thread.
     */
    public static class MainHandler extends Handler {

        /**
         * Weak so that a reply still queued after the activity finishes neither keeps it alive nor
         * touches its views; such a reply is dropped.
         */
        public final WeakReference<MainActivity> activityRef;

        public MainHandler(@NonNull Looper looper, MainActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Every reply, success or error, first dismisses the loading dialog, which each
            // request shows before it is sent.
            activity.dismissLoadingDialog();
            // what 1 carries the request path and raw reply body; what 2 carries an error text and
            // falls back to the network_error string when none is given.
            if (msg.what == 1) {
                String method = msg.getData().getString("method", "");
                String data = msg.getData().getString("data");
                switch (method) {
                    case "user/api/login/login_check":
                        activity.handleLogin(data);
                        break;
                    case "club/api/club/getListByUser":
                        activity.handleClubList(data);
                        break;
                    case "table/club/table_region/regions":
                        activity.handleRegionList(data);
                        break;
                    // Replies for any other path are ignored; only the loading dialog is closed.
                    default:
                        break;
                }
            } else if (msg.what == 2) {
                activity.showToastText(msg.getData().getString("error", activity.getString(R.string.network_error)));
            }
        }
    }

    /**
     * Built when the activity is constructed, before onCreate, and bound to the main looper, so
     * every handler method runs on the UI thread.
     */
    public final MainHandler mainHandler = new MainHandler(Looper.getMainLooper(), this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loginLayout = findViewById(R.id.main_login_ll);
        clubLayout = findViewById(R.id.main_club_ll);
        modeLayout = findViewById(R.id.main_mode_ll);
        usernameEdit = findViewById(R.id.main_username_et);
        passwordEdit = findViewById(R.id.main_password_et);
        clubTipText = findViewById(R.id.main_club_tip_tv);
        modeTipText = findViewById(R.id.main_mode_tip_tv);
        clubListView = findViewById(R.id.main_club_lv);
        regionListView = findViewById(R.id.main_region_lv);
        findViewById(R.id.main_login_bt).setOnClickListener(this);
        findViewById(R.id.main_logout_bt).setOnClickListener(this);
        findViewById(R.id.main_desk_bt).setOnClickListener(this);
        findViewById(R.id.main_room_bt).setOnClickListener(this);
        findViewById(R.id.main_change_club_bt).setOnClickListener(this);
        clubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes clubs directly, which holds because the adapter was
                // built from clubs in the same order.
                chooseClub(clubs.get(position));
            }
        });
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openRegion(regions.get(position));
            }
        });
        // push and analytics start only once staff agree to the privacy terms; until then the
        // launcher asks on each start, and the launch version check follows the answer
        if (PreferenceUtils.getBoolean("com.melritia.doorman.app_privacy", false)) {
            checkAppVersion(true);
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * The anonymous Handler only serves as the dialog's result callback and lives as long as the
     * dialog does.
     */
    @SuppressLint("HandlerLeak")
    private void showPrivacyDialog() {
        // Because dispatchMessage is overridden, every message the dialog sends lands here. what 1
        // stores the agreement and starts the SDK; any other value leaves the flag unset, so the
        // dialog comes back on the next start.
        ClickUtils.showDialog(this, getString(R.string.privacy_title), getString(R.string.privacy_content),
                null, 2, getString(R.string.privacy_agree), getString(R.string.privacy_refuse),
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void dispatchMessage(@NonNull Message msg) {
                        if (msg.what == 1) {
                            // The flag is stored before the SDK starts, so later launches skip the
                            // dialog and call checkAppVersion directly from onCreate.
                            PreferenceUtils.putBoolean("com.melritia.doorman.app_privacy", true);
                            app.initUmengSdk();
                        }
                        // quiet unless the server asks to prompt at launch
                        checkAppVersion(true);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on every return from the desk or room screen, so a logout or club
        // change made there is reflected here.
        showPanel();
    }

    /**
     * One panel at a time, from the session: sign-in, club list or mode choice.
     */
    private void showPanel() {
        boolean loggedIn = app.isLoggedIn();
        ClubInfo club = app.getClubInfo();
        // Example: signed in with no club shows only the club panel; signed in with a club shows
        // only the mode panel; signed out shows only the sign-in panel.
        loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        clubLayout.setVisibility(loggedIn && club == null ? View.VISIBLE : View.GONE);
        modeLayout.setVisibility(loggedIn && club != null ? View.VISIBLE : View.GONE);
        if (!loggedIn) {
            return;
        }
        if (club == null) {
            // The club list is requested again every time this panel shows, so each resume without
            // a club sends a fresh request.
            requestClubList();
        } else {
            modeTipText.setText(getString(R.string.main_mode_tip, club.getTitle()));
            // Regions and their adapter are cleared together, so rooms of an earlier club can't be
            // tapped before a new list arrives.
            regions.clear();
            regionListView.setAdapter(null);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps, so a double tap doesn't send two logins or open a screen
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.main_login_bt:
                requestLogin();
                break;
            case R.id.main_logout_bt:
                showLogoutDialog();
                break;
            case R.id.main_desk_bt:
                startActivity(new Intent(MainActivity.this, WorkbenchActivity.class));
                break;
            case R.id.main_room_bt:
                // Unlike the desk button, this opens nothing yet: the room screen starts only
                // after a room is tapped in the list this request fills.
                requestRegionList();
                break;
            case R.id.main_change_club_bt:
                // BaseActivity takes the device offline for the old club and clears club and role
                EventBus.getDefault().post(new ClubListUpdatedEvent());
                // The chosen room is cleared as well, then the panel is redrawn from whatever the
                // session holds after the event has been posted.
                app.setTableRegionInfo(null);
                showPanel();
                break;
            default:
                break;
        }
    }

    private void requestLogin() {
        hideKeyboard();
        showLoadingDialog();
        Gson gson = new Gson();
        // Gson quotes and escapes the typed text
        sendRequest(mainHandler, "user/api/login/login_check", RequestParamsBuilder.build(this,
                "\"username\":" + gson.toJson(usernameEdit.getText().toString().trim())
                        + ",\"password\":" + gson.toJson(passwordEdit.getText().toString())));
    }

    private void requestClubList() {
        showLoadingDialog();
        // An empty fragment, so the body carries only what RequestParamsBuilder.build adds by
        // itself.
        sendRequest(mainHandler, "club/api/club/getListByUser", RequestParamsBuilder.build(this, ""));
    }

    private void requestRegionList() {
        showLoadingDialog();
        sendRequest(mainHandler, "table/club/table_region/regions", RequestParamsBuilder.build(this, ""));
    }

    private void handleLogin(String data) {
        // A blank reply is dropped silently; the loading dialog has already been closed.
        if (AppUtils.isBlank(data)) {
            return;
        }
        PostMessage<UserInfo> result = new Gson().fromJson(data, new TypeToken<PostMessage<UserInfo>>() {
        }.getType());
        // Only a code of 0 or less together with a value counts as success; anything else shows
        // the server's message and leaves the session unchanged.
        if (result.getCode() > 0 || result.getValue() == null) {
            showToastText(result.getMessage());
            return;
        }
        // the token came in the reply's Authorization header (ApiPostRequest keeps it)
        app.saveUserInfo(result.getValue());
        // Clearing the club on every sign-in makes each user pick a club; showPanel then shows the
        // club list and requests it.
        app.setClubInfo(null);
        passwordEdit.setText("");
        showPanel();
    }

    private void handleClubList(String data) {
        if (AppUtils.isBlank(data)) {
            return;
        }
        Gson gson = new Gson();
        PostMessage<JsonObject> result = gson.fromJson(data, new TypeToken<PostMessage<JsonObject>>() {
        }.getType());
        // Only code > 0 counts as an error here; the clubs sit under value.data as a JSON array.
        if (result.getCode() > 0) {
            showToastText(result.getMessage());
            return;
        }
        // Cleared before parsing, so a reply without data leaves an empty list and shows the
        // main_club_empty tip.
        clubs.clear();
        if (result.getValue() != null && result.getValue().has("data")) {
            List<ClubInfo> list = gson.fromJson(result.getValue().get("data"), new TypeToken<List<ClubInfo>>() {
            }.getType());
            if (list != null) {
                clubs.addAll(list);
            }
        }
        List<String> titles = new ArrayList<>();
        for (ClubInfo club : clubs) {
            titles.add(club.getTitle());
        }
        clubListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        clubTipText.setText(clubs.isEmpty() ? R.string.main_club_empty : R.string.main_club_tip);
    }

    /**
     * The chosen club becomes the session's club (its id goes out as merchantId) and the mode
     * choice shows. A club whose status has passed the check (normal) is confirmed with
     * ClubStatusPassDialog over the mode choice.
     */
    private void chooseClub(ClubInfo club) {
        LogUtils.info(TAG, "club " + club.getId() + " " + club.getStatus());
        app.setClubInfo(club);
        showPanel();
        // The panel is redrawn first, so the confirmation dialog sits over the mode choice. Clubs
        // with any other status get no dialog.
        if (CLUB_STATUS_NORMAL.equals(club.getStatus())) {
            showClubStatusPassDialog();
        }
    }

    public void showClubStatusPassDialog() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any dialog already shown under the same tag is removed in the same transaction, so
        // repeated choices never stack two copies.
        Fragment dialog = getSupportFragmentManager().findFragmentByTag("ClubStatusPassDialog");
        if (dialog != null) {
            transaction.remove(dialog);
        }
        // Back pops this transaction, which dismisses the dialog and leaves the mode panel
        // showing.
        transaction.addToBackStack(null);

        ClubStatusPassDialog dialogFragment = ClubStatusPassDialog.newInstance(this);
        dialogFragment.show(transaction, "ClubStatusPassDialog");
    }

    private void handleRegionList(String data) {
        if (AppUtils.isBlank(data)) {
            return;
        }
        TableRegionList result = new Gson().fromJson(data, TableRegionList.class);
        // Same rule as the club list: code > 0 shows the message and leaves the old room list
        // untouched.
        if (result.getCode() > 0) {
            showToastText(result.getMessage());
            return;
        }
        regions.clear();
        if (result.getValue() != null && result.getValue().getData() != null) {
            regions.addAll(result.getValue().getData());
        }
        if (regions.isEmpty()) {
            // An empty result still falls through, so the adapter below is replaced with an empty
            // one and no stale rooms remain.
            showToast(R.string.main_region_empty);
        }
        List<String> names = new ArrayList<>();
        for (TableRegionInfo region : regions) {
            names.add(region.getName());
        }
        regionListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void openRegion(TableRegionInfo region) {
        // The room is stored in the session before the screen starts; the change-club button
        // clears it again.
        app.setTableRegionInfo(region);
        startActivity(new Intent(MainActivity.this, RegionReserveActivity.class));
    }
}
