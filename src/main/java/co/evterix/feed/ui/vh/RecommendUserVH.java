/*
 * Holds one recommended-user card in a feed list. The constructor inflates the mini-card layout,
 * binds its views through ButterKnife and adds a 4dp elevation. bind copies a PriradexStar into
 * the avatar, name, cover, up to three thumbnails, info line and follow button, and keeps the star
 * for the click handlers. Pressing follow asks the user provider for a status LiveData; while a
 * lifecycle owner exists, each value is written back into the star and the button is restyled.
 * Analytics events are labelled by tabName.
 */
package co.evterix.feed.ui.vh;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.User;
import co.evterix.app.listener.FeedUserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;
import co.evterix.feed.R2;
import co.evterix.feed.bean.api.PriradexStar;
import co.evterix.feed.bean.api.PriradexStarApiBean;

import com.facebook.drawee.view.SimpleDraweeView;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.api.misc2.ImageUrls;
import app.util.ActivityUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.UnitConverter;

@Deprecated
public class RecommendUserVH extends IVH {

    /**
     * The annotations use R2 ids because resource ids in a library module are not compile-time
     * constants; the binding class resolves the same views through R.
     */
    @BindView(R2.id.iv_avatar)
    public VipUserHeadViewV2 iv_avatar;
    @BindView(R2.id.tv_name)
    public TextView tv_name;
    @BindView(R2.id.tv_info)
    public TextView tv_info;
    @BindView(R2.id.btn_follow)
    public Button btn_follow;
    @BindView(R2.id.cover_image_view)
    public ImageView cover_image_view;

    /**
     * The three thumbnails show the first three entries of star.getImgs(), in order.
     */
    @BindView(R2.id.image_view1)
    public SimpleDraweeView image_view1;
    @BindView(R2.id.image_view2)
    public SimpleDraweeView image_view2;
    @BindView(R2.id.image_view3)
    public SimpleDraweeView image_view3;

    /**
     * 当前tab的名称，"推荐"/"关注"
     */
    public String tabName;

