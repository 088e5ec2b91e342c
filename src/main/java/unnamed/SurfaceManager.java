/*
 * Interface for the surface queries a camera implementation answers. It checks whether a set of
 * surface configs fits a camera, maps an image format and size to a config, and suggests a
 * resolution for each use case given the surfaces already attached. Every query is keyed by camera
 * id string, so one implementation serves all cameras.
 */
package unnamed;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.UseCaseConfig;

import java.util.List;
import java.util.Map;

/**
 * The surface-manager calls that {@link Camera2SurfaceManager} offers: CameraX 1.2's
 * CameraDeviceSurfaceManager. The served CameraX (1.5) declares stream-spec calls instead.
 */
public interface SurfaceManager {

    boolean isSupported(@NonNull String cameraId, @Nullable List<SurfaceConfig> surfaceConfigList);

    @Nullable
    SurfaceConfig getSurfaceConfig(@NonNull String cameraId, int imageFormat, @NonNull Size size);

    /**
     * bindingInfoList describes surfaces already bound, and useCaseList holds the use cases still
     * waiting for a size; the result maps those use cases to sizes.
     */
    @NonNull
    Map<UseCaseConfig<?>, Size> getSuggestedResolutions(@NonNull String cameraId,
                                                        @NonNull List<AttachedSurfaceInfo> bindingInfoList,
                                                        @NonNull List<UseCaseConfig<?>> useCaseList);
}
