/*
 * Declares what a zero-shutter-lag control takes and gives: a session config builder, active and
 * focused flags with getters, an ImageProxy compatibility check and a nullable ImageProxy getter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.SessionConfig;

/**
 * CameraX's package-private ZslControl (zero-shutter-lag), in the form that
 * {@link EmptySessionCallback} implements.
 */
public interface SessionCallback {

    void setConfig(@NonNull SessionConfig.Builder config);

    void setActive(boolean isActive);

    boolean isActive();

    boolean isCompatible(@NonNull ImageProxy session);

    void setFocused(boolean isFocused);

    boolean isFocused();

    @Nullable
    ImageProxy getState();
}
