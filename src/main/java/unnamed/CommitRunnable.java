/*
 * Carries a finished diff back to its AsyncListDiffer. If the diff's generation is still the
 * newest, it commits the diff with latchList; otherwise the result is dropped and the commit
 * callback is not run.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

public class CommitRunnable implements Runnable {
    public final DiffRunnable diffRunnable;
    public final DiffUtil.DiffResult diffResult;

    public CommitRunnable(DiffRunnable diffRunnable, DiffUtil.DiffResult diffResult) {
        this.diffRunnable = diffRunnable;
        this.diffResult = diffResult;
    }

    @Override
    public void run() {
        // Only apply the result if no newer list was submitted in the meantime
        if (this.diffRunnable.asyncListDiffer.maxScheduledGeneration == this.diffRunnable.generation) {
            // The generation counter is read without a lock, so the check holds when this runs on
            // the thread that calls submitList, as it does with the default main-looper executor.
            this.diffRunnable.asyncListDiffer.latchList(this.diffRunnable.newList, this.diffResult, this.diffRunnable.commitCallback);
        }

    }
}
