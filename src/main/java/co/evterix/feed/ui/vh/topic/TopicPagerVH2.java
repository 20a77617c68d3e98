/*
 * Shows a list of topics as a swipeable pager with four topic tiles per page, plus a dot
 * indicator. setTopics copies the list, works out the page count, collapses the row when the list
 * is empty and refreshes both the adapter and the dots. The adapter then cuts the copy into groups
 * of four for each page it binds. A page listener moves the highlighted dot with the pager, and
 * tapping a tile opens that topic and logs its page and slot, counted from 1.
 */
package co.evterix.feed.ui.vh.topic;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.ui.vh.IVH;
import co.evterix.topic.bean.SimpleTopic;
import co.evterix.topic.widget.DotLayout;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.feed.page.PageHost;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TopicPagerVH2 extends IVH {
    @BindView(R2.id.viewPager)
    public ViewPager viewPager;
    @BindView(R2.id.dotLayout)
    public DotLayout mDotLayout;

    /**
     * Created once in the constructor and reused; setTopics only refreshes it.
     */
    public TopicPagerAdapter pagerAdapter;
    /**
     * Topic count divided by four, rounded up. It stays 0 until setTopics, so no page is bound
     * before topics is set.
     */
    public int pageCount;
    public List<SimpleTopic> topics;

    public TopicPagerVH2(ViewGroup parent, PageHost pageHost) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_main_topic_2, parent, false), pageHost);
        ButterKnife.bind(this, itemView);

        pagerAdapter = new TopicPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    public void setTopics(List<SimpleTopic> topics) {
        // The list is copied, so later changes to the caller's list reach the pager only through
        // another setTopics call.
        this.topics = new ArrayList<>(topics);

        // Division by four, rounded up: 9 topics give 9 / 4 = 2, plus 1 for the remainder, so 3
        // pages; 8 give exactly 2; 0 give 0.
        pageCount = topics.size() /4;
        if (topics.size() % 4 > 0) {
            pageCount++;
        }

        // An empty list shrinks the row to 1 pixel high instead of hiding it; otherwise the height
        // wraps its content.
        if (this.topics.size() == 0) {
            itemView.getLayoutParams().height = 1;
        }else{
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        
        pagerAdapter.notifyDataSetChanged();
        
        
        // The indicator is rebuilt on each call with one dot per page; only the count changes
        // between calls.
        DotLayout.Params pa = new DotLayout.Params();
        pa.setDotColor(Color.parseColor("#2C2D33"));
        pa.setCurrentDotColor(ResourceUtils.getColor(R.color.GreyGreen));
        pa.setDotCount(pageCount);
        pa.setDotSize(ScreenUtils.dp2px(5.0F));
        pa.setDotMargin(ScreenUtils.dp2px(4.0F));
        mDotLayout.setParams(pa);
    }

    /**
     * Highlights the dot for the selected page.
     */
    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            mDotLayout.setCurrent(position);
        }
    }

    public class TopicPagerAdapter extends RecyclerPagerAdapter<OnePagerVH> {
        @Override
        public OnePagerVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OnePagerVH(parent);
        }

        @Override
        public void onBindViewHolder(OnePagerVH holder, int position) {
            // Page p gets topics from index 4p up to 4p + 4, capped at the list size. For example,
            // with 9 topics page 2 gets only index 8. The last argument says whether this page is
            // the pager's current one.
            holder.bindTopics(topics.subList(position * 4, Math.min(topics.size(), position * 4 + 4)), position, viewPager.getCurrentItem() == position);
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }


    public class OnePagerVH extends RecyclerView.ViewHolder {
        /**
         * Four fixed slots, one per tile, taken from the page layout by id.
         */
        public SingleTopicVH[] topicViews = new SingleTopicVH[4];

        public OnePagerVH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_feed_main_topic_one_page_2, parent, false));

            topicViews[0] = new SingleTopicVH(itemView.findViewById(R.id.ll_topic0));
            topicViews[1] = new SingleTopicVH(itemView.findViewById(R.id.ll_topic1));
            topicViews[2] = new SingleTopicVH(itemView.findViewById(R.id.ll_topic2));
            topicViews[3] = new SingleTopicVH(itemView.findViewById(R.id.ll_topic3));
        }

        public void bindTopics(List<SimpleTopic> subList, int pageIndex, boolean selected) {
            // Slots past the end of the slice go INVISIBLE, not GONE, so they still hold their
            // space; a slice of 1 shows slot 0 and hides slots 1 to 3.
            for (int i = 0; i < 4; i++) {
                if (i < subList.size()) {
                    topicViews[i].itemView.setVisibility(View.VISIBLE);
                    topicViews[i].bind(subList.get(i), pageIndex, i);
                }else {
                    topicViews[i].itemView.setVisibility(View.INVISIBLE);
                }
            }
        }

        public class SingleTopicVH extends RecyclerView.ViewHolder {
            @BindView(R2.id.textView)
            public TextView textView;

            @BindView(R2.id.iv_cover)
            public ImageView iv_cover;

            /**
             * These three are set by bind and read by the click handler, so a tap reports the
             * topic and position that were bound last.
             */
            public SimpleTopic topic;
            public int pageIndex;
            public int indexInPage;

            public SingleTopicVH(ViewGroup itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // The handler runs first, then the view goes to the analytics auto-track helper.
                itemView.setOnClickListener(v -> {
                    onTopicClick(itemView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            public void onTopicClick(View itemView) {
                // Navigation starts before logging, and a logging exception is printed and not
                // rethrown.
                String topicName  = topic.getTopicName();
                TorvaDor.getInstance().startActivity(itemView.getContext(), "priradex://hot_topic?topic_name=" + topicName);
                try {
                    // Page and slot are logged counted from 1, so the second slot of the first
                    // page logs 1 and 2.
                    AnalyticsProperty.TOPICSQUARE_CLICK topicsquare_click = new AnalyticsProperty.TOPICSQUARE_CLICK(pageIndex + 1, indexInPage + 1, topicName);
                    new AnalyticsManager.Builder<>(topicsquare_click)
                            .buildTrackV2("topicsquare_click");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void bind(SimpleTopic simpleTopic, int pageIndex, int indexInPage) {
                this.pageIndex = pageIndex;
                this.indexInPage = indexInPage;
                topic = simpleTopic;
                // The title is shown with a leading #.
                textView.setText("#" + topic.getTopicName());

                ImageLoader.loadImage(topic.getTopicBanner(), iv_cover);
            }
        }
    }
}
