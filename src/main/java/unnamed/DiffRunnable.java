/*
 * Runs on the background executor. It diffs the list pair captured at submit time and posts the
 * result, wrapped in a CommitRunnable, to the differ's mainThreadExecutor, where the generation
 * decides whether the result is applied.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DiffRunnable implements Runnable {
    /**
     * The differ's maxScheduledGeneration at submit time, checked again before committing.
     */
    public final int generation;
    public final List oldList;
    public final List newList;
    public final Runnable commitCallback;
    public final AsyncListDiffer asyncListDiffer;

    public DiffRunnable(AsyncListDiffer asyncListDiffer, List oldList, List newList, int generation, Runnable commitCallback) {
        this.asyncListDiffer = asyncListDiffer;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
        this.commitCallback = commitCallback;
    }

    @Override
    public void run() {
        // The single-argument calculateDiff also detects moved items.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(this));
        this.asyncListDiffer.mainThreadExecutor.execute(new CommitRunnable(this, result));
    }
}
