/*
 * Steps run in a fixed order. onViewCreated wires the keypad to the code field, starts the close
 * countdown and requests the club settings, whose enter time feeds canEnter. Submit sends the
 * code. handleRelation then shows the table and time and does one of three things: posts a
 * PayDialogEvent for an unpaid booking, requests the room so its door can open, or shows when
 * entry becomes possible. Every reply returns on the main looper through RequestHandler, which
 * picks the handler by request path. relationId is set before the room request and read when that
 * reply arrives.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.PostMessage;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.domain.TableSettingsInfoData;
import com.melritia.doorman.domain.TableUserRelationCodeInfo;
import com.melritia.doorman.domain.TableUserRelationInfo;
import com.melritia.doorman.widget.KeyboardView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Opens the door for a booking by its reservation code, typed on the keypad. The server looks the
 * code up; a booking that is running, or starts within the club's enter time, opens the door of
 * its room (an AccessControlEvent with the room's door and the booking's relation id), and the
 * dialog closes. A booking that starts later shows its time; an unknown code shows the server's
 * message. Closes itself after 120 seconds.
 */
public class ReserveCodeDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = ReserveCodeDialog.class.getSimpleName();

    /**
     * The digits typed so far. The clear key resets it to empty, and delete drops the last
     * character.
     */
    public String code = "";
    /**
     * Seconds before a booking's start from which its door may be opened (club setting).
     */
    public int enterTime = 0;
    /**
     * Id of the booking's first relation. It is kept from the relation reply until the room reply
     * that opens the door.
     */
    public int relationId;
    public TextView codeText;
    public LinearLayout infoLayout;
    public TextView tableText;
    public TextView timeText;
    public TextView statusText;
    public KeyboardView keyboardView;
    public Button closeButton;

    public final RequestHandler handler = new RequestHandler(Looper.getMainLooper(), this);

    public static ReserveCodeDialog newInstance() {
        return new ReserveCodeDialog();
    }

    /**
     * Routes replies by path; holds the dialog weakly, so replies after it is gone are dropped.
     */
    public static class RequestHandler extends Handler {
        public final WeakReference<ReserveCodeDialog> dialogRef;

        public RequestHandler(@NonNull Looper looper, ReserveCodeDialog dialog) {
            super(looper);
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            ReserveCodeDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            // what 1 is a reply, routed by its method; unknown methods are ignored. what 2 is a
            // failure: it clears the spinner and shows the error, or the generic network message.
            switch (msg.what) {
                case 1:
                    final String method = msg.getData().getString("method", "");
                    final String data = msg.getData().getString("data");
                    switch (method) {
                        case AppConstants.CAN_ALL_RESERVE_API:
                            dialog.handleTableSettings(data);
                            break;
                        case AppConstants.RELATIONS_BY_CODE_API:
                            dialog.handleRelation(data);
                            break;
                        case AppConstants.TABLE_REGION_INFO_API:
                            dialog.handleRegion(data);
                            break;
                    }
                    break;
                case 2:
                    dialog.hideLoading();
                    dialog.showToast(msg.getData().getString("error", MainApplication.getContext().getString(R.string.network_error)));
                    break;
            }
        }
    }

    /**
     * Sent without a spinner. If it fails or returns a non-zero code, enterTime stays 0. canEnter
     * then passes only bookings in use, already under way, or starting this very second.
     */
    private void requestTableSettings() {
        sendRequest(handler, AppConstants.CAN_ALL_RESERVE_API, RequestParamsBuilder.build(getContext(), ""));
    }

    private void handleTableSettings(String data) {
        if (AppUtils.isBlank(data)) return;
        TableSettingsInfoData settings = new Gson().fromJson(data, new TypeToken<TableSettingsInfoData>() {
        }.getType());
        if (settings.getCode() == 0 && settings.getValue() != null) {
            enterTime = settings.getValue().getEnterTime();
        }
    }

    private void requestRelation() {
        showLoading();
        // The code is sent as a JSON string member. For example, typed digits 4821 give
        // {"code":"4821"}.
        sendRequest(handler, AppConstants.RELATIONS_BY_CODE_API, RequestParamsBuilder.build(getContext(),
                "\"code\":\"" + code + "\""));
    }

    private void handleRelation(String data) {
        hideLoading();
        if (AppUtils.isBlank(data) || getContext() == null) return;
        PostMessage<TableUserRelationCodeInfo> relation = new Gson().fromJson(data,
                new TypeToken<PostMessage<TableUserRelationCodeInfo>>() {
                }.getType());
        // A positive code means the server rejected the code. The info block is hidden so an
        // earlier booking's details are not left on screen.
        if (relation.getCode() > 0) {
            infoLayout.setVisibility(View.GONE);
            showToast(relation.getMessage());
            return;
        }
        TableUserRelationCodeInfo info = relation.getValue();
        // A success with no relations is treated as an unknown code.
        if (info == null || info.getRelations() == null || info.getRelations().isEmpty()) {
            infoLayout.setVisibility(View.GONE);
            showToast(R.string.reserve_code_error);
            return;
        }
        infoLayout.setVisibility(View.VISIBLE);
        tableText.setText(info.getTableInfo() != null ? info.getTableInfo().getTitle() : "");
        // The start is shown as a relative date-time, the end only as a time of day.
        timeText.setText(getString(R.string.reserve_code_info_time,
                AppUtils.formatRelativeDateTime(info.getStartTime()), AppUtils.formatTime(info.getEndTime())));
        // Only the first relation is used, both for payment and for the door.
        TableUserRelationInfo booking = info.getRelations().get(0);
        if (booking.getOrderId() == 0) {
            // Not paid yet (no order behind it): the desk takes the booking's cost first; the order
            // names the booking, and the code opens the door once it is paid.
            EventBus.getDefault().post(new PayDialogEvent("", "", booking.getUserInfo(), "\"relationId\":" + booking.getId(),
                    booking.getCost(), AppConstants.PAYMENT_OPTIONS_ALL, "", code, 0));
            return;
        }
        // Reached only for bookings that already have an order.
        if (canEnter(info)) {
            statusText.setText(R.string.reserve_code_opening);
            relationId = info.getRelations().get(0).getId();
            // The door belongs to the booking's room.
            showLoading();
            sendRequest(handler, AppConstants.TABLE_REGION_INFO_API, RequestParamsBuilder.build(getContext(),
                    "\"id\":" + info.getRelations().get(0).getRegionId()));
        } else {
            // Shows the moment the door can first open, enterTime seconds before the start. For
            // example, a start of 10:00 with enterTime 600 shows 09:50.
            statusText.setText(getString(R.string.reserve_code_not_yet,
                    AppUtils.formatRelativeDateTime(info.getStartTime() - enterTime)));
        }
    }

    /**
     * The same rule as the room-door screen: a booking in use, one whose time has come, or one
     * that starts within enter time of now.
     */
    private boolean canEnter(TableUserRelationCodeInfo info) {
        // Times are Unix seconds, so milliseconds are divided by 1000. Example with enterTime 600:
        // a booking starting at now+500 passes the last clause, because 500 ≤ 600. One starting at
        // now+700 fails unless its status is using or reserve_using.
        long now = System.currentTimeMillis() / 1000;
        return "using".equals(info.getStatus()) || "reserve_using".equals(info.getStatus())
                || (now >= info.getStartTime() && now < info.getEndTime())
                || (info.getStartTime() >= now - enterTime && info.getStartTime() <= now + enterTime);
    }

    private void handleRegion(String data) {
        hideLoading();
        if (AppUtils.isBlank(data)) return;
        PostMessage<TableRegionInfo> region = new Gson().fromJson(data,
                new TypeToken<PostMessage<TableRegionInfo>>() {
                }.getType());
        // A success with no room value also only shows the server's message, and no door is
        // opened.
        if (region.getCode() > 0 || region.getValue() == null) {
            showToast(region.getMessage());
            return;
        }
        LogUtils.log(TAG, "open door " + region.getValue().getAccessControlId() + " for relation " + relationId);
        // Closed first: dismiss pops this dialog's back-stack entry and everything above it, so a
        // door dialog shown before it would go too.
        dismiss();
        EventBus.getDefault().post(new AccessControlEvent(region.getValue().getAccessControlId(), relationId));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.submit_reserve_code_bt:
                // An empty code is rejected here, without a request.
                if (code.length() == 0) {
                    showToast(R.string.reserve_code_input_error);
                    return;
                }
                requestRelation();
                break;
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reserve_code_dialog, container, false);
        codeText = view.findViewById(R.id.reserve_code_tv);
        infoLayout = view.findViewById(R.id.reserve_code_info_ll);
        tableText = view.findViewById(R.id.reserve_code_table_tv);
        timeText = view.findViewById(R.id.reserve_code_time_tv);
        statusText = view.findViewById(R.id.reserve_code_status_tv);
        keyboardView = view.findViewById(R.id.keyboard_view);
        closeButton = view.findViewById(R.id.close_dialog);
        closeButton.setOnClickListener(this);
        view.findViewById(R.id.submit_reserve_code_bt).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the buttons and the countdown close the dialog.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        keyboardView.setOnKeyBoardClickListener(new KeyboardAdapter.OnKeyBoardClickListener() {
            @Override
            public void onKeyClick(View v, RecyclerView.ViewHolder viewHolder, int position, String key) {
                // The clear key is recognised by its position, not its label. Every other key's
                // text is appended; for example, "48" then "2" gives "482".
                if (position == KeyboardAdapter.KEY_CLEAR) {
                    code = "";
                    codeText.setText(R.string.reserve_code_input_tip);
                } else {
                    code += key;
                    codeText.setText(code);
                }
            }

            @Override
            public void onDeleteClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // Delete on an empty code changes nothing but restores the hint.
                if (code.length() > 0) {
                    code = code.substring(0, code.length() - 1);
                }
                if (code.length() > 0) {
                    codeText.setText(code);
                } else {
                    codeText.setText(R.string.reserve_code_input_tip);
                }
            }

            @Override
            public void onCancelClick(View v) {
            }

            @Override
            public void onConfirmClick(View v) {
            }
        });
        // Runs 120000 ms in 1000 ms ticks, so the close button counts down from about 120.
        // countDownTimer is inherited from BaseDialogFragment.
        countDownTimer = new CloseCountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int progress) {
                // A tick after the fragment has left its activity is skipped, because getString
                // needs an attached fragment.
                if (getActivity() != null) {
                    closeButton.setText(getString(R.string.close_delay_time, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // Skipped once the fragment has no fragment manager, since dismiss needs one.
                if (getFragmentManager() != null) {
                    dismiss();
                }
            }
        };
        countDownTimer.start();
        // Sent last. If a submit is answered before this reply, canEnter still uses enterTime 0.
        requestTableSettings();
    }
}