    /**
     * The layout is inflated against parent without being attached, so itemView gets the parent's
     * layout params, which bind later casts to MarginLayoutParams. ButterKnife.bind must run
     * before any view field is used. The page host passed to IVH is null.
     */
    public RecommendUserVH(LayoutInflater infalter, ViewGroup parent, String tabName) {
        super(infalter.inflate(R.layout.feed_view_user_minicard, parent, false), null);
        ButterKnife.bind(this, itemView);
        this.tabName = tabName;

        // Elevation exists only from API 21, so older devices show a flat card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 添加阴影
            itemView.setElevation(dpToPx(4));
        }
    }

    /**
     * Status -1 (the follow label) calls observeFollowing; any other value calls
     * observeFollowCount. In both cases each observed Integer becomes the new follow status, and a
     * value of 0 also logs a follow event. Without a lifecycle owner the call is still made, but
     * nothing observes it, so the star and button keep their state.
     */
    @OnClick(R2.id.btn_follow)
    public void onRelation() {
        UserProvider2 module = ProviderManager.userProvider();
        LifecycleOwner activity = ActivityUtils.getLifecycleOwner(getContext());
        int followStatus = star.getFollowStatus();
        if (followStatus != -1) {
            if (activity != null) {
                // target pins the star that was clicked. If the holder is rebound before a value
                // arrives, that star is still updated, but the button, which now shows another
                // user, is left alone.
                final PriradexStar target = star;
                module.observeFollowCount(target.getUid(), getContext()).observe(activity, followCount -> {
                    if (followCount != null && followCount == 0) {
                        trackFollow();
                    }
                    if (followCount != null) {
                        target.setFollowStatus(followCount);
                        if (target == star) {
                            updateFollowButton();
                        }
                    }
                });
            } else {
                module.observeFollowCount(star.getUid(), getContext());
            }
        } else {
            // 加关注
            if (activity != null) {
                final PriradexStar target = star;
                module.observeFollowing(target.getUid(), getContext()).observe(activity, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer i) {
                        if (i != null && i == 0) {
                            trackFollow();
                        }
                        if (i != null) {
                            target.setFollowStatus(i);
                            if (target == star) {
                                updateFollowButton();
                            }
                        }
                    }
                });
            } else  {
                module.observeFollowing(star.getUid(), getContext());
            }
        }
    }

    /**
     * Name, cover and thumbnails open the user's page with useFeedTab set. The avatar opens it
     * without that flag and also logs an event.
     */
    @OnClick({R2.id.tv_name, R2.id.image_view1, R2.id.image_view2, R2.id.image_view3, R2.id.cover_image_view})
    public void onImageClick(View view) {
        new FeedUserOnClickListener(star.getUid()).useFeedTab().onClick(view);
    }

    @OnClick(R2.id.iv_avatar)
    public void onAvatar(View view) {
        trackUserPortraitClick();
        new FeedUserOnClickListener(star.getUid()).onClick(view);
    }

    /**
     * bind must run before any click handler, because each handler reads this field without a null
     * check.
     */
    public PriradexStar star;

    /**
     * Runs each time the recycled holder shows a new star. Every view is reset except the
     * thumbnails when getImgs() is null; those keep what the previous star set.
     */
    public void bind(PriradexStar star, int position) {
        this.star = star;
        star.getFollowStatus();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Only the first card is inset. For example, position 0 gets dpToPx(15) and position 3
        // gets 0.
        params.leftMargin = position == 0 ? dpToPx(15) : 0;

        User user = star.toUser();
        iv_avatar.bindUser(user, dpToPx(44));
        tv_name.setText(star.getNick());

        // With no header URL the bundled cover drawable is shown, which also replaces a cover left
        // by an earlier star.
        if (TextUtils.isEmpty(star.getHeaderUrl())) {
            cover_image_view.setImageResource(R.drawable.cover);
        } else {
            String largeUrl = ImageUrls.withParams(star.getHeaderUrl(), "!/fw/1080/compress/true/rotate/auto/format/webp/quality/90");
            ImageLoader.getInstance();
            ImageLoader.display(largeUrl, cover_image_view);
        }

        if (star.getImgs() != null) {
            if (star.getImgs().size() > 0) {
                PriradexStarApiBean.ImgsBean bean = star.getImgs().get(0);
                String iconUrl = bean.getImgUrl();
                ImageLoader.getInstance();
                ImageLoader.display(ImageUrls.withThumbParams(iconUrl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), image_view1);
            } else {
                ImageLoader.getInstance();
                // An empty URL keeps a slot from showing an earlier star's image. For example,
                // with two images, slots 1 and 2 load and slot 3 gets "".
                ImageLoader.display("",image_view1);
            }

            if (star.getImgs().size() > 1) {
                PriradexStarApiBean.ImgsBean bean = star.getImgs().get(1);
                String iconUrl = bean.getImgUrl();
                ImageLoader.getInstance();
                ImageLoader.display(ImageUrls.withThumbParams(iconUrl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), image_view2);
            } else {
                ImageLoader.getInstance();
                ImageLoader.display("",image_view2);
            }

            if (star.getImgs().size() > 2) {
                PriradexStarApiBean.ImgsBean bean = star.getImgs().get(2);
                String iconUrl = bean.getImgUrl();
                ImageLoader.getInstance();
                ImageLoader.display(ImageUrls.withThumbParams(iconUrl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), image_view3);
            } else {
                ImageLoader.getInstance();
                ImageLoader.display("",image_view3);
            }

        }

        updateFollowButton();

        // A non-empty verification text wins. Otherwise the line uses feed_has_run with
        // getAllMeter() cast to long, passed through UnitConverter.toThousandths and cast to int.
        if(!TextUtils.isEmpty(star.getVerContent())){
            tv_info.setText(star.getVerContent());
        } else {
            tv_info.setText(ResourceUtils.getString(R.string.feed_has_run,
                    (int) UnitConverter.toThousandths((long) star.getAllMeter())));
        }
    }

    /**
     * -1 gives the red follow button. 0 and 1 give the following and friend labels, both with
     * secondary text and the stroked background. Any other value leaves the button as it was,
     * including styling from a previous star.
     */
    public void updateFollowButton() {
        switch (star.getFollowStatus()) {
            case -1:
                btn_follow.setText(R.string.feed_follow);
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.white));
                btn_follow.setBackgroundResource(R.drawable.sl_feed_red_round);
                break;
            case 0:
                btn_follow.setText(R.string.feed_following);
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);

                break;

            case 1:
                btn_follow.setText(R.string.feed_friend);
                btn_follow.setTextColor(ResourceUtils.getColor(R.color.TextSecondary));
                btn_follow.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                break;
            default:
                break;
        }

    }

    /**
     * Sends the event only when tabName equals "推荐" or "关注", each with its own page label. A null,
     * empty or other tab name sends nothing.
     */
    public void trackFollow() {
        if (!TextUtils.isEmpty(tabName)) {
            AnalyticsProperty.FOLLOW follow = null;
            if ("推荐".equals(tabName)) {
                follow = new AnalyticsProperty.FOLLOW("社区推荐页-推荐用户流");
            } else if ("关注".equals(tabName)) {
                follow = new AnalyticsProperty.FOLLOW("社区关注页-推荐用户流");
            }
            if (follow != null) {
                new AnalyticsManager.Builder<AnalyticsProperty.FOLLOW>(follow).buildTrackV2("follow");
            }
        }
    }

    /**
     * Uses the same tab-to-label rule as trackFollow, for the avatar click event.
     */
    public void trackUserPortraitClick() {
        if (!TextUtils.isEmpty(tabName)) {
            AnalyticsProperty.USERPORTRAIT_CLICK click = null;
            if ("推荐".equals(tabName)) {
                click = new AnalyticsProperty.USERPORTRAIT_CLICK("社区推荐页-推荐用户流");
            } else if ("关注".equals(tabName)) {
                click = new AnalyticsProperty.USERPORTRAIT_CLICK("社区关注页-推荐用户流");
            }
            if (click != null) {
                new AnalyticsManager.Builder<AnalyticsProperty.USERPORTRAIT_CLICK>(click).buildTrackV2("userportrait_click");
            }
        }
    }

}
