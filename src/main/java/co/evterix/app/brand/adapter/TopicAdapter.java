/*
 * Shows a list of BrandTopic items, each as a row with a banner image and the topic name.
 * createItemHolder inflates the row layout and wraps it in a TopicViewHolder, whose constructor
 * binds the two views. bindItemHolder then fills them from the item at that position and sets a
 * click handler that opens the hot-topic screen for that topic's name.
 */
package co.evterix.app.brand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.brand.bean.BrandTopic;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerViewAdapter;

import app.util.ScreenUtils;

public class TopicAdapter extends BaseBrandListAdapter {

    public TopicAdapter(Context context) {
        super(context);
    }

    @Override
    public ListRecyclerViewAdapter.BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it to the parent; the list attaches it later.
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vh_searh_imagetext2, parent, false);
        return new TopicViewHolder(convertView);
    }

    @Override
    public void bindItemHolder(ListRecyclerViewAdapter.BaseViewHolder holder, int position) {
        TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        // The cast requires every entry in items to be a BrandTopic.
        final BrandTopic topic = (BrandTopic) items.get(position);
        // TextUtils.isEmpty is true for both null and "", so either case shows the bundled default
        // drawable, loaded by Glide with 5dp rounded corners. A non-empty banner is loaded from
        // its URI by the Fresco view instead.
        if (TextUtils.isEmpty(topic.getTopicBanner())) {
            Glide.with(topicViewHolder.itemView.getContext())
                    .load(R.drawable.ic_topic_default)
                    .transform(new RoundedCorners(ScreenUtils.dp2px(5.0F)))
                    .into(topicViewHolder.ivPic);
        } else {
            topicViewHolder.ivPic.setImageURI(topic.getTopicBanner());
        }
        topicViewHolder.tvCenter.setText(topic.getTopicName());
        // The listener is replaced on every bind, so a recycled row always opens the topic it
        // currently shows; it captures the final topic local.
        topicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Builds the route by appending the topic name to the route's topic_name query
                // parameter.
                TorvaDor.getInstance().startActivity(view.getContext(), "priradex://hot_topic?topic_name=" + topic.getTopicName());
                // Records the click for analytics after the navigation has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public class TopicViewHolder extends ListRecyclerViewAdapter.BaseViewHolder {
        @BindView(R.id.iv_pic)
        public SimpleDraweeView ivPic;
        @BindView(R.id.tv_center)
        public TextView tvCenter;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills ivPic and tvCenter through the generated binding, so both are set before
            // bindItemHolder touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
