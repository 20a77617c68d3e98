/*
 * Renders one feed entry as a card in a waterfall grid and handles the card's clicks. bindFeed
 * stores the Feed and its id, sizes the cover from the image's aspect ratio, and loads the cover
 * with Glide. It then sets the card height to the cover height plus a fixed text area. Avatar and
 * name taps open the author, and a card tap opens the detail route for the stored id. Like taps
 * first pass a rate check; then LikeOnClickListener flips the local liked flag, calls
 * LikeViewModel and redraws the button, and the like or unlike results observed in the constructor
 * reset the limiter for the like button.
 */
package co.evterix.feed.ui.vh.topic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.ImgText;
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
import co.evterix.topic.fragment.FeedMainAdapter;

import com.bumptech.glide.Glide;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.throttle.RateLimiter;
import app.feed.view.FeedListView;
import app.feed.page.PageHost;

import java.util.HashMap;

public class WaterFallCardVH extends IVH {

    @BindView(R2.id.iv_avatar)
    public VipUserHeadViewV2 iv_avatar;
    @BindView(R2.id.tv_name)
    public TextView         tv_name;
    @BindView(R2.id.tv_memo)
    public TextView         tv_memo;
    @BindView(R2.id.iv_cover)
    public ImageView        iv_cover;

    @BindView(R2.id.btn_like)
    public Button iv_like;

    @BindView(R2.id.tv_feed_like_count)
    public TextView tv_feed_like_count;
    /**
     * Each holder has its own view model, and its results are observed with the fragment as
     * lifecycle owner.
     */
    public LikeViewModel likeViewModel; // 点赞viewmodel
    @BindView(R2.id.iv_gif_play)
    public ImageView iv_gif_play;

    private static HashMap<Long, Object> updateLikes = new HashMap<>();
    /**
     * Both feed and feedId are written only by bindFeed and read by the click handlers; feedId
     * always equals feed.getFid() after binding.
     */
    public         Feed                  feed;  //当前行显示的data
    public         long                  feedId;//当前数据的id

    public Fragment fragment;

