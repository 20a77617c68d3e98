/*
 * Renders a text feed card in a waterfall list, with the author's avatar, name, text and a like
 * button, and handles taps on it. bindFeed stores the feed and its id, which the click handlers
 * read later. A LikeViewModel created for each holder sends like and unlike requests, and its
 * results are observed with the fragment as lifecycle owner. LikeOnClickListener flips the feed's
 * liked flag and the button at once, before the request result arrives.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.domain.Feed;
import co.evterix.app.listener.FeedUserOnClickListener;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.ui.vh.IVH;
import co.evterix.feed.viewmodel.LikeViewModel;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.throttle.RateLimiter;
import app.feed.view.FeedListView;
import app.feed.page.PageHost;

public class WaterFallCardTextVH extends IVH {
    @BindView(R2.id.iv_avatar)
    public VipUserHeadViewV2 iv_avatar;

    @BindView(R2.id.tv_name)
    public TextView tv_name;

    @BindView(R2.id.tv_memo)
    public TextView tv_memo;

    @BindView(R2.id.btn_like)
    public Button iv_like;

    @BindView(R2.id.tv_feed_like_count)
    public TextView tv_feed_like_count;

    public Fragment fragment;
    public long feedId;
    public Feed feed;
    public LikeViewModel likeViewModel;

    public WaterFallCardTextVH(ViewGroup parent, PageHost pageHost, Fragment fragment) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_water_flow_text_feed,
                parent, false), pageHost);
        ButterKnife.bind(this, itemView);
        this.fragment = fragment;

        likeViewModel = new LikeViewModel();
        // A like result and an unlike result both reset the RateLimiter state for the like button,
        // whatever value is delivered.
        Observer<Long> success = notUsed -> RateLimiter.reset(iv_like);
        likeViewModel.getLikeData().observe(fragment, success);
        likeViewModel.getUnlikeData().observe(fragment, success);
    }

    public static void setLikedState(final WaterFallCardTextVH holder, boolean hasliked) {
        holder.updateLikeButton(hasliked);
    }

    public final void trackUserPortraitClick() {
        if (fragment == null || !(fragment instanceof FeedListView)) {
            return;
        }

        FeedListView feedListView = (FeedListView) this.fragment;
        String feedlistname = feedListView.getTitle();
        AnalyticsProperty.USERPORTRAIT_CLICK param = new AnalyticsProperty.USERPORTRAIT_CLICK(feedlistname);
        new AnalyticsManager.Builder<AnalyticsProperty.USERPORTRAIT_CLICK>(param)
                .buildTrackV2("userportrait_click");
    }

    @OnClick({R2.id.iv_avatar, R2.id.tv_name})
    public void onAvatar(View v) {
        trackUserPortraitClick();
        // Assumes bindFeed has already run, since feed and its user are read without a null check.
        new FeedUserOnClickListener(feed.getUser().uid).onClick(v);
    }

    @OnClick({R2.id.itemView})
    public void onItemClick(View v) {
        // Only ids from 1 to 999999999 open the detail page and log the event. Zero, negative and
        // larger ids do nothing.
        if (feedId > 0 && feedId < 1000000000) {// 正常的FeedId
            String url = "priradex://feed_item?fid=" + feedId;
            TorvaDor.getInstance().startActivity(getContext(), url);

            onEventFeedDetail("点击图片");
        }
    }

    @OnClick({R2.id.btn_like, R2.id.tv_feed_like_count})
    public void onLike(View v) {
        // When tryRecordOneSecond, keyed by the view's hash code, returns true, the tap shows a
        // toast and no like request is made.
        boolean isClickEnabled = RateLimiter.tryRecordOneSecond(v.hashCode());
        if (isClickEnabled) {
            Toast.makeText(getContext(), "你点太快了", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new listener wraps the current feed on each tap, so it sees what bindFeed last stored.
        new LikeOnClickListener(feed).onClick(v);
    }

    public void bindFeed(Feed feed) {
        this.feedId = feed.getFid();
        this.feed = feed;
        iv_avatar.bindUser(feed.getUser(), dpToPx(24.0F));
        tv_name.setText(feed.user.getName());
        tv_memo.setText(feed.getTitleThenMemo());
        // Counts above 9999 show as 1W+, so 12000 gives 1W+ and 57 stays 57. A count of zero hides
        // the view.
        tv_feed_like_count.setText(feed.getLikestotal() > 9999 ? "1W+" : feed.getLikestotal() + "");
        tv_feed_like_count.setVisibility(feed.getLikestotal() > 0 ? View.VISIBLE : View.GONE);
        updateLikeButton(feed.hasliked > 0);
    }

    public final void updateLikeButton(boolean hasliked) {
        // Re-enables the button on every call and marks it selected when the feed is liked.
        iv_like.setEnabled(true);
        iv_like.setSelected(hasliked);
    }

    public class LikeOnClickListener implements View.OnClickListener {
        public Feed feed;

        public LikeOnClickListener(Feed feed) {
            this.feed = feed;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A fid of zero or below is logged as an error and still passed to the click tracker,
            // but no request is sent.
            long fid = feed.fid;
            if (fid <= 0) {
                RxJavaPluginUtils.logError(new Throwable("FID小于0"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The liked state is read from the holder's current feed, not from this listener's
            // field. The local flag and the button change right away, before the view model
            // reports back.
            if (WaterFallCardTextVH.this.feed.isLiked()) {
                likeViewModel.unlike(fid);
                WaterFallCardTextVH.this.feed.hasliked = 0;
                setLikedState(WaterFallCardTextVH.this, false);
            } else {
                likeViewModel.like(fid, getSourceName());
                WaterFallCardTextVH.this.feed.hasliked = 1;
                setLikedState(WaterFallCardTextVH.this, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * A fixed source label sent with each like request.
         */
        public final String getSourceName() {
            return "动态详情页-推荐动态";
        }
    }
}
