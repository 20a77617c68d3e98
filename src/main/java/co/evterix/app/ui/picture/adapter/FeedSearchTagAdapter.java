/*
 * Shows a list of tag rows and, when one is tapped, saves that tag in the search tag cache, hands
 * its name, type and id back to the calling activity as a RESULT_OK result, and finishes that
 * activity. replaceItems swaps in the whole list, and each bind attaches a click listener that
 * holds the row's bean.
 */
package co.evterix.app.ui.picture.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.R;
import co.evterix.app.bean.FeedTagBean;
import co.evterix.app.ui.picture.adapter.vh.FeedTagSearchVh;
import app.ui.picture.feed.FeedSearchTagCache;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedSearchTagAdapter extends RecyclerView.Adapter<FeedTagSearchVh> {

    /**
     * Backing list for every row; getItemCount reads its size, and replaceItems refills this same
     * list object rather than swapping the reference.
     */
    public List<FeedTagBean> items;
    public Activity activity;

    public FeedSearchTagAdapter(Activity activity) {
        this.items = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(FeedTagSearchVh holder, int position) {
        holder.bindTag(items.get(position));
        FeedTagBean bean = items.get(position);
        // The listener holds the bean itself, not the position, so a tap reports the tag that was
        // bound at bind time.
        holder.itemView.setOnClickListener(view -> {
            FeedSearchTagCache cache = new FeedSearchTagCache();
            cache.addSearchTag(bean);
            Intent intent = new Intent();
            intent.putExtra("tag_name", bean.getName());
            intent.putExtra("tag_type", bean.getType());
            intent.putExtra("tag_id", bean.getItemId());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FeedTagSearchVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedTagSearchVh(
                LayoutInflater.from(activity).inflate(R.layout.item_feed_search_tag, parent,
                        false));
    }

    public synchronized void replaceItems(List<FeedTagBean> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();

    }
}