    /**
     * Inflates the card without attaching it to viewGroup, which only supplies layout params.
     */
    public WaterFallCardVH(ViewGroup viewGroup, PageHost host, Fragment fragment) {
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_community_water_flow, viewGroup, false), host);
        ButterKnife.bind(this, itemView);
        this.fragment = fragment;
        likeViewModel = new LikeViewModel();
        // Like and unlike results share one observer that ignores the id and only resets the
        // limiter keyed on the like button.
        Observer<Long> analysisLikeCountObserver = fid -> RateLimiter.reset(iv_like);
        likeViewModel.getLikeData().observe(fragment, analysisLikeCountObserver);
        likeViewModel.getUnlikeData().observe(fragment, analysisLikeCountObserver);
    }

    /**
     * The fid comes from the feed passed in, while the liked test and the hasliked write use the
     * holder's current feed.
     */
    public class LikeOnClickListener implements View.OnClickListener {
        public Feed feed;

        public LikeOnClickListener(Feed feed) {
            this.feed = feed;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            long fid = feed.fid;
            // A zero or negative id is reported as an error and no request is sent, but the click
            // is still tracked before returning.
            if (fid <= 0) {
                RxJavaPluginUtils.reportError(new Throwable("FID小于0"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The toggle sets hasliked and the button at once, without waiting for the view
            // model's result.
            if (WaterFallCardVH.this.feed.isLiked()) {
                likeViewModel.unlike(fid);
                WaterFallCardVH.this.feed.hasliked = 0;
                setLikeStateFor(WaterFallCardVH.this, false);
            } else {
                likeViewModel.like(fid, getSourceName());
                WaterFallCardVH.this.feed.hasliked = 1;
                setLikeStateFor(WaterFallCardVH.this, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public final String getSourceName() {
            return "动态详情页-推荐动态";
        }
    }

    public final void trackUserPortraitClick() {
        // Only a FeedListView host has a title to attach, so other fragments send no event.
        if (fragment != null && fragment instanceof FeedListView) {
            AnalyticsProperty.USERPORTRAIT_CLICK click = new AnalyticsProperty.USERPORTRAIT_CLICK(((FeedListView) fragment).getTitle());
            new AnalyticsManager.Builder<>(click).buildTrackV2("userportrait_click");
        }
    }

    @OnClick({R2.id.iv_avatar, R2.id.tv_name})
    public void onAvatar(View view) {
        trackUserPortraitClick();
        // The tracking event is sent before the author's page opens.
        new FeedUserOnClickListener(feed.getUser().uid).onClick(view);
    }

    @OnClick(R2.id.itemView)
    public void onItemClick(View view) {
        // Only ids from 1 to 999,999,999 open the detail route; for example, 0 or 1,000,000,000 do
        // nothing.
        if (feedId > 0 && feedId < 1000000000) {
            TorvaDor.getInstance().startActivity(getContext(), "priradex://feed_item?fid=" + feedId);
            onEventFeedDetail("点击图片");
        }
    }

    public static void setLikeStateFor(WaterFallCardVH vh, boolean isLiked) {
        vh.setLikeState(isLiked);
    }

    @OnClick({R2.id.btn_like, R2.id.tv_feed_like_count})
    public void onLike(View view) {
        // When tryRecordOneSecond returns true for this view's hash code, a toast is shown and
        // neither the report nor the toggle runs.
        if (RateLimiter.tryRecordOneSecond(view.hashCode())) {
            Toast.makeText(getContext(), "你点太快了", Toast.LENGTH_SHORT).show();
            return;
        }

        // On featured hosts the report is sent before the toggle, whether the tap likes or
        // unlikes.
        if (getPageHost() instanceof FeedMainAdapter) {
            likeViewModel.reportFeaturedLike(feedId);
        }
        new LikeOnClickListener(feed).onClick(view);
    }

    public void bindFeed(Feed feed) {
        feedId = feed.getFid();
        this.feed = feed;
        iv_avatar.bindUser(feed.getUser(), (float) dpToPx(24.0f));
        // Scales 170 of a 375-wide screen: on a 1080 px screen, 1080 / 375 * 170 = 489.6,
        // truncated to 489.
        int maxWidth = (int) (ScreenUtils.getScreenWidth(itemView.getContext()) / 375.0f * 170);//大概170pt!
        float k = 16 / 9.0f;//最大宽高比
        float kk = 3 / 4.0f;//最小宽高比
        ImgText imgText = feed.getGifImgTextThenImgText();
        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
        // The image branch clamps the ratio to between 3:4 and 16:9; with no image, the height
        // depends on whether the feed is a link.
        if (imgText != null) {
            int imgwidth = imgText.imgwidth;
            int imgheight = imgText.imgheight;
            float bl = (float) imgwidth / (float) imgheight;

            // The zero check comes before any use of bl, so a zero size gives a square cover. With
            // maxWidth 489, a 2000x1000 image (ratio 2 > 1.78) gives 489 / 1.78 = 275, and a
            // 300x600 image (0.5 < 0.75) gives 489 / 0.75 = 652.
            if (imgwidth == 0 || imgheight == 0) {
                layoutParams.height = maxWidth;
            } else if (bl > k) {
                layoutParams.height = (int) (maxWidth / k);//9/16
            } else if (bl < kk) {
                layoutParams.height = (int) (maxWidth / kk);//4/3
            } else {
                layoutParams.height = (int) (maxWidth / bl);
            }

            iv_cover.setLayoutParams(layoutParams);
            if (feed.hasVideo()) {
                iv_gif_play.setVisibility(View.VISIBLE);
            } else {
                iv_gif_play.setVisibility(View.GONE);
            }
            // The video frame is preferred over the image URL, with fixed resize and format
            // parameters appended.
            String imgUrl = ImageUrls.buildGifUrl(imgText.getVideoImageThenImgUrl(),
                    "!/fw/480/compress/true/rotate/auto/format/webp/quality/90");
            Glide.with(iv_cover).load(ImageUrls.toHttps(imgUrl)).into(iv_cover);
        } else {
            // Type 9 feeds with a link use half the screen width minus 24dp; for example, 540 - 72
            // = 468 px on a 1080 px screen at density 3.
            if (this.feed.type == 9 && this.feed.link != null) {
                int h = ScreenUtils.getScreenWidth(itemView.getContext()) / 2 - ScreenUtils.dp2px(24.0f);
                layoutParams.height = h;
                iv_cover.setLayoutParams(layoutParams);
                Glide.with(iv_cover).load(ImageUrls.toHttps(feed.link.getThumb())).into(iv_cover);
            } else {
                // Clearing Glide stops a recycled card from still showing the previous feed's
                // cover.
                layoutParams = iv_cover.getLayoutParams();
                layoutParams.height = maxWidth;
                iv_cover.setLayoutParams(layoutParams);
                Glide.with(iv_cover).clear(iv_cover);
                iv_gif_play.setVisibility(View.GONE);
            }
        }
        tv_name.setText(feed.user.getName());
        // Totals above 9999 show "1W+", for example 12000; a total of 0 hides the count.
        tv_feed_like_count.setText(feed.getLikestotal() > 9999 ? "1W+" : feed.getLikestotal() + "");
        tv_feed_like_count.setVisibility(feed.getLikestotal() > 0 ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams parent = itemView.getLayoutParams();
        // The card height is the cover height plus 46dp without text, or plus 90dp when a title or
        // memo is shown.
        if (TextUtils.isEmpty(feed.getTitleThenMemo())) {
            tv_memo.setVisibility(View.GONE);
            parent.height = dpToPx(46.0f);
            parent.height = dpToPx(46.0f) + layoutParams.height;
        } else {
            tv_memo.setVisibility(View.VISIBLE);
            tv_memo.setText(feed.getTitleThenMemo());
            parent.height = dpToPx(90.0f);
            parent.height = dpToPx(90.0f) + layoutParams.height;
        }
        itemView.setLayoutParams(parent);
        setLikeState(feed.hasliked > 0);
    }

    /**
     * Re-enables the button on every call, while the selected state carries the liked flag.
     */
    public final void setLikeState(boolean state) {
        iv_like.setEnabled(true);
        iv_like.setSelected(state);
    }
}
