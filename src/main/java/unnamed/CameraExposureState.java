/*
 * Reports exposure compensation for a camera. Support, range and step are read from the camera
 * characteristics. The current index is a plain value guarded by lock and changed only through
 * setExposureCompensationIndex.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import android.util.Rational;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.ExposureState;

@RequiresApi(21)
public class CameraExposureState implements ExposureState {
    public final CameraCharacteristicsCompat characteristics;
    public final Object lock = new Object();
    /**
     * Read and written only inside synchronized(lock), so a getter on another thread sees the
     * latest value set.
     */
    @GuardedBy("lock")
    public int exposureCompensation;

    public CameraExposureState(CameraCharacteristicsCompat characteristics, int exposureCompensation) {
        this.characteristics = characteristics;
        this.exposureCompensation = exposureCompensation;
    }

    @Override
    public int getExposureCompensationIndex() {
        synchronized(this.lock) {
            return this.exposureCompensation;
        }
    }

    public void setExposureCompensationIndex(int exposureCompensation) {
        synchronized(this.lock) {
            this.exposureCompensation = exposureCompensation;
        }
    }

    @Override
    public boolean isExposureCompensationSupported() {
        Range<Integer> range = this.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        if (range == null) {
            return false;
        } else {
            // Support needs a non-null range with neither bound at zero. For example, [-12, 12]
            // counts as supported, while [0, 0] does not, and neither does [0, 6].
            boolean hasZeroBound = range.getLower() == 0 || range.getUpper() == 0;
            return !hasZeroBound;
        }
    }

    @Override
    @NonNull
    public Range<Integer> getExposureCompensationRange() {
        return this.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
    }

    @Override
    @NonNull
    public Rational getExposureCompensationStep() {
        // When compensation is unsupported, the step is reported as zero and the step
        // characteristic is not read.
        return !this.isExposureCompensationSupported() ? Rational.ZERO : this.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
    }
}
