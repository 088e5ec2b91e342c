/*
 * Adapts a DiffRunnable's old and new lists to DiffUtil. Sizes come straight from the lists. For
 * non-null items each question goes to the config's item callback, while null items are handled
 * here.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

public class DiffCallback extends DiffUtil.Callback {
    public final DiffRunnable diffRunnable;

    public DiffCallback(DiffRunnable diffRunnable) {
        this.diffRunnable = diffRunnable;
    }

    @Override
    public int getNewListSize() {
        return this.diffRunnable.newList.size();
    }

    @Override
    public int getOldListSize() {
        return this.diffRunnable.oldList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks about contents only for pairs that areItemsTheSame matched, and that
        // method matches a null only with another null, so a mixed pair is not expected here; two
        // nulls count as equal.
        Object oldItem = this.diffRunnable.oldList.get(oldItemPosition);
        Object newItem = this.diffRunnable.newList.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            return this.diffRunnable.asyncListDiffer.config.getDiffCallback().areContentsTheSame(oldItem, newItem);
        } else if (oldItem == null && newItem == null) {
            return true;
        } else {
            throw new AssertionError();
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.diffRunnable.oldList.get(oldItemPosition);
        Object newItem = this.diffRunnable.newList.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            return this.diffRunnable.asyncListDiffer.config.getDiffCallback().areItemsTheSame(oldItem, newItem);
        } else {
            // A null item matches only another null; a null is never the same item as a non-null
            // one.
            return oldItem == null && newItem == null;
        }
    }

    @Override
    @Nullable
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.diffRunnable.oldList.get(oldItemPosition);
        Object newItem = this.diffRunnable.newList.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            return this.diffRunnable.asyncListDiffer.config.getDiffCallback().getChangePayload(oldItem, newItem);
        } else {
            throw new AssertionError();
        }
    }
}
