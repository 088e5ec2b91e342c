/*
 * Checks two camera helpers that are built from Robolectric's shadow CameraCharacteristics. The
 * first is CameraExposureState, which reads exposure compensation. The second is
 * Camera2SurfaceManager, which must reject cameras and bindings it cannot serve. Each builder sets
 * only the keys under test and wraps them the way CameraX does, under camera id "0".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.SurfaceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraCopiesTest {

    /**
     * Builds an exposure state for a camera with the given compensation range and a fixed step of
     * one sixth; the trailing 0 goes straight to the constructor.
     */
    private static CameraExposureState exposure(Range<Integer> range) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, range);
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 6));
        return new CameraExposureState(CameraCharacteristicsCompat.toCameraCharacteristicsCompat(characteristics, "0"), 0);
    }

    @Test
    public void exposureStateReadsTheCompensationOfTheCamera() {
        CameraExposureState state = exposure(new Range<>(-12, 12));
        // With range -12..12 and step 1/6, index 3 is in range and reads back unchanged.
        state.setExposureCompensationIndex(3);
        assertEquals(3, state.getExposureCompensationIndex());
        assertTrue(state.isExposureCompensationSupported());
        assertEquals(new Range<>(-12, 12), state.getExposureCompensationRange());
        assertEquals(new Rational(1, 6), state.getExposureCompensationStep());

        // A range of 0..0 means there is no compensation, and the step then reads as zero even
        // though the characteristics still hold 1/6.
        CameraExposureState fixed = exposure(new Range<>(0, 0));
        assertFalse(fixed.isExposureCompensationSupported());
        assertEquals(Rational.ZERO, fixed.getExposureCompensationStep());
    }

    private static Camera2SurfaceManager surfaceManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Only the active array size is set, at 4000 by 3000.
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        // Registering camera "0" with the shadow CameraManager lets the manager look up its
        // characteristics.
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
        // Only camera "0" is listed, so "9" below is unknown.
        return new Camera2SurfaceManager(context, null, Collections.singleton("0"));
    }

    @Test
    public void surfaceManagerRefusesAnUnknownCameraAndAnEmptyBinding() throws Exception {
        Camera2SurfaceManager manager = surfaceManager();
        List<SurfaceConfig> one = Collections.singletonList(
                SurfaceConfig.create(SurfaceConfig.ConfigType.PRIV, SurfaceConfig.ConfigSize.VGA));
        assertNull(manager.getSurfaceConfig("9", ImageFormat.YUV_420_888, new Size(640, 480)));
        assertFalse(manager.isSupported("9", one));
        // An empty surface list counts as supported even for an unknown camera, while a single VGA
        // private surface does not.
        assertTrue(manager.isSupported("9", Collections.emptyList()));
        // Asking for resolutions throws for an unknown camera, and also for a known camera when no
        // use case configs are given.
        assertThrows(IllegalArgumentException.class, () -> manager.getSuggestedResolutions("9",
                Collections.emptyList(), Collections.singletonList(new Preview.Builder().getUseCaseConfig())));
        assertThrows(IllegalArgumentException.class, () -> manager.getSuggestedResolutions("0",
                Collections.emptyList(), Collections.emptyList()));
    }
}
