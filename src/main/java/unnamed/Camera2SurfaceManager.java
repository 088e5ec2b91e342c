/*
 * Keeps one CameraSurfaceCombinations per camera id and routes each surface query to the entry for
 * the requested id. The map is filled only during construction. The convenience constructor passes
 * in a CamcorderProfileProvider that forwards to the static CamcorderProfile methods. The main
 * constructor resolves a CameraManagerCompat and builds one entry per id. An unknown id yields
 * false, null or an IllegalArgumentException, depending on the method.
 */
package unnamed;

import android.content.Context;
import android.media.CamcorderProfile;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.camera.camera2.internal.compat.CameraManagerCompat;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.core.util.Preconditions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RequiresApi(21)
public final class Camera2SurfaceManager implements SurfaceManager {
    public static final String TAG = "Camera2DeviceSurfaceManager";
    /**
     * Keyed by camera id and written only by initCameras, so ids not passed to the constructor
     * never appear.
     */
    public final Map<String, CameraSurfaceCombinations> surfaceCombos = new HashMap<>();
    public final CamcorderProfileProvider profileProvider;

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public Camera2SurfaceManager(@NonNull Context context, @Nullable Object cameraManager,
                                 @NonNull Set<String> cameraIds) throws CameraUnavailableException {
        // Forwards both lookups directly to the static CamcorderProfile API.
        this(context, new CamcorderProfileProvider() {
            @Override
            public CamcorderProfile get(int cameraId, int quality) {
                return CamcorderProfile.get(cameraId, quality);
            }

            @Override
            public boolean hasProfile(int cameraId, int quality) {
                return CamcorderProfile.hasProfile(cameraId, quality);
            }
        }, cameraManager, cameraIds);
    }

    /**
     * An empty id set leaves the map empty, so every later non-empty query fails for any id. A
     * CameraUnavailableException thrown while building an entry aborts construction.
     */
    private void initCameras(@NonNull Context context,
                             @NonNull CameraManagerCompat cameraManagerCompat, @NonNull Set<String> cameraIds) throws CameraUnavailableException {
        Preconditions.checkNotNull(context);

        for (String cameraId : cameraIds) {
            this.surfaceCombos
                    .put(cameraId, new CameraSurfaceCombinations(context, cameraId, cameraManagerCompat,
                            this.profileProvider));
        }
    }

    public Camera2SurfaceManager(@NonNull Context context,
                                 @NonNull CamcorderProfileProvider profileProvider,
                                 @Nullable Object cameraManager,
                                 @NonNull Set<String> cameraIds) throws CameraUnavailableException {
        // profileProvider is assigned before initCameras runs because initCameras passes
        // this.profileProvider to each entry.
        Preconditions.checkNotNull(profileProvider);
        this.profileProvider = profileProvider;
        CameraManagerCompat cameraManagerCompat = null;
        // Anything that is not a CameraManagerCompat, including null, falls back to
        // CameraManagerCompat.from(context).
        if (cameraManager instanceof CameraManagerCompat) {
            cameraManagerCompat = (CameraManagerCompat) cameraManager;
        } else {
            cameraManagerCompat = CameraManagerCompat.from(context);
        }

        this.initCameras(context, cameraManagerCompat, cameraIds);
    }

    @Override
    public boolean isSupported(@NonNull String cameraId,
                               @Nullable List<SurfaceConfig> surfaceConfigList) {
        // A null or empty list is reported as supported without looking up the camera, even for an
        // unknown id.
        if (surfaceConfigList == null || surfaceConfigList.isEmpty()) {
            return true;
        } else {
            CameraSurfaceCombinations cameraSurfaceCombinations =
                    this.surfaceCombos.get(cameraId);
            // An unknown camera id is reported as unsupported rather than throwing.
            return cameraSurfaceCombinations != null ? cameraSurfaceCombinations.isSupported(surfaceConfigList)
                    : false;
        }
    }

    @Override
    @Nullable
    public SurfaceConfig getSurfaceConfig(@NonNull String cameraId,
                                          int imageFormat, @NonNull Size size) {
        CameraSurfaceCombinations cameraSurfaceCombinations =
                this.surfaceCombos.get(cameraId);
        // An unknown camera id returns null.
        return cameraSurfaceCombinations != null ?
                cameraSurfaceCombinations.getSurfaceConfig(imageFormat, size) : null;
    }

    @Override
    @NonNull
    public Map<UseCaseConfig<?>, Size> getSuggestedResolutions(
            @NonNull String cameraId,
            @NonNull List<AttachedSurfaceInfo> bindingInfoList,
            @NonNull List<UseCaseConfig<?>> useCaseList) {

        // Rejects an empty use-case list with an IllegalArgumentException before the camera
        // lookup.
        Preconditions.checkArgument(!useCaseList.isEmpty(), "No new use cases to be bound.");
        CameraSurfaceCombinations cameraSurfaceCombinations =
                this.surfaceCombos.get(cameraId);
        if (cameraSurfaceCombinations == null) {
            // Unlike the other lookups, an unknown id here throws instead of returning a default.
            throw new IllegalArgumentException("No such camera id in supported combination list: "
                    + cameraId);
        } else {
            return cameraSurfaceCombinations.getSuggestedResolutions(bindingInfoList, useCaseList);
        }
    }
}
