/*
 * Holds one recommended-user card built from item_community_water_user. bind fills the avatar,
 * cover, name, run distance, an optional introduction and the follow button from a PriradexStar,
 * and records its follow status. The follow button branches on that recorded status. One branch
 * observes observeFollowing and writes each value back into the star and button; the other calls
 * observeFollowCount without observing it. Clicks open the user's page, and follow and avatar
 * events are labelled by tabName.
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

import androidx.lifecycle.LifecycleOwner;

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

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ActivityUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.UnitConverter;
import app.feed.page.PageHost;

@Deprecated
public class RecommendUserWaterVH extends IVH {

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
    @BindView(R2.id.tv_introduction)
    public TextView tv_introduction;

    /**
     * 当前tab的名称，"推荐"/"关注"
     */
    public String tabName;

    /**
     * Unlike the mini-card holder, the page host is passed on to IVH.
     */
    public RecommendUserWaterVH(LayoutInflater infalter, ViewGroup parent, PageHost pageHost, String tabName) {
        super(infalter.inflate(R.layout.item_community_water_user, parent, false), pageHost);
        ButterKnife.bind(this, itemView);
        this.tabName = tabName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 添加阴影
            itemView.setElevation(dpToPx(4));
        }
    }

    @OnClick(R2.id.btn_follow)
    public void onRelation() {
        UserProvider2 module = ProviderManager.userProvider();
        // Reads the status recorded by bind, not the star's current one. The observer below
        // updates only the star, so this branch is chosen by the status at bind time.
        if (followStatus == -1) {
            // 加关注
            LifecycleOwner activity = ActivityUtils.getLifecycleOwner(getContext());
            if (activity != null) {
                module.observeFollowing(star.getUid(), getContext()).observe(activity, integer->{
                    if (integer != null && integer == 0) {
                        trackFollow();
                    }
                    if (integer != null) {
                        star.setFollowStatus(integer);
                        updateFollowButton();
                    }
                });
            } else {
                // Without a lifecycle owner the request is made but nothing observes it.
                module.observeFollowing(star.getUid(), getContext());
            }
        } else {
            // No observer is attached here, so the star and button keep their current state.
            module.observeFollowCount(star.getUid(), getContext());
        }
    }

    /**
     * Only the name and cover open the page with useFeedTab; the avatar goes through onAvatar.
     */
    @OnClick({R2.id.tv_name, R2.id.cover_image_view})
    public void onImageClick(View view) {
        new FeedUserOnClickListener(star.getUid()).useFeedTab().onClick(view);
    }

    @OnClick(R2.id.iv_avatar)
    public void onAvatar(View view) {
        trackUserPortraitClick();
        new FeedUserOnClickListener(star.getUid()).onClick(view);
    }

    public PriradexStar star;
    /**
     * Copied from the star at each bind; onRelation branches on it.
     */
    public int followStatus;

    public void bind(PriradexStar star, int position) {
        this.star = star;
        this.followStatus = star.getFollowStatus();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Only the first card is inset: position 0 gets dpToPx(15), and any other position gets 0.
        params.leftMargin = position == 0 ? dpToPx(15) : 0;

        User user = star.toUser();
        iv_avatar.bindUser(user, dpToPx(44));
        // The cover loads straight from getHeaderUrl(), with no URL parameters and no fallback
        // drawable.
        ImageLoader.display(this.star.getHeaderUrl(), cover_image_view);
        tv_name.setText(star.getNick());
        updateFollowButton();
        // The distance line is always shown: getAllMeter() is cast to long, passed through
        // UnitConverter.toThousandths and cast to int.
        tv_info.setText(ResourceUtils.getString(R.string.feed_has_run,
                (int) UnitConverter.toThousandths((long) star.getAllMeter())));
        // An empty description hides the view with GONE so it takes no space. Visibility is set on
        // every bind, so a recycled holder never keeps the previous state.
        if (!TextUtils.isEmpty(star.getUserDescribe())) {
            tv_introduction.setVisibility(View.VISIBLE);
            tv_introduction.setText(star.getUserDescribe());
        } else {
            tv_introduction.setVisibility(View.GONE);
        }
    }

    /**
     * -1 shows the red follow button. 0 and 1 show the following and friend labels with the
     * stroked background. Other values leave the button unchanged.
     */
    public final void updateFollowButton() {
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
     * Sends the event only for tab "推荐" or "关注", each with its own label. Otherwise nothing is
     * sent.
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
     * Uses the same tab rule for the avatar click event.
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
