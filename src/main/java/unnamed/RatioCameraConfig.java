/*
 * Derives one analysis target size in the constructor from the screen metrics and the requested
 * quality, then feeds it to CameraX. options(ImageAnalysis.Builder) sets it as the target
 * resolution before the parent's own options are applied. options(CameraSelector.Builder) defers
 * to buildCameraSelector, so subclasses choose the camera there.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;

import com.king.zxing.config.CameraConfig;

/**
 * Camera set-up of the scanners (CheckCodeActivity, PayScannerActivity): frames are analysed at a
 * given quality, e.g. 720 for 720p, meaning the short side of the analysis size; the long side
 * follows the screen's shape (3:4 on a squarish screen, 9:16 otherwise). Callers pick the camera by
 * overriding buildCameraSelector.
 */
public class RatioCameraConfig extends CameraConfig {

    public final Size targetSize;

    public RatioCameraConfig(Context context, int imageQuality) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        // A short side of at least 70% of the long side counts as 3:4.
        float ratio = longSide > 0 && (float) shortSide / longSide > 0.7F ? 4F / 3F : 16F / 9F;
        // For example, quality 720 gives round(720 x 16/9) = 1280, or round(720 x 4/3) = 960 for
        // 4:3.
        int size = Math.round(imageQuality * ratio);
        // The analysis size follows the orientation of the screen.
        targetSize = width < height ? new Size(imageQuality, size) : new Size(size, imageQuality);
    }

    /**
     * Chooses the camera; the default keeps the builder's choice.
     */
    @NonNull
    public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
        return builder.build();
    }

    @Override
    public CameraSelector options(CameraSelector.Builder builder) {
        return buildCameraSelector(builder);
    }

    @Override
    public ImageAnalysis options(ImageAnalysis.Builder builder) {
        builder.setTargetResolution(targetSize);
        // The target resolution is set first, and then the parent applies its own options to the
        // same builder.
        return super.options(builder);
    }
}
