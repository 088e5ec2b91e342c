/*
 * Checks that AsyncListDiffer and SortedListAdapterCallback turn list changes into the adapter
 * notifications RecyclerView expects. Both tests wire an adapter whose observer writes each
 * notification into events as a short string, then compare that log with the exact expected
 * sequence. JUnit creates a new instance for each test, so events starts empty every time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListCopiesTest {

    private final List<String> events = new ArrayList<>();

    /** An adapter that records what reaches it. */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter() {
        // Reports no items; only the observer's notifications matter here.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        };
        // Move entries record only from and to, since notifyItemMoved always passes a count of
        // one.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int position, int count) {
                events.add("insert " + position + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int position, int count) {
                events.add("remove " + position + "+" + count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                events.add("move " + from + ">" + to);
            }

            @Override
            public void onItemRangeChanged(int position, int count) {
                events.add("change " + position + "+" + count);
            }
        });
        return adapter;
    }

    /**
     * Identity and contents are both plain equality, so an edited string is never reported as a
     * change, only as a removal plus an insertion.
     */
    private static final DiffUtil.ItemCallback<String> SAME_TEXT = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Test
    public void submittedListReachesTheAdapterAsItsDiffAndAStaleSubmitIsDropped() {
        List<Runnable> diffs = new ArrayList<>();
        // The background executor only queues each diff in diffs, so all three submissions are
        // made before any diff runs.
        AsyncListDiffer<String> differ = new AsyncListDiffer<>(
                new androidx.recyclerview.widget.AdapterListUpdateCallback(adapter()),
                new AsyncDifferConfig.Builder<>(SAME_TEXT).setBackgroundThreadExecutor(diffs::add).build());

        // Submitting to an empty list needs no diff and is reported at once as insert 0+3.
        differ.submitList(Arrays.asList("a", "b", "c"));
        // Queued, but stale by the time its result reaches the main thread, so that result is
        // discarded.
        differ.submitList(Arrays.asList("stale"));
        differ.submitList(Arrays.asList("c", "a", "d"));
        // Both queued diffs run here; their results are posted to the main looper and applied only
        // when it idles.
        for (Runnable diff : diffs) {
            diff.run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("c", "a", "d"), differ.getCurrentList());
        // Old a,b,c to new c,a,d: inserting d at 3 gives a,b,c,d; removing b at 1 gives a,c,d;
        // moving a from 0 to 1 gives c,a,d.
        assertEquals(Arrays.asList("insert 0+3", "insert 3+1", "remove 1+1", "move 0>1"), events);
    }

    @Test
    public void sortedListChangesReachTheAdapter() {
        // Sorted in natural string order; items and contents both compare by equality.
        SortedList<String> list = new SortedList<>(String.class, new SortedListAdapterCallback<String>(adapter()) {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }

            @Override
            public boolean areContentsTheSame(String oldItem, String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(String item1, String item2) {
                return item1.equals(item2);
            }
        });
        // b inserts at 0, then a sorts ahead of it and also inserts at 0.
        list.add("b");
        list.add("a");
        // Replacing a with c first reports a change at 0, then a move to 1 because c sorts after
        // b, leaving b,c.
        list.updateItemAt(0, "c");
        // Removing position 0 drops b, which leaves c first.
        list.removeItemAt(0);

        assertEquals(Arrays.asList("insert 0+1", "insert 0+1", "change 0+1", "move 0>1", "remove 0+1"), events);
        assertEquals("c", list.get(0));
    }
}
