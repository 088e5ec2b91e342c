/*
 * Tracks a camera zoom ratio on API 30 and later, where zoom is a single CONTROL_ZOOM_RATIO
 * capture setting bounded by the range read once in the constructor. setZoomRatio records the
 * target and a completer, applyZoomToRequest stamps the current ratio on each request, and
 * onCaptureResult completes the completer once a result arrives from a request carrying that exact
 * ratio. A newer setZoomRatio or resetZoom fails the pending completer with
 * OperationCanceledException, so at most one zoom task stays open.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Range;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Preconditions;

/***
 * 相机焦段控制
 */
@RequiresApi(30)
public final class CameraZoomControl implements ZoomHandler.ZoomStrategy {
    public static final float DEFAULT_ZOOM_RATIO = 1.0f;
    public float currentZoomRatio = DEFAULT_ZOOM_RATIO;
    public float requestedZoomRatio = DEFAULT_ZOOM_RATIO;
    public final Range<Float> mZoomRatioRange;
    public CallbackToFutureAdapter.Completer<Void> mZoomCompleter;
    public final CameraCharacteristicsCompat cameraCharacteristics;

    public CameraZoomControl(@NonNull CameraCharacteristicsCompat cameraCharacteristics) {
        this.cameraCharacteristics = cameraCharacteristics;
        this.mZoomRatioRange = cameraCharacteristics
                .get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
    }

    /**
     * 获取当前相机支持的最大焦段
     */
    @Override
    public float getMaxZoomRatio() {
        return mZoomRatioRange.getUpper();
    }

    /**
     * 获取当前相机支持的最小焦段
     */
    @Override
    public float getMinZoomRatio() {
        return mZoomRatioRange.getLower();
    }

    @Override
    @NonNull
    public Rect getSensorArraySize() {
        // checkNotNull throws if the characteristics lack an active array size, so callers always
        // get a non-null Rect.
        return Preconditions.checkNotNull(
                cameraCharacteristics.get(
                        CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE));
    }

    @Override
    public void resetZoom() {
        // Resetting also fails a pending zoom task and clears it, so a later capture result cannot
        // complete it.
        currentZoomRatio = DEFAULT_ZOOM_RATIO;
        if (mZoomCompleter != null) {
            mZoomCompleter.setException(new CameraControl.OperationCanceledException("Camera is not active."));
            mZoomCompleter = null;
        }
    }

    /**
     * 将当前焦段写入请求
     */
    @Override
    public void applyZoomToRequest(@NonNull CaptureRequest.Builder requestBuilder) {
        requestBuilder.set(CaptureRequest.CONTROL_ZOOM_RATIO, currentZoomRatio);
    }

    @Override
    public void setZoomRatio(float nextZoom, @NonNull CallbackToFutureAdapter.Completer<Void> completer) {
        // The old completer is failed before being replaced, and requestedZoomRatio takes the new
        // value, so onCaptureResult waits for this ratio only.
        currentZoomRatio = nextZoom;
        if (mZoomCompleter != null) {
            // 取消上一次的zoom 任务
            mZoomCompleter.setException(new CameraControl.OperationCanceledException("There is a new zoomRatio being set"));
        }
        requestedZoomRatio = currentZoomRatio;
        mZoomCompleter = completer;
    }

    /**
     * 处理拍摄结果，请求的焦段生效后完成任务
     */
    @Override
    public void onCaptureResult(@NonNull TotalCaptureResult result) {
        if (mZoomCompleter == null) {
            return;
        }
        final CaptureRequest request = result.getRequest();
        if (request == null) {
            return;
        }

        Float currentRequestedZoom = request.get(CaptureRequest.CONTROL_ZOOM_RATIO);
        if (currentRequestedZoom == null) {
            return;
        }

        // Exact float comparison after unboxing: if 2.0 was requested but a frame still carries
        // 1.0 from an earlier request, the result is ignored and the task keeps waiting.
        if (requestedZoomRatio != currentRequestedZoom) {
            return;
        }

        mZoomCompleter.set(null);
        mZoomCompleter = null;
    }
}
