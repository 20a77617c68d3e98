/*
 * Lists searched topics in a RecyclerView. setTopics swaps in the data and redraws every row.
 * onBindViewHolder fills a VH's two text views from getItem and attaches a click handler, which
 * passes the row's topic to whatever listener is set when the tap happens.
 */
package co.evterix.feed.activity.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.feed.R;
import co.evterix.topic.bean.SearchedTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of searched topics (name and feed count); a tap hands the topic to the listener.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.VH> {

    /**
     * Starts empty, so getItemCount is 0 before setTopics. After that it is the caller's own list
     * rather than a copy, so later edits to it show only after another notify.
     */
    public List<SearchedTopic> topics = new ArrayList<>();
    public OnTopicSelectListener listener;

    public interface OnTopicSelectListener {
        void onTopicSelected(SearchedTopic topic);
    }

    public void setTopics(List<SearchedTopic> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    public void setListener(OnTopicSelectListener listener) {
        this.listener = listener;
    }

    public SearchedTopic getItem(int position) {
        return topics.get(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_topic_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        SearchedTopic topic = getItem(position);
        holder.tv_topic_name.setText(topic.getTopicName());
        // The count is joined to a fixed label by string concatenation, so a total of 12 shows as
        // 12, a space, then the label.
        holder.tv_feed_count.setText(topic.getTotalFeed() + " 动态");
        // The topic is fixed at bind time, but listener is read on each tap. setListener may
        // therefore come after rows are bound, and with no listener set a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTopicSelected(topic);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        public TextView tv_topic_name;
        public TextView tv_feed_count;

        public VH(View itemView) {
            super(itemView);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_feed_count = itemView.findViewById(R.id.tv_feed_count);
        }
    }
}
