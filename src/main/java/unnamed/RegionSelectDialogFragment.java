/*
 * The room list loads once the view exists. onViewCreated calls requestRegions, which sends the
 * package id and an optional time range. The reply returns on the main looper through
 * RequestHandler to handleRegions, which rebuilds regionListLayout. Each room that has tables gets
 * a block from addRegion, and every tap goes through select, which posts the choice and dismisses.
 * paramInfo is a plain field set by newInstance. Every use checks it for null, and a null one
 * sends package id 0.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.TableInfo;
import com.melritia.doorman.domain.TableRegionInfo;
import com.melritia.doorman.domain.TableRegionList;
import com.melritia.doorman.domain.TableRegionSelectParamInfo;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Lets the member choose where a package is used: the server lists the rooms (regions) and their
 * tables that are free and allowed for the package, and the choice is posted as a
 * TableRegionSelectedEvent before the dialog closes. When the caller does not need a table, a tap
 * on a room's name chooses the room alone.
 */
public class RegionSelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = RegionSelectDialogFragment.class.getSimpleName();

    public TableRegionSelectParamInfo paramInfo;
    public LinearLayout regionListLayout;
    public TextView emptyText;
    public Button closeButton;

    /**
     * Bound to the main looper, so handleMessage updates views on the UI thread. It is created
     * with the fragment, so it exists before requestRegions runs.
     */
    public final RequestHandler handler = new RequestHandler(Looper.getMainLooper(), this);

    public static RegionSelectDialogFragment newInstance(TableRegionSelectParamInfo paramInfo) {
        RegionSelectDialogFragment fragment = new RegionSelectDialogFragment();
        fragment.paramInfo = paramInfo;
        return fragment;
    }

    /**
     * Holds the dialog weakly; replies that arrive after it is gone are dropped.
     */
    public static class RequestHandler extends Handler {
        public final WeakReference<RegionSelectDialogFragment> dialogRef;

        public RequestHandler(@NonNull Looper looper, RegionSelectDialogFragment dialog) {
            super(looper);
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            RegionSelectDialogFragment dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            // what 1 is a reply; a reply for any method other than USABLE_REGIONS_TABLES_API is
            // ignored. what 2 is a failure; without an error string it shows the generic network
            // error.
            switch (msg.what) {
                case 1:
                    if (AppConstants.USABLE_REGIONS_TABLES_API.equals(msg.getData().getString("method", ""))) {
                        dialog.handleRegions(msg.getData().getString("data"));
                    }
                    break;
                case 2:
                    dialog.hideLoading();
                    dialog.showToast(msg.getData().getString("error", MainApplication.getContext().getString(R.string.network_error)));
                    break;
            }
        }
    }

    private void requestRegions() {
        showLoading();
        // Builds the member list for RequestParamsBuilder. For example, package 12 gives
        // "packageId":12. Both times must be non-blank, or neither is sent.
        String content = "\"packageId\":" + (paramInfo == null ? 0 : paramInfo.getPackageId());
        // A time range, when the caller gives one, replaces the package's own length from now.
        if (paramInfo != null && !AppUtils.isBlank(paramInfo.getStartTime()) && !AppUtils.isBlank(paramInfo.getEndTime())) {
            content += ",\"startTime\":\"" + paramInfo.getStartTime() + "\",\"endTime\":\"" + paramInfo.getEndTime() + "\"";
        }
        sendRequest(handler, AppConstants.USABLE_REGIONS_TABLES_API, RequestParamsBuilder.build(getContext(), content));
    }

    private void handleRegions(String data) {
        hideLoading();
        // hideLoading comes first, so the spinner clears even when the reply is blank or the
        // fragment has lost its context. Without a context nothing is inflated.
        if (AppUtils.isBlank(data) || getContext() == null) return;
        TableRegionList regionList = new Gson().fromJson(data, new TypeToken<TableRegionList>() {
        }.getType());
        // A positive code is a server error and its message is shown. The list already on screen
        // is left untouched, because removeAllViews has not run yet.
        if (regionList.getCode() > 0) {
            showToast(regionList.getMessage());
            return;
        }
        // Cleared before filling, so a repeated reply does not stack duplicate blocks.
        regionListLayout.removeAllViews();
        boolean empty = true;
        if (regionList.getValue() != null && regionList.getValue().getData() != null) {
            for (TableRegionInfo region : regionList.getValue().getData()) {
                // Rooms with a null or empty table list are skipped and don't count. The empty
                // text shows only when no room has a table; for example, two rooms that both have
                // empty lists still show it.
                if (region.getTables() == null || region.getTables().isEmpty()) {
                    continue;
                }
                empty = false;
                addRegion(region);
            }
        }
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * One block per room: its name, then one button per table.
     */
    private void addRegion(final TableRegionInfo region) {
        View regionView = getLayoutInflater().inflate(R.layout.ui_region_select_item, regionListLayout, false);
        TextView regionName = regionView.findViewById(R.id.region_select_name);
        regionName.setText(region.getName());
        // The room name is tappable only when paramInfo says no table is needed. With a null
        // paramInfo, only the table buttons respond.
        if (paramInfo != null && !paramInfo.isNeedTableId()) {
            regionName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(region, null);
                }
            });
        }
        LinearLayout tablesLayout = regionView.findViewById(R.id.region_select_tables_ll);
        for (final TableInfo table : region.getTables()) {
            // Inflated with tablesLayout as parent so it gets its layout params, but not attached,
            // so addView places it. The cast needs the item layout's root to be a Button.
            Button tableButton = (Button) getLayoutInflater().inflate(R.layout.ui_region_select_table_item, tablesLayout, false);
            tableButton.setText(table.getTitle());
            tableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(region, table);
                }
            });
            tablesLayout.addView(tableButton);
        }
        regionListLayout.addView(regionView);
    }

    private void select(TableRegionInfo region, TableInfo table) {
        if (ClickUtils.isFastClick()) return;
        // A null table means the room alone was chosen; it is logged as table 0. The event is
        // posted before dismiss.
        LogUtils.log(TAG, "select region " + region.getId() + ", table " + (table == null ? 0 : table.getId()));
        EventBus.getDefault().post(new TableRegionSelectedEvent(region, table));
        dismiss();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // close_dialog is the only view wired to this listener.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_region_select_dialog, container, false);
        regionListLayout = view.findViewById(R.id.region_select_list_ll);
        emptyText = view.findViewById(R.id.region_select_empty);
        closeButton = view.findViewById(R.id.close_dialog);
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the close button and a choice close the dialog.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent here, after onCreateView has set regionListLayout and emptyText, which
        // handleRegions writes to.
        requestRegions();
    }
}
