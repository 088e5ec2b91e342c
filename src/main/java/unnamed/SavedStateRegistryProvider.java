package unnamed;

import androidx.annotation.NonNull;
import androidx.savedstate.SavedStateRegistry;

/**
 * Provides a {@link androidx.savedstate.SavedStateRegistry}
 */
public interface SavedStateRegistryProvider extends LifecycleProvider {
    /**
     * Retrieves the {@link androidx.savedstate.SavedStateRegistry}
     * for this object.
     *
     * @return The {@link androidx.savedstate.SavedStateRegistry}
     */
    @NonNull
    SavedStateRegistry getSavedStateRegistry();
}
