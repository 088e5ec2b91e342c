/*
 * Adapts a list of picture URL strings to banner pages. onCreateHolder builds a full-size,
 * center-cropped SimpleDraweeView inside the library's BannerImageHolder, and onBindView points it
 * at the URL of the page. The list goes to the library's base adapter, which supplies each page's
 * item.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages of picture URLs (the front desk's check-in pictures). Each page is a Fresco
 * SimpleDraweeView, which is an ImageView, so the library's BannerImageHolder holds it.
 */
public class BannerImageAdapter extends com.youth.banner.adapter.BannerImageAdapter<String> {

    public final Context context;

    public BannerImageAdapter(Context context, List<String> pictures) {
        super(pictures);
        this.context = context;
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        // the banner's pages must fill it
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and trims the overflow instead of leaving bars.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        // Uri.parse rejects null, so a null entry passes a null Uri instead, which leaves the page
        // without an image.
        holder.imageView.setImageURI(url == null ? null : Uri.parse(url));
    }
}
