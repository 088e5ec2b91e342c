/*
 * The room and booking are read from MainApplication once, when the view is created, to fill the
 * labels. The open-door tap reads them again at the moment of the tap. The countdown starts in
 * onViewCreated and rewrites the close button's label each second. When it ends it uses
 * dismissAllowingStateLoss, since the timer can fire after the activity has saved its state.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.domain.TableUserRelationCodeInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约开始对话框：包间里有新的预约开始使用时，RegionReserveActivity 弹出它。
 * It shows the booking the activity has just stored (MainApplication.getTableUserRelationCodeInfo):
 * the room, the member and the time. "Open door" posts AccessControlEvent with the room's door and
 * the booking's relation id (BaseActivity then shows the door dialog); the dialog closes by itself
 * after AUTO_CLOSE_MILLIS, and the activity's 10-minute idle timer closes it as a BaseDialogFragment.
 */
public class ReserveNowDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = ReserveNowDialog.class.getSimpleName();

    /**
     * 60000 ms, so with 1000 ms ticks the close button counts down from 60.
     */
    public static final long AUTO_CLOSE_MILLIS = 60 * 1000;

    public TextView regionText;
    public TextView userText;
    public TextView timeText;
    public Button openDoorButton;
    public Button closeButton;

    public static ReserveNowDialog newInstance() {
        return new ReserveNowDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reserve_now_dialog, container, false);

        regionText = view.findViewById(R.id.reserve_now_region_tv);
        userText = view.findViewById(R.id.reserve_now_user_tv);
        timeText = view.findViewById(R.id.reserve_now_time_tv);
        openDoorButton = view.findViewById(R.id.reserve_now_open_door_bt);
        closeButton = view.findViewById(R.id.reserve_now_close_bt);

        openDoorButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // 只能用按钮或倒计时关闭
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainApplication app = MainApplication.getInstance();
        TableRegionInfo region = app.getTableRegionInfo();
        TableUserRelationCodeInfo reserve = app.getTableUserRelationCodeInfo();

        regionText.setText(region == null ? "" : region.getName());
        // Without a stored booking there is nothing to open. The button is disabled and the time
        // shows the empty-date text.
        if (reserve == null) {
            userText.setText("");
            timeText.setText(R.string.empty_date);
            openDoorButton.setEnabled(false);
        } else {
            // Only the first user's name is shown; a null or empty list leaves the field blank.
            if (reserve.getUserInfo() != null && reserve.getUserInfo().size() > 0) {
                userText.setText(getString(R.string.reserve_now_user, reserve.getUserInfo().get(0).getUsername()));
            } else {
                userText.setText("");
            }
            // Both ends are formatted as times of day. ReserveCodeDialog, by contrast, shows the
            // start as a relative date.
            timeText.setText(String.format(getString(R.string.reserve_code_info_time),
                    AppUtils.formatTime(reserve.getStartTime()), AppUtils.formatTime(reserve.getEndTime())));
            // Opening needs the room's access-control id, so the button is enabled only when a
            // room is stored.
            openDoorButton.setEnabled(region != null);
        }

        countDownTimer = new CloseCountDownTimer(AUTO_CLOSE_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int percentage) {
                closeButton.setText(getString(R.string.close_delay_time, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Dismisses only while the fragment is still attached, for example when no button
                // has closed it first.
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reserve_now_open_door_bt) {
            MainApplication app = MainApplication.getInstance();
            TableUserRelationCodeInfo reserve = app.getTableUserRelationCodeInfo();
            // Falls back to 0 when there is no booking or it has no relations.
            int relationId = reserve == null || reserve.getRelations() == null || reserve.getRelations().size() == 0
                    ? 0 : reserve.getRelations().get(0).getId();
            // Dismissed before posting, as in ReserveCodeDialog, so the door dialog shown in
            // response is not removed along with this one.
            dismiss();
            EventBus.getDefault().post(new AccessControlEvent(app.getTableRegionInfo().getAccessControlId(), relationId));
        } else if (v.getId() == R.id.reserve_now_close_bt) {
            dismiss();
        }
    }
}
