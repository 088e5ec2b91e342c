/*
 * Binds each AccessControlInfo of a list, held by reference, to one inflated item_access_control
 * row: the title always, and the location line only when it is non-empty. The adapter never
 * changes or copies the list, so whoever owns it must call the notify methods after changing it,
 * or the item count and bindings go stale.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melritia.doorman.R;
import com.melritia.doorman.domain.AccessControlInfo;

import java.util.ArrayList;

/**
 * 门禁列表：开门对话框里每个门一格，显示门名、位置和“开门”标签。
 * A tap on a tile reaches the SwipeRecyclerView's OnItemClickListener (the whole tile is the click
 * target), which opens that door; the list is the dialog's own and is read as it is.
 */
public class AccessControlAdapter extends RecyclerView.Adapter<AccessControlAdapter.ViewHolder> {

    /**
     * The context is used only to inflate rows.
     */
    public final Context context;
    public final ArrayList<AccessControlInfo> accessControlList;

    public AccessControlAdapter(Context context, ArrayList<AccessControlInfo> accessControlList) {
        this.context = context;
        this.accessControlList = accessControlList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_access_control, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position always lies below getItemCount, which reads the same list.
        AccessControlInfo item = accessControlList.get(position);
        holder.titleText.setText(item.getTitle());
        // 没有位置时不占行
        if (TextUtils.isEmpty(item.getLocation())) {
            holder.locationText.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again explicitly because holders are recycled: a row hidden for an
            // item without a location would otherwise stay hidden for the next item bound to it.
            holder.locationText.setVisibility(View.VISIBLE);
            holder.locationText.setText(item.getLocation());
        }
    }

    @Override
    public int getItemCount() {
        return accessControlList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView locationText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does no view searches.
            titleText = itemView.findViewById(R.id.access_control_title_tv);
            locationText = itemView.findViewById(R.id.access_control_location_tv);
        }
    }
}
