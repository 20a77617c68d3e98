/*
 * Feed row that shows banner topics in a looping ViewPager with one radio dot per topic and
 * advances the page every five seconds. bindTopics sizes the row, hands the list to the adapter,
 * rebuilds the dots and starts the timer. Each page change, from a swipe or from the timer, checks
 * the matching dot and restarts the timer, so a full interval follows each change. onReset stops
 * the timer. Each page binds one topic's image and tag and, on tap, logs the click and opens
 * either the topic's link or a hot-topic page.
 */
package co.evterix.feed.ui.vh.topic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.ui.vh.IVH;
import co.evterix.topic.bean.BannerTopic;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.QueryParams;
import app.feed.page.PageHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

@Deprecated
public class BannerTopicsVH extends IVH{
    @BindView(R2.id.view_pager)
    public ViewPager viewPager;
    @BindView(R2.id.radios)
    public RadioGroup mRadioGroup;

    public BannerTopicAdapter bannerAdapter;
    /**
     * Either null or the live interval subscription. stopAutoScroll unsubscribes it and sets it
     * back to null.
     */
    public Subscription autoScrollSubscription;


    public BannerTopicsVH(ViewGroup parent, PageHost pageHost) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_banner_topic_list, parent, false),pageHost);

        ButterKnife.bind(this, itemView);
        bannerAdapter = new BannerTopicAdapter();
        // Looping makes getCount() differ from getItemCount(). Pager positions must go through
        // getRealPosition before indexing topics or dots.
        bannerAdapter.setLoop(true);

        viewPager.setAdapter(bannerAdapter);
        // The timer's own setCurrentItem also lands here, so every tick replaces the subscription
        // with a fresh five-second interval.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
                stopAutoScroll();
                startAutoScroll();
            }
        });
    }

    @Override
    public void onReset() {
        super.onReset();
        stopAutoScroll();
    }

    public final void startAutoScroll(){
        // Compares the real topic count, not the looped pager count. With zero or one topic the
        // timer is never started.
        if (bannerAdapter.getItemCount() < 2){
            System.out.println("mBannerTopicAdapter.getCount() < 2, 不轮播");
            return;
        }
        // Stopping first keeps repeated calls from stacking several intervals on one pager.
        stopAutoScroll();
        //开始轮播
        autoScrollSubscription = Observable.interval(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Long>(){
                    @Override
                    public void onNext(Long aLong) {
                        // A negative adapter position means the holder is not bound to a row, so
                        // the tick does nothing and the pager is left alone.
                        if (getAdapterPosition() < 0) {
                            return;
                        }
                        int current = viewPager.getCurrentItem();
                        // Wraps to the first pager page after the last. If getCount() is 3, the
                        // pages go 0, 1, 2, 0.
                        if (current < bannerAdapter.getCount() -1 ){
                            current++;
                        }
                        else{
                            current = 0;
                        }
                        //设置指定页面的索引值，顺序播放
                        viewPager.setCurrentItem(current);
                    }
                });
    }

    public final void stopAutoScroll(){
        if (autoScrollSubscription != null && !autoScrollSubscription.isUnsubscribed()){
            autoScrollSubscription.unsubscribe();
            autoScrollSubscription = null;
        }
    }


    public void bindTopics(List<BannerTopic> topics) {
        // This is an identity check: passing the same list instance again is ignored even if its
        // contents have changed.
        if (topics == bannerAdapter.getTopics()) {
            return; // 如果传入的是同一个对象的话, 则不设置
        }
        ViewGroup.LayoutParams vlp = itemView.getLayoutParams();

        // An empty list collapses the row to one pixel high and returns early. The adapter, dots
        // and timer keep their previous state.
        if (topics.size() == 0) {
            vlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vlp.height = 1;
            itemView.setLayoutParams(vlp);
            return;
        }

        vlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(vlp);

        // The adapter keeps this list instance, so the identity check above matches it on the next
        // call.
        bannerAdapter.setTopics(topics);
        renderIndicators(topics);

        startAutoScroll();
    }

    public final void renderIndicators(List<BannerTopic> topics) {
        mRadioGroup.removeAllViews();
        if (topics.size() == 0) {
            return;
        }

        // Each dot is 4dp square with a 1dp gap on each side, converted to pixels.
        int margin = ScreenUtils.dp2px(1.0f);
        int size = ScreenUtils.dp2px(4.0f);
        for (int i = 0; i < topics.size(); i++) {
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            RadioButton button = new RadioButton(getViewContext());
            // Style
            button.setBackgroundResource(R.drawable.item_talk_category_header_dot_selector);
            button.setButtonDrawable(0);
            // The dot's id equals its topic index. Selection, however, goes by child position
            // through getChildAt.
            button.setId(i);
            if (i == 0) {
                button.setChecked(true);
            }
            mRadioGroup.addView(button, params);
        }
        // Re-syncs the checked dot with the page actually shown, which may not be the first.
        selectIndicator(viewPager.getCurrentItem());
    }


    public final void selectIndicator(int position) {
        // Maps the looped pager position to a topic index so it matches the dot, which is child
        // number index in the group.
        position = bannerAdapter.getRealPosition(position);
        RadioButton button = (RadioButton) mRadioGroup.getChildAt(position);
        button.setChecked(true);
    }

    /**
     * Pager adapter over the topic list, with looping turned on by the holder. Pager positions go
     * through getRealPosition before indexing topics.
     */
    public static class BannerTopicAdapter extends RecyclerPagerAdapter<BannerTopicAdapter.VH> {
        public List<BannerTopic> topics = new ArrayList<>();

        @Override
        public int getItemCount() {
            return topics.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a new topic list replaces all visible pages.
            return POSITION_NONE;
        }

        public List<BannerTopic> getTopics() {
            return topics;
        }

        public final BannerTopic getItem(int position) {
            return topics.get(getRealPosition(position));
        }

        @Override
        public VH onCreateViewHolder(ViewGroup container, int index) {
            return new VH(container);
        }

        @Override
        public void onBindViewHolder(VH holder, int index) {
            holder.bind(getItem(index));
        }

        public void setTopics(List<BannerTopic> topics) {
            this.topics = topics;
            notifyDataSetChanged();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R2.id.iv_banner_cover)
            public SimpleDraweeView iv_banner_cover;
            @BindView(R2.id.tv_tag)
            public TextView tv_tag;

            public BannerTopic banner;

            public VH(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_banner_topic, parent, false));
                ButterKnife.bind(this, itemView);
            }

            public void bind(BannerTopic topic) {
                this.banner = topic;
                // Requests a resized thumbnail of the banner image through ImageUrls.buildThumbUrl
                // with a fixed parameter string.
                iv_banner_cover.setImageURI(ImageUrls.buildThumbUrl(topic.getBannerImgUrl(),"!/fw/720/compress/true/rotate/auto/format/webp/quality/90"));
                // TextUtils.isEmpty treats null as empty, so a missing tag name hides the label.
                if (!TextUtils.isEmpty(topic.getTagName())) {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText(topic.getTagName());
                } else {
                    tv_tag.setVisibility(View.GONE);
                }
            }

            @OnClick(R2.id.itemView)
            public void onItemClick(View v) {
                // Logs the 1-based index of this banner in the adapter's current list. Because VH
                // is an inner class it reads the enclosing adapter's topics. If the banner is
                // absent, indexOf gives -1 and the logged index is 0.
                AnalyticsManager.appClick("社区-轮播图", "", banner.getBannerName(), topics.indexOf(banner)+1,banner.getLink());
                // A nonzero tag opens the banner's own link, and nothing happens if the link is
                // empty. Tag 0 opens the hot-topic page, passing the banner name as topic_name.
                if(banner.getTag() != 0){
                    if (!TextUtils.isEmpty(banner.getLink())) {
                        TorvaDor.getInstance().startActivity(v.getContext(), banner.getLink());
                    }
                } else {
                    QueryParams queryParams = new QueryParams();
                    queryParams.put("topic_name", banner.getBannerName());
                    TorvaDor.getInstance().startActivity(v.getContext(), "priradex://hot_topic?" + queryParams.toQueryString());
                }
            }
        }

    }
}
