// Stand-in for CameraX's SupportedSurfaceCombination (camera-camera2 internals), whose guaranteed
// stream tables and resolution choice would outgrow every caller. Plain rules, from the camera's
// active array size (640x480 when absent): a surface is VGA up to 640x480, PREVIEW up to 1920x1080,
// MAXIMUM up to the active array, else NOT_SUPPORT; a list is supported with at most three surfaces,
// none NOT_SUPPORT; each new use case is offered the active array size, at most 1920x1080.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import androidx.camera.camera2.internal.CameraUnavailableExceptionHelper;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.camera2.internal.compat.CameraManagerCompat;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.UseCaseConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CameraSurfaceCombinations {
    private static final long VGA = 640 * 480;
    private static final long PREVIEW = 1920 * 1080;
    private final Size maxSize;

    /**
     * The context and profileProvider arguments are ignored; CameraX's SupportedSurfaceCombination
     * uses the profile provider to find the RECORD size, a size class this stub never gives.
     */
    public CameraSurfaceCombinations(Context context, String cameraId, CameraManagerCompat cameraManager,
                                     CamcorderProfileProvider profileProvider) throws CameraUnavailableException {
        try {
            Rect array = cameraManager.getCameraCharacteristicsCompat(cameraId)
                    .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            maxSize = array == null ? new Size(640, 480) : new Size(array.width(), array.height());
        } catch (CameraAccessExceptionCompat e) {
            throw CameraUnavailableExceptionHelper.createFrom(e);
        }
    }

    public boolean isSupported(List<SurfaceConfig> surfaceConfigList) {
        for (SurfaceConfig config : surfaceConfigList) {
            if (config.getConfigSize() == SurfaceConfig.ConfigSize.NOT_SUPPORT) {
                return false;
            }
        }
        return surfaceConfigList.size() <= 3;
    }

    public SurfaceConfig getSurfaceConfig(int imageFormat, Size size) {
        long area = area(size);
        SurfaceConfig.ConfigSize configSize = area <= VGA ? SurfaceConfig.ConfigSize.VGA
                : area <= PREVIEW ? SurfaceConfig.ConfigSize.PREVIEW
                : area <= area(maxSize) ? SurfaceConfig.ConfigSize.MAXIMUM : SurfaceConfig.ConfigSize.NOT_SUPPORT;
        return SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), configSize);
    }

    /**
     * The attachedSurfaces argument and each config's own resolution settings are ignored here,
     * whereas CameraX picks sizes that fit together with the surfaces already attached.
     */
    public Map<UseCaseConfig<?>, Size> getSuggestedResolutions(List<AttachedSurfaceInfo> attachedSurfaces,
                                                               List<UseCaseConfig<?>> newUseCaseConfigs) {
        Map<UseCaseConfig<?>, Size> sizes = new HashMap<>();
        for (UseCaseConfig<?> config : newUseCaseConfigs) {
            sizes.put(config, area(maxSize) > PREVIEW ? new Size(1920, 1080) : maxSize);
        }
        return sizes;
    }

    private static long area(Size size) {
        return (long) size.getWidth() * size.getHeight();
    }
}
