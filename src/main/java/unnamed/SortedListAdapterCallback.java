/*
 * Adapts SortedList change callbacks to a RecyclerView adapter, so the list view animates each
 * insert, removal, move and change in the same order the sorted list reports them. Subclasses
 * still supply compare, areContentsTheSame and areItemsTheSame, which SortedList.Callback declares
 * abstract and this class leaves open.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

/**
 * Forwards each list change one-to-one to the matching RecyclerView.Adapter notify call; positions
 * and counts pass through unchanged.
 */
public abstract class SortedListAdapterCallback<T2> extends SortedList.Callback<T2> {
    /**
     * The adapter that receives every notify call; it is final, so one callback always drives the
     * same adapter for its whole life.
     */
    public final RecyclerView.Adapter adapter;

    public SortedListAdapterCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onInserted(int position, int count) {
        this.adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onChanged(int position, int count) {
        this.adapter.notifyItemRangeChanged(position, count);
    }

    /**
     * The payload reaches onBindViewHolder, which allows a partial rebind.
     */
    @Override
    public void onChanged(int position, int count, Object payload) {
        this.adapter.notifyItemRangeChanged(position, count, payload);
    }
}
