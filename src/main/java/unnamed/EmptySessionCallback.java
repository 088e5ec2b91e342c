/*
 * A no-op SessionCallback: every setter ignores its argument, isActive, isCompatible and isFocused
 * all return false, and getState returns null, so it can be handed to any caller that needs a
 * callback while nothing should react.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.SessionConfig;

public class EmptySessionCallback implements SessionCallback {
    @Override
    public void setConfig(@NonNull SessionConfig.Builder config) {

    }

    @Override
    public void setActive(boolean isActive) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isCompatible(@NonNull ImageProxy session) {
        return false;
    }

    @Override
    public void setFocused(boolean isFocused) {

    }

    @Override
    public boolean isFocused() {
        return false;
    }

    @Override
    public @Nullable ImageProxy getState() {
        return null;
    }
}
