/*
 * Keeps the list a RecyclerView shows in step with submitted lists. A null or first list is
 * applied at once as one removal or one insertion, and any other change is diffed by DiffRunnable
 * and committed by CommitRunnable through mainThreadExecutor. maxScheduledGeneration is the shared
 * counter that lets only the newest submission commit. latchList swaps currentList and
 * readOnlyList, sends the diff to updateCallback, then tells the listeners and runs the commit
 * callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class AsyncListDiffer<T> {
    /**
     * Posts each task to the main looper; used when the config gives no main-thread executor.
     */
    public static final Executor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();
    public final ListUpdateCallback updateCallback;
    public final AsyncDifferConfig<T> config;
    /**
     * Set once in the constructor, from the config or the shared default; DiffRunnable reads it to
     * post its result.
     */
    public Executor mainThreadExecutor;
    /**
     * Copy-on-write, so notifyListeners iterates a snapshot and a listener may add or remove
     * listeners from inside its callback without disturbing the current pass.
     */
    public final List<ListListener<T>> listeners = new CopyOnWriteArrayList<>();
    /**
     * The list last submitted, compared by reference in submitList and used as the old side of the
     * next diff; null when nothing, or null, was submitted.
     */
    @Nullable
    public List<T> currentList;
    /**
     * Unmodifiable view of currentList, and an empty list when currentList is null. Being a view,
     * it shows later changes to the submitted list, and the diff reads that list off the main
     * thread, so a list should not be changed after it is submitted.
     */
    @NonNull
    public List<T> readOnlyList;
    /**
     * Bumped by every submitList call, even one with the same list, so a pending diff is dropped
     * once anything newer arrives. Example: submit A (1, applied at once), then B (2, diff
     * queued), then C (3) before B commits; B's CommitRunnable sees 3 != 2 and discards its
     * result.
     */
    public int maxScheduledGeneration;

    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            this.handler.post(command);
        }
    }

    public interface ListListener<T> {
        void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList);
    }

    public AsyncListDiffer(@NonNull RecyclerView.Adapter adapter, @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        this(new AdapterListUpdateCallback(adapter), new AsyncDifferConfig.Builder<>(diffCallback).build());
    }

    public AsyncListDiffer(@NonNull ListUpdateCallback listUpdateCallback, @NonNull AsyncDifferConfig<T> config) {
        this.readOnlyList = Collections.emptyList();
        this.updateCallback = listUpdateCallback;
        this.config = config;
        if (config.getMainThreadExecutor() != null) {
            this.mainThreadExecutor = config.getMainThreadExecutor();
        } else {
            this.mainThreadExecutor = MAIN_THREAD_EXECUTOR;
        }

    }

    @NonNull
    public List<T> getCurrentList() {
        return this.readOnlyList;
    }

    public void submitList(@Nullable List<T> newList) {
        this.submitList(newList, null);
    }

    public void submitList(@Nullable final List<T> newList, @Nullable final Runnable commitCallback) {
        ++this.maxScheduledGeneration;
        List old;
        // Identity check only: passing the same instance again, even after changing its contents,
        // runs no diff and only runs commitCallback.
        if (newList == this.currentList) {
            if (commitCallback != null) {
                commitCallback.run();
            }

        } else {
            old = this.readOnlyList;
            if (newList == null) {
                int countRemoved = old.size();
                this.currentList = null;
                this.readOnlyList = Collections.emptyList();
                // All old rows go in one removal; an empty old list gives onRemoved(0, 0).
                this.updateCallback.onRemoved(0, countRemoved);
                this.notifyListeners(old, commitCallback);
            } else if (this.currentList == null) {
                this.currentList = newList;
                this.readOnlyList = Collections.unmodifiableList(newList);
                this.updateCallback.onInserted(0, newList.size());
                this.notifyListeners(old, commitCallback);
            } else {
                // Both lists are non-null here: the diff runs on the config's background executor
                // and commits later through mainThreadExecutor.
                this.config.getBackgroundThreadExecutor().execute(new DiffRunnable(this, this.currentList, newList, this.maxScheduledGeneration, commitCallback));
            }

        }
    }

    public void addListener(@NonNull ListListener<T> listener) {
        this.listeners.add(listener);
    }

    public void removeListener(@NonNull ListListener<T> listener) {
        this.listeners.remove(listener);
    }

    /**
     * Called by CommitRunnable on mainThreadExecutor. Both list fields are replaced before the
     * updates are dispatched, so callbacks and listeners that call getCurrentList already see the
     * new list; previousList is captured first for the listeners.
     */
    public void latchList(@NonNull List<T> newList, @NonNull DiffUtil.DiffResult diffResult, @Nullable Runnable commitCallback) {
        List previousList = this.readOnlyList;
        this.currentList = newList;
        this.readOnlyList = Collections.unmodifiableList(newList);
        diffResult.dispatchUpdatesTo(this.updateCallback);
        this.notifyListeners(previousList, commitCallback);
    }

    /**
     * Listeners run in insertion order with the old and new read-only lists, and commitCallback
     * runs only after all of them.
     */
    private void notifyListeners(@NonNull List<T> previousList, @Nullable Runnable commitCallback) {
        Iterator<ListListener<T>> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            ListListener<T> listener = iterator.next();
            listener.onCurrentListChanged(previousList, this.readOnlyList);
        }

        if (commitCallback != null) {
            commitCallback.run();
        }

    }
}
