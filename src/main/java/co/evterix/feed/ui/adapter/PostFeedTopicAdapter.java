/*
 * Shows topics as tappable chips, and each tap toggles the topic's membership in selectedTopics,
 * with at most three selected at once. Each accepted tap updates that list, reports the change to
 * listener and rebinds every row. This lets bindTopic restyle each chip from the shared selection.
 */
package co.evterix.feed.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.feed.R;

import java.util.ArrayList;
import java.util.List;

public class PostFeedTopicAdapter extends RecyclerView.Adapter<PostFeedTopicAdapter.TopicVH> {
    public List<String> topics = new ArrayList<>();
    public List<String> selectedTopics = new ArrayList<>();
    /**
     * Called without a null check on every accepted tap, so it must be assigned before any chip is
     * tapped.
     */
    public TopicChangeListener listener;

    public interface TopicChangeListener {
        void onTopicSelected(String topic);

        void onTopicDeselected(String topic);
    }


    @Override
    public TopicVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicVH(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(TopicVH holder, int position) {
        holder.bindTopic(topics.get(position));
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public class TopicVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_topic)
        public TextView tv_topic;

        public String topic = "";

        public TopicVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_feed_post_topic, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bindTopic(String topic) {
            this.topic = topic;

            // The topic is shown wrapped in hash signs, so "travel" is displayed as "#travel#".
            tv_topic.setText("#" + topic + "#");

            // The selected state comes from selectedTopics rather than from the holder, so a
            // recycled holder shows the state of its new topic.
            tv_topic.setSelected(selectedTopics.contains(topic));
        }

        @OnClick(R.id.tv_topic)
        public void onTopicClick(View view) {
            if (selectedTopics.contains(topic)) {
                selectedTopics.remove(topic);

                listener.onTopicDeselected(topic);
            } else {
                // 已经选了3个不在选
                if (selectedTopics.size() == 3) {
                    //跟最多3个topic
                    Toast.makeText(view.getContext(), R.string.post_feed_edit_more_than_3_topic_post_tip, Toast.LENGTH_SHORT).show();
                    // With three topics already selected, a further selection is refused with only
                    // a toast: the list, the callback and the refresh are all skipped.
                    return;
                }

                selectedTopics.add(topic);

                listener.onTopicSelected(topic);
            }

            // Rebinds all rows so that every chip matches the updated selection.
            notifyDataSetChanged();
        }
    }
}
