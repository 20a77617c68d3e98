/*
 * Shows a list of records as cards, one per map, reading the "value", "time" and "tip" entries of
 * each map as text. An empty value turns the card grey, shows "--" and puts an empty-record
 * message in the time field; otherwise the value is white, the name uses a highlight colour and
 * the time is shown. A click on a card is handed to the registered ItemClickListener along with
 * the position captured when the card was bound.
 */
package co.evterix.app.ui.record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public class AchiveAdapter extends RecyclerView.Adapter<AchiveAdapter.HistoryRecodeViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes the owner makes appear once it calls
     * notifyDataSetChanged.
     */
    public List<Map<String, Object>> mItems;
    public Context context;

    public AchiveAdapter(Context c, List<Map<String, Object>> items) {
        this.mItems = items;
        this.context = c;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(final HistoryRecodeViewHolder holder1, final int position) {

        HistoryRecodeViewHolder holder = holder1;
        // Every map needs non-null "value" and "tip" entries, and a non-null "time" whenever value
        // is non-empty, because toString is called on each.
        Map<String, Object> item = mItems.get(position);

        String value = item.get("value").toString();
        if (TextUtils.isEmpty(value)) {
            holder.mValue.setText("--");
            holder.mValue.setTextColor(Color.parseColor("#9999AA"));
            holder.mName.setTextColor(Color.parseColor("#9999AA"));
            holder.mTime.setText(context.getString(R.string.marathon_appeal_record_empty));
        } else {
            holder.mValue.setText(value);
            holder.mValue.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mName.setTextColor(Color.parseColor("#FFBB22"));
            holder.mTime.setText(item.get("time").toString());
        }

        holder.mName.setText(item.get("tip").toString());

        // The listener is read at bind time, so it has to be set before rows are bound; rows bound
        // while it is null get no click handler.
        if (itemClickListener != null) {
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // This reports the position captured at bind; a full rebind after the data
                    // changes keeps it current.
                    itemClickListener.onItemClick(holder1.itemView, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    @Override
    public HistoryRecodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryRecodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_achive, parent, false));
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Looks up the three text views of one inflated row once, so binding does not have to search
     * the layout again.
     */
    public class HistoryRecodeViewHolder extends RecyclerView.ViewHolder {
        public TextView mValue;
        public TextView mName;
        public TextView mTime;

        public HistoryRecodeViewHolder(View itemView) {
            super(itemView);
            mValue = itemView.findViewById(R.id.tv_achiev);
            mName = itemView.findViewById(R.id.tv_achiev_name);
            mTime = itemView.findViewById(R.id.tv_complete_time);
        }
    }
}
