/*
 * Renders one advert card in a waterfall feed and routes taps on it. bindAdvert must run before
 * any click handler, because onAvatar and onItemClick read the advert it stores. It builds a User
 * from the brand id and advertiser image for the avatar, sizes the cover from the screen width and
 * loads the image with Glide. Avatar and name taps log an analytics event, then open the brand's
 * user page or fall back to onItemClick. Item taps open the advert video or its jump page.
 */
package co.evterix.feed.ui.vh.topic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.bean.User;
import co.evterix.app.listener.FeedUserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.ui.vh.IVH;

import com.bumptech.glide.Glide;
import com.torvador.GActivityCenter;

import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.BuildConfigReader;
import app.feed.view.FeedListView;
import app.feed.page.PageHost;

@Deprecated
public class WaterFallAdvertCardVH extends IVH {

    @BindView(R2.id.iv_avatar)
    public VipUserHeadViewV2 iv_avatar;
    @BindView(R2.id.tv_name)
    public TextView tv_name;

    @BindView(R2.id.tv_memo)
    public TextView tv_memo;

    @BindView(R2.id.iv_cover)
    public ImageView iv_cover;

    @BindView(R2.id.iv_gif_play)
    public ImageView iv_gif_play;

    @BindView(R2.id.tv_position)
    public TextView tv_position;

    @BindView(R2.id.tv_advert)
    public TextView tv_advert;

    public PublicAdvert advert;
    public Fragment fragment;

    public WaterFallAdvertCardVH(ViewGroup parent, PageHost pageHost, Fragment fragment) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_water_flow_advert, parent, false), pageHost);
        ButterKnife.bind(this, itemView);
        this.fragment = fragment;
    }

    public void bindAdvert(PublicAdvert advert) {
        this.advert = advert;
        // The avatar widget takes a User, so one is built from the brand uid. A positive uid gets
        // ver type 2; anything else gets 0.
        User user = new User(advert.getBrandUid());
        user.setFaceurl(advert.getAdvertiserImgurl());
        user.setVerType(advert.getBrandUid() > 0 ? 2 : 0);
        iv_avatar.bindUser(user, dpToPx(24.0F));

        int width = ScreenUtils.getScreenWidth(itemView.getContext());
        int imageWidth = 375;
        int imageHeight = 169;
        int realHread = 72;

        // cover is scaled to the 375x169 design size, then cut down to a height of 72 of those 169
        ViewGroup.LayoutParams layoutParams = iv_cover.getLayoutParams();
        // On a 1080 px wide screen, 1080 / 375 * 169 = 486.72, truncated to 486. Then 486 * 72 /
        // 169 = 207.05, truncated to 207, so the cover is 207 px tall.
        layoutParams.height = (int) ((float) width / imageWidth * imageHeight);
        layoutParams.height = (int) ((float) layoutParams.height * realHread / imageHeight);
        iv_cover.setLayoutParams(layoutParams);

        // The card height follows the cover: in the example above it is 207 px plus dpToPx(90).
        itemView.getLayoutParams().height = layoutParams.height + dpToPx(90.0F);

        if (!TextUtils.isEmpty(advert.getVideoUrl())) {
            iv_gif_play.setVisibility(View.VISIBLE);
        } else {
            iv_gif_play.setVisibility(View.GONE);
        }


        Glide.with(iv_cover).load(ImageUrls.buildGifUrl(advert.getImgUrl(), "!/fw/480/compress/true/rotate/auto/format/webp/quality/90")).into(iv_cover);

        tv_name.setText(advert.getAdTitle());
        tv_memo.setText(advert.getSubTitle());


        if (BuildConfigReader.isDebugBuildType()) {
            // Only debug builds write the adapter position here; release builds never set this
            // view's text in bindAdvert.
            tv_position.setText("" + getAdapterPosition());
        }


        iv_gif_play.setVisibility(advert.hasVideo() ? View.VISIBLE : View.GONE);


        // Advert type 0 hides the ad label, and every other type shows it.
        if (advert.getType() == 0) {
            tv_advert.setVisibility(View.GONE);
        } else {
            tv_advert.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Logs a userportrait_click event named after the hosting feed list's title. It does nothing
     * when the fragment is null or is not a FeedListView.
     */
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

    /**
     * A brand uid above zero opens that user's page through FeedUserOnClickListener. Otherwise the
     * tap is handled as a tap on the card itself.
     */
    @OnClick({R2.id.iv_avatar, R2.id.tv_name})
    public void onAvatar(View v) {
        trackUserPortraitClick();
        if (advert.getBrandUid() > 0) {
            new FeedUserOnClickListener(advert.getBrandUid()).onClick(v);
        } else {
            onItemClick(v);
        }
    }

    /**
     * Video adverts open the advert video screen, started from the fragment, and skip the
     * feed-detail event. Other adverts open the jump URL in a web view when there is one, and
     * report the ad id through onEventFeedDetail even when the URL is empty.
     */
    @OnClick(R2.id.itemView)
    public void onItemClick(View v) {
        if (advert.hasVideo()) {
            GActivityCenter.AdvertVideoActivity()
                    .advert(advert)
                    .start(fragment);
        } else {
            if (!TextUtils.isEmpty(advert.getJumpUrl())) {
                GActivityCenter.WebViewActivity()
                        .url(advert.getJumpUrl())
                        .openSource("广告-信息流")
                        .start(v.getContext());
            }
            onEventFeedDetail(advert.getAdId());
        }
    }

}
