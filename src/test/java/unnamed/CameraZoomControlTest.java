/*
 * Drives CameraZoomControl through one zoom change. The ratio range comes from
 * CONTROL_ZOOM_RATIO_RANGE, and a newer setZoomRatio call cancels the pending one. The latest
 * ratio is written into a capture request, and its future completes only when a capture result for
 * that request comes back. The futures come from CallbackToFutureAdapter, whose completer is
 * handed to setZoomRatio.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.impl.PhysicalCaptureResultInfo;
import android.util.Range;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class CameraZoomControlTest {

    @Test
    public void zoomIsWrittenToTheRequestAndDoneWhenItsResultArrives() throws Exception {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(0.6f, 8f));
        CameraZoomControl zoom = new CameraZoomControl(CameraCharacteristicsCompat.toCameraCharacteristicsCompat(characteristics, "0"));
        // Min and max are read straight from the 0.6..8 range.
        assertEquals(0.6f, zoom.getMinZoomRatio(), 0f);
        assertEquals(8f, zoom.getMaxZoomRatio(), 0f);

        // Each future's completer goes to setZoomRatio; the returned string only labels the
        // future.
        ListenableFuture<Void> first = CallbackToFutureAdapter.getFuture(c -> { zoom.setZoomRatio(2f, c); return "zoom"; });
        ListenableFuture<Void> second = CallbackToFutureAdapter.getFuture(c -> { zoom.setZoomRatio(3f, c); return "zoom"; });
        // Ratio 3 replaced ratio 2, so the first future fails with OperationCanceledException
        // wrapped in ExecutionException.
        ExecutionException replaced = assertThrows(ExecutionException.class, first::get);
        assertTrue(replaced.getCause() instanceof CameraControl.OperationCanceledException);
        // A bare builder on empty metadata for camera "0", so any ratio in it must come from
        // applyZoomToRequest.
        CaptureRequest.Builder builder = new CaptureRequest.Builder(new CameraMetadataNative(), false, -1, "0", null);
        zoom.applyZoomToRequest(builder);
        CaptureRequest request = builder.build();
        assertEquals(3f, request.get(CaptureRequest.CONTROL_ZOOM_RATIO), 0f);
        // Writing the ratio into a request is not enough to finish the zoom.
        assertFalse(second.isDone());
        // A result that carries the request just built, with empty result metadata, completes the
        // pending future.
        zoom.onCaptureResult(new TotalCaptureResult("0", new CameraMetadataNative(), request, 0, 0L, new ArrayList<>(), 0, new PhysicalCaptureResultInfo[0]));
        assertTrue(second.isDone());
        // get() returns without throwing, so the future succeeded rather than failed.
        second.get();
    }
}
