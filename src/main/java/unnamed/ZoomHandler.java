/*
 * Non-instantiable holder for the ZoomStrategy interface. A zoom implementation reports its ratio
 * range and sensor array size, writes the current zoom into capture requests, accepts a new ratio
 * together with the completer of its future, and receives capture results.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * CameraX's package-private ZoomControl; only its zoom strategy, which {@link CameraZoomControl}
 * implements, is named here.
 */
public final class ZoomHandler {

    /**
     * The private constructor keeps the class a pure namespace for the interface.
     */
    private ZoomHandler() {
    }

    public interface ZoomStrategy {
        float getMaxZoomRatio();

        float getMinZoomRatio();

        @NonNull
        Rect getSensorArraySize();

        void resetZoom();

        void applyZoomToRequest(@NonNull CaptureRequest.Builder requestBuilder);

        void setZoomRatio(float zoomRatio, @NonNull CallbackToFutureAdapter.Completer<Void> completer);

        void onCaptureResult(@NonNull TotalCaptureResult result);
    }
}
