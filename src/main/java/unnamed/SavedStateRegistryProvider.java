package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

/**
 * Provides a {@link androidx.savedstate.SavedStateRegistry}
 */
public interface SavedStateRegistryProvider extends LifecycleOwner {
    /**
     * Retrieves the {@link androidx.savedstate.SavedStateRegistry}
     * for this object.
     *
     * @return The {@link androidx.savedstate.SavedStateRegistry}
     */
    @NonNull
    SavedStateRegistry getSavedStateRegistry();
}
