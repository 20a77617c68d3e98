/*
 * Shows record rows in a RecyclerView, one per map in items, with each map giving text under
 * value, time and tip and an image id under image. onCreateViewHolder inflates the row layout and
 * caches its child views in a holder, and onBindViewHolder fills them from the map at that
 * position. A listener set through setOnItemClickListener is read only while binding, so it
 * reaches only rows bound after it is set.
 */
package co.evterix.middleware.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;

import co.evterix.middleware.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

public class BestAdapter extends RecyclerView.Adapter<BestAdapter.HistoryRecodeViewHolder> {
    /**
     * Kept as given, so rows change only after RecyclerView is notified of edits to this list.
     */
    public List<Map<String, Object>> items;
    public OnItemClickListener listener;

    public BestAdapter(List<Map<String, Object>> items) {
        this.items = items;
    }

    @Override
    @RequiresApi(api = 23)
    public void onBindViewHolder(final HistoryRecodeViewHolder holder, final int position) {
        Map<String, Object> item = this.items.get(position);
        // toString is called on each looked-up value, so the map must hold non-null values under
        // value, tip and image, and under time whenever value is non-empty.
        String value = item.get("value").toString();
        // An empty value shows a dash and an empty-record message in place of the time; time is
        // not read in this case.
        if (TextUtils.isEmpty(value)) {
            holder.valueView.setText("--");
            holder.timeView.setText(ResourceUtils.getString(R.string.marathon_appeal_record_empty, new Object[0]));
        } else {
            holder.valueView.setText(value);
            holder.timeView.setText(item.get("time").toString());
        }
        holder.tipView.setText(item.get("tip").toString());
        // "image" holds a drawable resource id as text; 0 means no image. A recycled holder hidden
        // for a 0 row is made visible again in the else branch.
        if (Integer.parseInt(item.get("image").toString()) == 0) {
            holder.clockImage.setVisibility(View.GONE);
        } else {
            holder.clockImage.setVisibility(View.VISIBLE);
            holder.clockImage.setBackgroundResource(Integer.parseInt(item.get("image").toString()));
        }
        // The divider is hidden only above the first row and shown on all others.
        holder.boundaryView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (this.listener != null) {
            // position is the one captured at bind time and is passed to the listener with the row
            // view, after which the analytics call records the click.
            holder.itemView.setOnClickListener(v -> {
                this.listener.onItemClick(holder.itemView, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public HistoryRecodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the XML layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_year_best, parent, false);
        return new HistoryRecodeViewHolder(v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    public class HistoryRecodeViewHolder extends RecyclerView.ViewHolder {
        public View boundaryView;
        public ImageView clockImage;
        public TextView timeView;
        public TextView tipView;
        public TextView valueView;

        public HistoryRecodeViewHolder(View v) {
            super(v);
            this.valueView = (TextView) v.findViewById(R.id.tv_record_item_value);
            this.tipView = (TextView) v.findViewById(R.id.tv_record_item_tip);
            this.timeView = (TextView) v.findViewById(R.id.tv_record_item_time);
            this.clockImage = (ImageView) v.findViewById(R.id.img_record_item_clock);
            this.boundaryView = v.findViewById(R.id.tv_record_boundry);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
