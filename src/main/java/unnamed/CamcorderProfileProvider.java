/*
 * Two lookups keyed by camera id and quality: whether a profile exists, and the profile itself.
 */
package unnamed;

import android.media.CamcorderProfile;

/**
 * CameraX's package-private CamcorderProfileHelper: the camcorder profiles of a camera.
 */
public interface CamcorderProfileProvider {

    boolean hasProfile(int cameraId, int quality);

    CamcorderProfile get(int cameraId, int quality);
}
