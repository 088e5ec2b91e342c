/*
 * Shows one room's details in a card dialog with no title. newInstance stores the TableRegionInfo
 * as a Serializable in the fragment's arguments, so it stays with the fragment's saved state.
 * onCreateView reads it back through getRegionInfo and fills the views, hiding the picture and
 * head-count rows when they have nothing to show. onStart sizes the card, and the close button is
 * the only control.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melritia.doorman.R;
import com.melritia.doorman.domain.TableRegionInfo;

/**
 * A room's details (BaseActivity.showRegionInfoDialog): name, picture, how many people it holds and
 * its description.
 */
public class RegionInfoDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String ARG_REGION_INFO = "regionInfo";

    public static RegionInfoDialogFragment newInstance(TableRegionInfo info) {
        RegionInfoDialogFragment fragment = new RegionInfoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_REGION_INFO, info);
        fragment.setArguments(args);
        return fragment;
    }

    public TableRegionInfo getRegionInfo() {
        // Returns null when no arguments are set. The cast expects any stored entry under
        // ARG_REGION_INFO to be a TableRegionInfo.
        return getArguments() == null ? null : (TableRegionInfo) getArguments().getSerializable(ARG_REGION_INFO);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate, before the dialog is built, so the style applies to it.
        // STYLE_NO_TITLE drops the window's title bar.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_region_info_dialog, container, false);
        view.findViewById(R.id.close_dialog).setOnClickListener(this);
        TextView nameText = view.findViewById(R.id.region_info_name_tv);
        SimpleDraweeView pictureView = view.findViewById(R.id.region_info_picture_iv);
        TextView personText = view.findViewById(R.id.region_info_person_tv);
        TextView introText = view.findViewById(R.id.region_info_intro_tv);

        TableRegionInfo info = getRegionInfo();
        // Without info, the name keeps the text from the layout and only the empty-description
        // message is filled in.
        if (info == null) {
            pictureView.setVisibility(View.GONE);
            personText.setVisibility(View.GONE);
            introText.setText(R.string.region_info_intro_empty);
            return view;
        }
        nameText.setText(info.getName());
        // A blank picture string hides the view instead of loading an empty URI. Otherwise the
        // image is center-cropped to fill the view.
        if (AppUtils.isBlank(info.getPicture())) {
            pictureView.setVisibility(View.GONE);
        } else {
            pictureView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            pictureView.setImageURI(Uri.parse(info.getPicture()));
        }
        // Zero or negative counts hide the row. For example, 0 shows nothing, while 4 formats
        // region_info_person_count with 4.
        if (info.getPersonCount() > 0) {
            personText.setText(getString(R.string.region_info_person_count, info.getPersonCount()));
        } else {
            personText.setVisibility(View.GONE);
        }
        introText.setText(AppUtils.isBlank(info.getIntro()) ? getString(R.string.region_info_intro_empty) : info.getIntro());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after the dialog and its window have been created.
        fitCardWidth();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_dialog) {
            dismiss();
        }
    }
}
