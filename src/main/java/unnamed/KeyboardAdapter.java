/*
 * Supplies the twelve fixed keys of a RecyclerView keypad. onBindViewHolder derives each key's
 * label from its position and applies the shared enabled flag to the item view. The click
 * listener, set once per holder in onCreateViewHolder, turns a tap into a listener call. The
 * delete position goes to onDeleteClick; every other position, including clear, goes to
 * onKeyClick, so the listener tells clear apart by position 9.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.doorman.R;

/**
 * The keys of KeyboardView, a 3 x 4 numeric keypad: positions 0-8 are "1"-"9", 9 clears the
 * input, 10 is "0" and 11 deletes the last character. Taps are reported to the listener only while
 * the keypad is enabled.
 */
public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyViewHolder> {

    public static final int KEY_CLEAR = 9;
    public static final int KEY_DELETE = 11;
    public static final int KEY_COUNT = 12;

    public OnKeyBoardClickListener listener;
    /**
     * Public and writable directly, but setting it that way skips notifyDataSetChanged: item views
     * keep their old enabled look until they are rebound, although clicks are gated at once.
     */
    public boolean enabled = true;

    /**
     * onKeyClick gets the position and the label of a digit key or of the clear key. The keypad has
     * no cancel or confirm key of its own; the dialogs around it have their own buttons.
     */
    public interface OnKeyBoardClickListener {
        void onKeyClick(View v, RecyclerView.ViewHolder viewHolder, int position, String key);

        void onDeleteClick(View v, RecyclerView.ViewHolder viewHolder, int position);

        void onCancelClick(View v);

        void onConfirmClick(View v);
    }

    public void setOnKeyBoardClickListener(OnKeyBoardClickListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // All twelve items are rebound so that each item view's enabled state follows the flag.
        notifyDataSetChanged();
    }

    public static class KeyViewHolder extends RecyclerView.ViewHolder {
        public final TextView keyText;

        public KeyViewHolder(@NonNull View itemView) {
            super(itemView);
            keyText = itemView.findViewById(R.id.keyboard_key);
        }
    }

    @NonNull
    @Override
    public KeyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_keyboard_key_item, parent, false);
        final KeyViewHolder holder = new KeyViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured when the holder is
                // created, because holders are reused. It is NO_POSITION while the adapter is
                // being updated.
                int position = holder.getBindingAdapterPosition();
                if (!enabled || listener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (position == KEY_DELETE) {
                    listener.onDeleteClick(v, holder, position);
                } else {
                    // The label comes from the text view, so it is whatever onBindViewHolder set:
                    // "0" for position 10, or the clear string for position 9.
                    listener.onKeyClick(v, holder, position, holder.keyText.getText().toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull KeyViewHolder holder, int position) {
        if (position == KEY_CLEAR) {
            holder.keyText.setText(R.string.keyboard_clear);
        } else if (position == KEY_DELETE) {
            holder.keyText.setText(R.string.keyboard_delete);
        } else {
            // 0-8 show 1-9; 10 shows 0.
            holder.keyText.setText(String.valueOf((position + 1) % 11));
        }
        // A disabled keypad looks disabled too, not only ignoring taps.
        holder.itemView.setEnabled(enabled);
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data; positions 0-11 always exist.
        return KEY_COUNT;
    }
}
