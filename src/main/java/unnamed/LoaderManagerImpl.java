/*
 * Implements DataLoaderManager by forwarding every call to the androidx.loader LoaderManager. The
 * constructor wraps the given lifecycle and ViewModelStore in an Owner and asks
 * LoaderManager.getInstance for the manager tied to them, and every override forwards to that one
 * instance unchanged. Loaders are kept in the given ViewModelStore, so another instance built on
 * the same store finds the same loaders. The static DEBUG flag is pushed to androidx.loader's
 * debug logging before each call.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * androidx.loader's LoaderManagerImpl is package-private: this one hands each call to the
 * LoaderManager that androidx.loader keeps for the same lifecycle and ViewModelStore.
 */
class LoaderManagerImpl extends DataLoaderManager {
    /**
     * Static and not final, so changing it affects every instance from its next call on.
     */
    static boolean DEBUG = false;

    private final LoaderManager loaderManager;

    LoaderManagerImpl(@NonNull LifecycleOwner lifecycleOwner, @NonNull ViewModelStore viewModelStore) {
        // Owner exists because getInstance takes one object that is both a LifecycleOwner and a
        // ViewModelStoreOwner, while callers supply the two separately.
        loaderManager = LoaderManager.getInstance(new Owner(lifecycleOwner, viewModelStore));
    }

    private LoaderManager manager() {
        // enableDebugLogging is static in androidx.loader, so this switches logging for every
        // LoaderManager in the process, not just this one.
        LoaderManager.enableDebugLogging(DEBUG);
        return loaderManager;
    }

    @NonNull
    @Override
    public <D> Loader<D> initLoader(int id, @Nullable Bundle args, @NonNull LoadCallbacks<D> callbacks) {
        return manager().initLoader(id, args, callbacks);
    }

    @NonNull
    @Override
    public <D> Loader<D> restartLoader(int id, @Nullable Bundle args, @NonNull LoadCallbacks<D> callbacks) {
        // Unlike initLoader, which keeps an existing loader with the same id, this discards that
        // loader and starts a new one.
        return manager().restartLoader(id, args, callbacks);
    }

    @Override
    public void destroyLoader(int id) {
        manager().destroyLoader(id);
    }

    @Nullable
    @Override
    public <D> Loader<D> getLoader(int id) {
        return manager().getLoader(id);
    }

    @Override
    public void markForRedelivery() {
        manager().markForRedelivery();
    }

    @Override
    public boolean hasRunningLoaders() {
        return manager().hasRunningLoaders();
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        manager().dump(prefix, fd, writer, args);
    }

    /**
     * Pairs one owner's lifecycle with a ViewModelStore that may come from elsewhere; the
     * lifecycle is read from the owner on each call, and the store is returned as given.
     */
    private static final class Owner implements LifecycleOwner, ViewModelStoreOwner {
        private final LifecycleOwner lifecycleOwner;
        private final ViewModelStore viewModelStore;

        Owner(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
            this.lifecycleOwner = lifecycleOwner;
            this.viewModelStore = viewModelStore;
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return lifecycleOwner.getLifecycle();
        }

        @NonNull
        @Override
        public ViewModelStore getViewModelStore() {
            return viewModelStore;
        }
    }
}
