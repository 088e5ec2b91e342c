/*
 * Shows one image full screen with Fresco. The source string travels in the fragment arguments,
 * onCreateView loads it into the SimpleDraweeView, and onStart stretches the dialog window to fill
 * the screen. The image and the close button both route to onClick.
 */
package unnamed;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melritia.doorman.R;

/**
 * One picture, full screen (BaseActivity.showImageDialog, ShowImageEvent). A tap on the picture or
 * the close button closes it.
 */
public class ImageShowDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String ARG_IMAGE_SRC = "imageSrc";

    public SimpleDraweeView imageView;

    public static ImageShowDialogFragment newInstance(String imageSrc) {
        ImageShowDialogFragment fragment = new ImageShowDialogFragment();
        Bundle args = new Bundle();
        // The source is stored in the arguments rather than in a field, so it survives the system
        // recreating the fragment.
        args.putString(ARG_IMAGE_SRC, imageSrc);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when there are no arguments, for example when the fragment was created without
     * newInstance.
     */
    public String getImageSrc() {
        return getArguments() == null ? null : getArguments().getString(ARG_IMAGE_SRC);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_show_dialog, container, false);
        imageView = view.findViewById(R.id.image_show_iv);
        // FIT_CENTER scales the whole image to fit the view, keeping its aspect ratio and cropping
        // nothing.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(this);
        view.findViewById(R.id.close_dialog).setOnClickListener(this);
        String imageSrc = getImageSrc();
        // A blank or missing source leaves the view empty.
        if (!AppUtils.isBlank(imageSrc)) {
            imageView.setImageURI(Uri.parse(imageSrc));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The dialog and its window exist by onStart, so the window can be resized here to
            // fill the screen in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, on the image or on the close button, dismisses the dialog.
        dismiss();
    }
}
