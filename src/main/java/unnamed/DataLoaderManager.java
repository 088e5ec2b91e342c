/*
 * Abstract loader manager mirroring the AndroidX LoaderManager API for an Activity or Fragment.
 * getInstance builds a LoaderManagerImpl from an owner that is both a LifecycleOwner and a
 * ViewModelStoreOwner, passing its ViewModelStore. LoadCallbacks extends
 * LoaderManager.LoaderCallbacks, so its implementations also satisfy the AndroidX interface.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/***
 * 管理 Activity/Fragment 中的 Loader
 */
public abstract class DataLoaderManager {

    //创建加载器管理器需要通过LifecycleOwner与ViewModelStoreOwner
    @NonNull
    public static <T extends LifecycleOwner & ViewModelStoreOwner> DataLoaderManager getInstance(@NonNull T lifecycleOwner) {
        // Each call creates a new LoaderManagerImpl; the owner is passed both as lifecycle owner
        // and for its ViewModelStore.
        return new LoaderManagerImpl(lifecycleOwner, lifecycleOwner.getViewModelStore());
    }

    public static void enableDebugLogging(boolean enabled) {
        // Sets a static flag on LoaderManagerImpl, so it affects every instance at once.
        LoaderManagerImpl.DEBUG = enabled;
    }

    @MainThread
    @NonNull
    public abstract <D> Loader<D> initLoader(int id, @Nullable Bundle args,
                                                 @NonNull LoadCallbacks<D> callbacks);


    @MainThread
    @NonNull
    public abstract <D> Loader<D> restartLoader(int id, @Nullable Bundle args, @NonNull LoadCallbacks<D> callbacks);


    @MainThread
    public abstract void destroyLoader(int id);


    @Nullable
    public abstract <D> Loader<D> getLoader(int id);


    public abstract void markForRedelivery();


    /**
     * The base answers false; a subclass has to override it to report running loaders.
     */
    public boolean hasRunningLoaders() {
        return false;
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);


    public interface LoadCallbacks<D> extends LoaderManager.LoaderCallbacks<D> {
        /**
         * 实例化并返回新的 Loader 以获取给定 ID 的数据。
         *
         * id       创建的 Loader。
         * args     包含创建此加载器所需的任何参数的可选 Bundle。
         */
        @MainThread
        @NonNull
        Loader<D> onCreateLoader(int id, @Nullable Bundle args);

        @MainThread
        void onLoadFinished(@NonNull Loader<D> loader, D data);


        @MainThread
        void onLoaderReset(@NonNull Loader<D> loader);
    }
}
