/*
 * Drives the profile tab: it binds views and fills them from several view models, providers and
 * local preferences. It also keeps count fields for messages, service, crew and the weekly report,
 * which feed the tab's badge count. onViewCreated sets things up in a fixed order: bind views,
 * register on the event bus, size the top bar, create view models and providers, read the user id,
 * fill the header, attach observers, then start the first loads. Later data arrives through
 * LiveData observers, bus subscribers and activity results; each writes view state or a count
 * field and usually calls reportTab. Pull-to-refresh, resume and hidden-state changes repeat parts
 * of the initial loads, and most click handlers open another screen and log an analytics click.
 */
package co.evterix.middleware.fragment_v5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.bean.PublishBadge;
import co.evterix.app.bean.UserExtraV2;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.eventbus.CrewAnnounceEvent;
import co.evterix.app.eventbus.CrewApplyEvent;
import co.evterix.app.eventbus.CrewEvnEvnet;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.ObservableNestedScrollView;
import co.evterix.base.widget.PriradexSwipeLayout;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.viewmodel.FeedListViewModel;
import co.evterix.member.dialog.JoinVipDialog;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.activity.draft.DraftsActivity;
import co.evterix.middleware.viewmodel.HomeMeViewModel;
import co.evterix.middleware.viewmodel.MissionViewModel;
import co.evterix.middleware.viewmodel.UnreadMsdViewModel;
import co.evterix.middleware.widget.HomeMeAdView;
import co.evterix.shoe.bean.UserShoe;
import co.evterix.shoe.viewmodel.UserShoeListViewModel;
import co.evterix.user.viewmodel.FollowViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.UserManager;
import app.user.cache.UserLevelManager;
import app.provider.BadgeProvider2;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.box.MessageUpdateEvent;
import app.api.misc2.ImageUrls;
import app.util.ScreenUtils;
import app.util.KeyValueStore;
import app.util.NumberFormatUtil;
import app.util.AppConfig;
import app.util.DeviceUtils;
import app.util.AppContextHolder;
import app.util.FontUtil;
import app.util.ResourceUtils;
import app.util.SportFormat;
import app.data.MessageManager;
import app.model.holder.follow.UserFollowCounts;
import shared.app.common.bus.equipment.EquipmentEvent;
import app.model.holder.ids.MyInfoLoadedEvent;
import feed.comment.cache.PublishFeedEvent;
import shared.app.middleware.event.QiyuMessageEvent;
import shared.app.middleware.event.RongIMMessageEvent;
import middleware.fragment.HomeMeRefresher;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 我 tab 页面
 */
public class HomeMeFragmentV5 extends HomeBaseFragmentV5 implements SwipeRefreshLayout.OnRefreshListener {

    // 顶部
    @BindView(R2.id.iv_user_bg)
    public ImageView ivUserBg;
    @BindView(R2.id.layout_me_topbar)
    public ViewGroup layout_me_topbar;
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.iv_avatar)
    public VipUserHeadViewV2 iv_avatar;
    @BindView(R2.id.tv_message_count)
    public View tv_message_count;
    @BindView(R2.id.tv_name)
    public TextView tv_name;
    @BindView(R2.id.tv_id)
    public TextView tv_id;
    @BindView(R2.id.iv_level)
    public ImageView iv_level;
    @BindView(R2.id.view_weekly_report_notice)
    public View view_weekly_report_notice;
    @BindView(R2.id.tv_me_vip_center)
    public LinearLayout tv_member_center;
    @BindView(R2.id.view_badge_notice)
    public View view_badge_notice;
    @BindView(R2.id.tv_record_title)
    public TextView tv_record_title;
    @BindView(R2.id.ad_view)
    public HomeMeAdView ad_view;
    @BindView(R2.id.tv_distance)
    public TextView tv_distance;
    @BindView(R2.id.iv_shoe)
    public SimpleDraweeView iv_shoe;
    @BindView(R2.id.pb_shoe)
    public ProgressBar pb_shoe;
    @BindView(R2.id.tv_shoe_tip)
    public TextView tv_shoe_tip;
    @BindView(R2.id.tv_follow)
    public TextView tv_follow;
    @BindView(R2.id.tv_fans)
    public TextView tv_fans;
    @BindView(R2.id.tv_crew_count)
    public TextView tv_crew_count;
    @BindView(R2.id.tv_jpoints)
    public TextView tv_jpoints;
    @BindView(R2.id.tv_feed)
    public TextView tv_feed;
    /**
     * Three badge slots, filled in order by updateBadges from the list that getBadges(3) returns;
     * slots beyond the list size are hidden.
     */
    @BindViews({R2.id.iv_badge0, R2.id.iv_badge1, R2.id.iv_badge2})
    public SimpleDraweeView[] iv_badges;
    @BindView(R2.id.tv_badge_count)
    public TextView tv_badge_count;
    @BindView(R2.id.layout_bind_phone_tips)
    public LinearLayout layout_bind_phone_tips;
    @BindView(R2.id.layout_wallet)
    public LinearLayout layout_wallet;
    @BindView(R2.id.layout_device_tip)
    public View layout_device_tip;
    @BindView(R2.id.service_count_view)
    public View service_count_view;
    @BindView(R2.id.layout_service)
    public LinearLayout layout_service;
    @BindView(R2.id.fl_message)
    public FrameLayout fl_message;
    @BindView(R2.id.nested_scroll_view)
    public ObservableNestedScrollView nested_scroll_view;
    @BindView(R2.id.ivUserArrow)
    public ImageView ivUserArrow;
    // 跑步会员
    @BindView(R2.id.layoutRootView)
    public LinearLayout layoutRootView;
    @BindView(R2.id.layout_run_member)
    public RelativeLayout layoutRunMember;
    @BindView(R2.id.layout_run_member_not_get)
    public ConstraintLayout layoutRunMemberNotGet;
    @BindView(R2.id.ivVipLogo)
    public ImageView ivVipLogo;
    @BindView(R2.id.ivVipAdBig)
    public ImageView ivVipAdBig;
    @BindView(R2.id.ivVipAdSmall)
    public ImageView ivVipAdSmall;
    @BindView(R2.id.ivUserVipAdClose)
    public ImageView ivUserVipAdClose;
    @BindView(R2.id.layout_run_member_ad)
    public ConstraintLayout layoutRunMemberAd;
    @BindView(R2.id.rl_vip_ad_small)
    public RelativeLayout rlVipAdSmall;
    @BindView(R2.id.tvUserVipGet)
    public TextView tvUserVipGet;
    @BindView(R2.id.tvUserVipCenter)
    public TextView tvUserVipCenter;

    /**
     * Maps the run level string from the user extra to a title resource and to a level index for
     * iv_level; it is created in onViewCreated before refreshUserInfo first uses it.
     */
    public UserLevelManager runLevelHelper;

    public UserShoeListViewModel shoeListViewModel;
    public FollowViewModel followViewModel;
    public HomeMeViewModel homeMeViewModel;
    public UnreadMsdViewModel unreadMsgViewModel;
    public FeedListViewModel feedListViewModel;
    public MissionViewModel missionViewModel;

    /**
     * Both providers are assigned in onViewCreated; refreshUserInfo and the badge observers use
     * them, so they must be set before those run.
     */
    public BadgeProvider2 userDataManager;
    public UserProvider2 userInfoService;
    /**
     * Uid read once in onViewCreated; it is used for the follow, feed and profile requests and as
     * the suffix of the per-user advert-closed preference key.
     */
    public int userId;
    @BindView(R2.id.swipeLayout)
    public PriradexSwipeLayout swipeLayout;

    /**
     * Counts written by bus events, LiveData observers and activity results; getBadgeCount resets
     * negatives to zero and sums serviceCount, messageCount and weeklyReportCount.
     */
    public int serviceCount;
    public int messageCount;
    public int weeklyReportCount;
    public int crewCount;
    /**
     * Badges last shown by updateBadges; onBadge passes this same list to markBadgesRead.
     */
    public List<PublishBadge> publishBadges;
    /**
     * These adverts are kept only to supply titles to the analytics calls made when their images
     * are clicked.
     */
    public PublicAdvert smallVipAdvert;
    public PublicAdvert privilegeAdvert;
    /**
     * Created at most once, by the advert observer, when a dialog advert first arrives;
     * onVipAdvertDialog shows it.
     */
    public JoinVipDialog joinVipDialog;
    /**
     * Preference file and key prefix for the per-user advert-closed flag; the key is the prefix
     * followed by userId, so user 42 gets isCloseAdvert42.
     */
    public static String closeAdvertKeyPrefix = "isCloseAdvert";
    public static String vipConfigPrefName = "vipConfig";

    /**
     * Passes the tab title to the base class.
     */
    public HomeMeFragmentV5() {
        super("我");
    }

    /**
     * Static accessor for the user provider; it returns null until onViewCreated has assigned the
     * field.
     */
    public static UserProvider2 getUserProvider(HomeMeFragmentV5 fragment) {
        return fragment.userInfoService;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_me, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before anything below touches them; the bus registration is paired
        // with unregister in onDestroyView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        //顶部布局修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes the top bar content below the status bar and grows the bar by the same
            // amount. For example, a 24px status bar and a 48px topbar_height give a 72px bar, and
            // the content root gets a 72px top margin so it starts just under the bar.
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
            int padding = ScreenUtils.dp2px(16.0F);
            layout_me_topbar.setPadding(padding, statusBarHeight, padding, 0);
            layout_me_topbar.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.topbar_height) + statusBarHeight;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutRootView.getLayoutParams();
            params.topMargin = layout_me_topbar.getLayoutParams().height;
        } else {
            ((ViewGroup.MarginLayoutParams) layout_me_topbar.getLayoutParams()).topMargin = 0;
        }

        swipeLayout.setOnRefreshListener(this);

        // In restricted mode the wallet, service and message entries are hidden. Under the same
        // flag observeLiveData and refreshUserInfo skip the advert and VIP work, and onOrder shows
        // a toast instead of opening a page.
        if(DeviceUtils.isRestrictedMode()){
            layout_wallet.setVisibility(View.GONE);
            layout_service.setVisibility(View.GONE);
            fl_message.setVisibility(View.GONE);
        }

        runLevelHelper = new UserLevelManager();

        // ViewModelProviders.of(this) scopes each view model to the fragment, so it survives view
        // recreation for as long as the fragment lives.
        shoeListViewModel = ViewModelProviders.of(this).get(UserShoeListViewModel.class);
        followViewModel = ViewModelProviders.of(this).get(FollowViewModel.class);
        homeMeViewModel = ViewModelProviders.of(this).get(HomeMeViewModel.class);
        unreadMsgViewModel = ViewModelProviders.of(this).get(UnreadMsdViewModel.class);
        feedListViewModel = ViewModelProviders.of(this).get(FeedListViewModel.class);
        missionViewModel = ViewModelProviders.of(this).get(MissionViewModel.class);

        userDataManager = ProviderManager.badgeProvider();
        ProviderManager.prepare();
        userInfoService = ProviderManager.userProvider();
        // userId is read before refreshUserInfo and before the follow and feed loads below, which
        // all pass it along.
        userId = UserManager.getUserInfo().getUid();
        tv_follow.setTypeface(FontUtil.getNumberTypeface());
        tv_fans.setTypeface(FontUtil.getNumberTypeface());
        tv_jpoints.setTypeface(FontUtil.getNumberTypeface());
        tv_feed.setTypeface(FontUtil.getNumberTypeface());
        tv_name.setTypeface(FontUtil.getNameTypeface());
        // Fades the top bar in as the page scrolls: alpha rises linearly from 0 to 255 over the
        // bar's measured height. For a 200px bar at scrollY 50 the scale is 0.25 and alpha is 63;
        // from 200 on the bar stays opaque. The title shows at any positive scroll and hides again
        // at the top.
        nested_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int topbarHeight = layout_me_topbar.getMeasuredHeight();
                if (scrollY > 0) {
                    tv_title.setVisibility(View.VISIBLE);
                    if (scrollY < topbarHeight) {
                        float scale = (float) scrollY / topbarHeight;
                        float alpha = (255 * scale);
                        float max = Math.max(alpha, 0);
                        layout_me_topbar.setBackgroundColor(Color.argb((int) max,
                                24, 25, 29));
                    } else {
                        layout_me_topbar.setBackgroundColor(Color.argb(255,
                                24, 25, 29));
                    }

                } else {
                    tv_title.setVisibility(View.GONE);
                    layout_me_topbar.setBackgroundColor(Color.argb(0,
                            24, 25, 29));
                }
            }
        });
        //设置基础信息
        refreshUserInfo();

        observeLiveData();

        // Initial loads; their results come back through the observers attached just above, and
        // onRefresh repeats the same sequence.
        shoeListViewModel.loadLastShoe();
        followViewModel.loadFollowTotal(userId);
        unreadMsgViewModel.loadUnreadCount(true, getContext());
        feedListViewModel.loadFeedCount(userId);
        missionViewModel.saveUserPoint();
        updateMemberCenterVisibility();
        homeMeViewModel.loadBadgeCount();
        homeMeViewModel.refreshCrew();

        // Any change to the badge list reruns updateBadges, which reads the provider directly and
        // ignores the emitted value.
        userDataManager.observeBadges().observe(getViewLifecycleOwner(), badges -> {
            updateBadges();
        });

        // The device-binding tip stays hidden once onDevice has stored the flag.
        boolean isClickedDeviceBind = KeyValueStore.getInstance().getBoolean("is_clicked_device_bind", false);
        layout_device_tip.setVisibility(isClickedDeviceBind ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onContentShow() {
        // UserFollowCounts.initialized works as a one-shot signal: it is cleared before the
        // reload, so a later call reloads only if the flag is true again. onResume makes the same
        // check.
        if (UserFollowCounts.initialized) {
            UserFollowCounts.initialized = false;
            followViewModel.loadFollowTotal(userId);
        }
    }

    /**
     * Attaches every LiveData observer to the view lifecycle owner, so they detach when the view
     * is destroyed and are attached again on the next onViewCreated. The advert observer and the
     * two LiveEventBus listeners are attached only outside restricted mode.
     */
    public final void observeLiveData() {
        //用户跑鞋
        shoeListViewModel.lastShoe.observe(getViewLifecycleOwner(), shoe -> {
            // With no shoe or no detail, the progress bar is made INVISIBLE and keeps its space,
            // the image is GONE, and the tip asks the user to add shoes.
            if (shoe != null && shoe.getDetail() != null) {
                UserShoe detail = shoe.getDetail();
                iv_shoe.setVisibility(View.VISIBLE);
                pb_shoe.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(detail.getCoverImg())) {
                    iv_shoe.setImageResource(R.drawable.img_shoe_default);
                } else {
                    iv_shoe.setImageURI(ImageUrls.appendParams(detail.getCoverImg(), "!/fw/300/compress/true/rotate/auto/format/webp/quality/90"));
                }
                // The bar shows remaining life as a percentage of 900000 units of getAllmeter.
                // 450000 gives 0.5 and progress 50, and 1200000 is capped at 1 and gives 0. Values
                // under 0.01 go through NumberFormatUtil.round with 1 as its first argument before
                // the subtraction.
                double percent = detail.getAllmeter() / 900000d;
                if (percent < 0.01) {
                    percent = NumberFormatUtil.round(1, percent);
                } else if (percent > 1.0f) {
                    percent = 1f;
                }
                percent = (1 - percent) * 100;
                pb_shoe.setProgress((int) percent);
                tv_shoe_tip.setText(getString(R.string.tab_me_recently_used) + " " + detail.getName());
            } else {
                pb_shoe.setVisibility(View.INVISIBLE);
                iv_shoe.setVisibility(View.GONE);
                tv_shoe_tip.setText(getString(R.string.tab_me_add_your_shoes_right_now));
            }
        });
        //关注  粉丝
        followViewModel.followTotalData.observe(getViewLifecycleOwner(), followTotal -> {
            // A successful follow load ends the pull-to-refresh spinner that onRefresh started.
            swipeLayout.setRefreshing(false);
            tv_follow.setText(followTotal.getFollowTotal() + "");
            //粉丝数量
            int fansTotal = followTotal.getFansTotal();
            String fansStr = null;
            // Fan counts of 100000000 and above show a fixed cap. From 100000 up they are shown in
            // units of ten thousand with the 万 suffix, so 123456 becomes
            // NumberFormatUtil.format(1, 12.3456) followed by 万. Smaller counts show as plain
            // integers.
            if (fansTotal >= 100000000) {
                fansStr = "99999+";
            } else if (fansTotal >= 100000 && fansTotal < 100000000) {
                fansStr = NumberFormatUtil.format(1, (fansTotal / 10000d)) + "万";
            } else {
                fansStr = String.valueOf(fansTotal);
            }
            tv_fans.setText(fansStr);
        });
        //关注-粉丝请求数据失败
        followViewModel.followTotalData.getErrorLiveData().observe(getViewLifecycleOwner(), throwable -> {
            swipeLayout.setRefreshing(false);
        });
        //关注-粉丝请求数据失败
        followViewModel.followTotalData.getErrorLiveData().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                swipeLayout.setRefreshing(false);
            }
        });
        //未读消息
        unreadMsgViewModel.unreadCount.observe(getViewLifecycleOwner(), notifyCount -> {
            // Stores the unread total in messageCount and reports the tab, so getBadgeCount picks
            // up the new value.
            tv_message_count.setVisibility(notifyCount > 0 ? View.VISIBLE : View.GONE);
            messageCount = notifyCount;
            reportTab();
        });
        //跑团
        homeMeViewModel.crewCount.observe(getViewLifecycleOwner(), count -> {
            // Zero or a negative count hides the label, and counts above 99 show 99+, so 150 reads
            // 99+.
            tv_crew_count.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
            tv_crew_count.setText(count > 99 ? "99+" : String.valueOf(count));
            crewCount = count;
            reportTab();
        });
        //悦圈
        feedListViewModel.feedCount.observe(getViewLifecycleOwner(), count -> {
            // Counts above 999 are capped, so 1200 reads 999+.
            tv_feed.setText(count > 999 ? "999+" : count + "");
        });
        //悦力值
        missionViewModel.userPoint.observe(getViewLifecycleOwner(), userPoint -> {
            // A null point value leaves the previous text in place.
            if (userPoint != null) {
                tv_jpoints.setText(String.valueOf(userPoint));
            }
        });
        // 广告数据
        if(!DeviceUtils.isRestrictedMode()){
            // The wrapper can carry three adverts, each handled on its own: a hint advert for the
            // small slot, a privilege advert for the large card, and a dialog advert for
            // JoinVipDialog.
            homeMeViewModel.vipAdvert.observe(getViewLifecycleOwner(), advertWrapper -> {
                if (advertWrapper.getHintAdvert() != null) {
                    rlVipAdSmall.setVisibility(View.VISIBLE);
                    Glide.with(this).load(advertWrapper.getHintAdvert().getImgUrl()).into(ivVipAdSmall);
                    smallVipAdvert = advertWrapper.getHintAdvert();
                } else {
                    // INVISIBLE keeps the slot's space; onVipAdvertDialog also checks this
                    // visibility before it shows the dialog.
                    rlVipAdSmall.setVisibility(View.INVISIBLE);
                }

                if (advertWrapper.getShowPrivilegeAdvert() != null) {
                    // The large card appears only for non-VIP users who have not closed it; the
                    // advert is stored either way, so the click handler can log its title.
                    if (!UserManager.getUserInfo().isPriradexVip() && !isVipAdvertClosed(getContext())) {
                        layoutRunMemberAd.setVisibility(View.VISIBLE);
                        // Glide rounds the corners to 4dp by transforming the bitmap as it loads.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(4.0F)));
                        Glide.with(getContext()).load(advertWrapper.getShowPrivilegeAdvert().getImgUrl())
                             .apply(options)
                             .into(ivVipAdBig);
                    }
                    privilegeAdvert = advertWrapper.getShowPrivilegeAdvert();
                } else {
                    layoutRunMemberAd.setVisibility(View.GONE);
                }

                // vip 弹窗
                if (advertWrapper.getDialogAdvert() != null) {
                    // The dialog is built once, with the first dialog advert's image; later
                    // adverts do not replace it.
                    if (joinVipDialog == null) {
                        joinVipDialog = new JoinVipDialog(getContext(), advertWrapper.getDialogAdvert().getImgUrl(), true);
                    }
                }
            });
            // 获取广告信息，订阅广告更新
            LiveEventBus.get("advert_ready", String.class)
                        .observeSticky(getViewLifecycleOwner(), new Observer<String>() {
                            @Override
                            public void onChanged(String message) {
                                homeMeViewModel.loadVipAdvert();
                            }
                        });

            // 开通会员事件，延迟处理
            LiveEventBus.get("open_member", String.class).observe(getViewLifecycleOwner(), s -> new Handler().postDelayed(new HomeMeRefresher(this), 800L));
        }
    }

    /**
     * Reads the unread total and up to three badges straight from the provider, so it can be
     * called at any time after onViewCreated. A badge shows its normal image when acquired and its
     * grey image otherwise; with two badges, slots 0 and 1 show and slot 2 is hidden. The
     * new-badge dot is set from the view model, then reportTab runs, because the dot adds 1 to
     * getBadgeCount.
     */
    public final void updateBadges() {
        BadgeProvider2 badgeManager = ProviderManager.badgeProvider();
        int total = badgeManager.getUnreadCount();
        tv_badge_count.setText(ResourceUtils.getString(R.string.home_me_total_n, total));
        publishBadges = badgeManager.getBadges(3);
        view_badge_notice.setVisibility(homeMeViewModel.hasNewBadge(publishBadges) ? View.VISIBLE : View.GONE);
        for (int i = 0; i < iv_badges.length; i++) {
            if (i < publishBadges.size()) {
                PublishBadge badge = publishBadges.get(i);
                String imgUrl = badge.isAcquire() ? badge.getImageUrl() : badge.getImageurlGrey();
                iv_badges[i].setVisibility(View.VISIBLE);
                iv_badges[i].setImageURI(ImageUrls.appendParams(imgUrl, "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"));
            } else {
                iv_badges[i].setVisibility(View.GONE);
            }
        }
        reportTab();
    }

    /**
     * The POINT_SWITCH notify carries a switch that can hide the member-center entry. It is hidden
     * with INVISIBLE, keeping its space, and shown when the notify or its param is missing.
     */
    public final void updateMemberCenterVisibility() {
        NotifyParams.Notify notify = NotifyParams.getInstance().get(NotifyParams.POINT_SWITCH);
        if (notify != null && notify.param != null) {
            // The param of the POINT_SWITCH notify is expected to be a PointSwitch; any other type
            // throws a ClassCastException here.
            NotifyParams.PointSwitch pointSwitch = (NotifyParams.PointSwitch) notify.param;
            if (pointSwitch.turnOff) {
                tv_member_center.setVisibility(View.INVISIBLE);
                return;
            }
        }
        tv_member_center.setVisibility(View.VISIBLE);
    }

    /**
     * Binds only the first advert from the provider, and only when its image URL is non-empty;
     * otherwise the ad view is left as it was. onResume calls this, so the advert is rebound on
     * every resume.
     */
    public void loadTopAd() {
        List<PublicAdvert> publicAdverts = ProviderManager.advertProvider().getHomeMeAdverts();
        if (publicAdverts != null && publicAdverts.size() >= 1) {
            PublicAdvert publicAdvert = publicAdverts.get(0);
            if (publicAdvert != null && !TextUtils.isEmpty(publicAdvert.getImgUrl())) {
                ad_view.bindAd(publicAdvert, nested_scroll_view);
                // A click opens the advert's jump URL in the web view screen.
                ad_view.setOnClickListener(v -> {
                    GActivityCenter.WebViewActivity().url(publicAdvert.getJumpUrl()).start(getContext());
                });
                ad_view.showIfNeeded();
            }
        }
    }

    /**
     * Fills the header from the user provider: run level title and icon level, total distance,
     * nickname, id, avatar, and the bind-phone tip, which shows while the stored cell number is
     * empty. It runs at view creation, after the bind-phone result and on each my-info loaded
     * event. userInfoService, runLevelHelper and userId must be set before it runs.
     */
    public final void refreshUserInfo() {
        UserExtraV2 extra = userInfoService.getUserExtra(userId);
        String userrunlevel = extra.getUserrunlevel();
        tv_record_title.setText(ResourceUtils.getString(runLevelHelper.getTitleRes(userrunlevel)));
        iv_level.setImageLevel(runLevelHelper.getLevelIndex(userrunlevel));
        // allmeter is cast to int before formatting, so any fraction is dropped.
        tv_distance.setText(ResourceUtils.getString(R.string.home_me_xx_km, SportFormat.formatMeters((int) extra.allmeter)));

        IMyInfo info = userInfoService.getMyInfo();
        tv_name.setText(info.getNick());
        // The id line joins the label, a full-width colon and userId.
        tv_id.setText(getString(R.string.tab_me_priradex_id) + "：" + userId);
        // The avatar size is 57dp, converted to pixels by toPx.
        iv_avatar.bindUser(info.toUser(), (float) toPx(57.0F));
        layout_bind_phone_tips.setVisibility(TextUtils.isEmpty(info.getCell()) ? View.VISIBLE : View.GONE);

        if(!DeviceUtils.isRestrictedMode()) {
            // VIP users get the golden header style and the member card, and the privilege advert
            // card is hidden. Non-VIP users get the plain style and the get-membership card. In
            // both cases the advert load that follows feeds the vipAdvert observer.
            if (UserManager.getUserInfo().isPriradexVip()) {
                ivUserBg.setImageResource(R.drawable.bg_user_vip);
                tv_name.setTextColor(getResources().getColor(R.color.TextGolden));
                ivVipLogo.setImageResource(R.drawable.icon_vip_logo);
                ivUserArrow.setImageResource(R.drawable.ico_home_5_arrow_vip);
                tv_id.setTextColor(getResources().getColor(R.color.TextGolden));
                layoutRunMemberNotGet.setVisibility(View.GONE);
                layoutRunMember.setVisibility(View.VISIBLE);
                layoutRunMemberAd.setVisibility(View.GONE);
            } else {
                ivUserBg.setImageResource(R.drawable.bg_user_not_vip);
                tv_name.setTextColor(getResources().getColor(R.color.TextPrimary));
                ivVipLogo.setImageResource(R.drawable.icon_vip_not_logo);
                ivUserArrow.setImageResource(R.drawable.ico_home_5_arrow);
                tv_id.setTextColor(getResources().getColor(R.color.TextSecondary));
                layoutRunMemberNotGet.setVisibility(View.VISIBLE);
                layoutRunMember.setVisibility(View.GONE);
            }
            homeMeViewModel.loadVipAdvert();
        }
    }

    /**
     * All four member-card views open the member center and log the same click.
     */
    @OnClick({R2.id.tvUserVipCenter, R2.id.tvUserVipGet, R2.id.layout_run_member, R2.id.layout_run_member_not_get})
    public void onVipCenter(View view) {
        GActivityCenter.MemberCenterActivity().start(this);
        AnalyticsManager.appClick("我-会员中心卡片","","",0,"");

    }

    public void setServiceCount(int count) {
        // The null check covers calls made while the views are not bound; the count is stored even
        // then, so the next getBadgeCount includes it.
        if (service_count_view != null) {
            service_count_view.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        }
        serviceCount = count;
        reportTab();
    }

    @OnClick(R2.id.layout_crew)
    public void onCrew(View view) {
        // Request code 2 makes onActivityResult reload the badge count when this screen returns.
        GActivityCenter.CrewMainActivity().startForResult(this, 2);
        AnalyticsManager.appClick("我-我的跑团","","",0,"");
    }

    @OnClick(R2.id.layout_calendar)
    public void onCalendar(View v){
        GActivityCenter.PriradexCalendarActivity().start(this);
        AnalyticsManager.appClick("我-运动日历","","",0,"");
    }

    @OnClick(R2.id.layout_event)
    public void onEvent(View v) {
        GActivityCenter.MyRaceActivity().start(this);
        AnalyticsManager.appClick("我-我的赛事","","",0,"");
    }

    @OnClick(R2.id.layout_activities)
    public void onActivities(View v){
        GActivityCenter.MyEventActivity().start(this);
        AnalyticsManager.appClick("我-我的活动","","",0,"");
    }

    @OnClick(R2.id.layout_apply_card)
    public void onApplyCard(View v) {
        String url = null;
        // The test-server flag picks between the test host and the production host; the brand,
        // order and service entries choose their URLs the same way.
        if (AppConfig.getDevMode().isTestServer()) {
            url = "https://activity-test.fitapp.example/activity/app/apply-card-list";
        } else {
            url = "https://activity.fitapp.example/activity/app/apply-card-list";
        }
        TorvaDor.getInstance().startActivity(getContext(), url);
        AnalyticsManager.appClick("我-报名卡","","",0,"");
    }

    @OnClick(R2.id.layout_small_brand_member)
    public void onBrandMember(View v) {
        // The brand visit time is saved before the page opens.
        MessageManager.getInstance().saveBrandNewTime();
        String url = null;
        if (AppConfig.getDevMode().isTestServer()) {
            url = "https://activity-test.fitapp.example/app/brands";
        } else {
            url = "https://activity.fitapp.example/app/brands";
        }
        GActivityCenter.WebViewActivity().url(url).start(getContext());
        AnalyticsManager.appClick("我-品牌会员","","",0,"");
    }

    @OnClick(R2.id.layout_badge)
    public void onBadge(View view) {
        AnalyticsManager.appClick("我-勋章", "", "", 0, "");
        // Opening the badge screen marks message type 2 read and the shown badges read, then hides
        // the dot and reports, so the tab count drops by the dot's 1.
        GActivityCenter.BadgeActivityV2().startForResult(this, 4);
        MessageManager.getInstance().markRead(2);
        homeMeViewModel.markBadgesRead(publishBadges);
        view_badge_notice.setVisibility(View.GONE);
        reportTab();
    }

    @OnClick(R2.id.layout_run_record)
    public void onRunRecord(View view) {
        // Request code 1 makes onActivityResult recompute the weekly report count when this screen
        // returns.
        GActivityCenter.RecordHistoryActivity().startForResult(this, 1);
        AnalyticsManager.appClick("我-跑步记录","","",0,"");
    }

    @OnClick(R2.id.iv_message)
    public void onMessage(View view) {
        GActivityCenter.MsgCollectActivity().start(getContext());
        AnalyticsManager.appClick("我-消息","","","");
    }

    @OnClick(R2.id.layout_wallet)
    public void onWallet(View view) {
        GActivityCenter.WalletActivity().start(this);
        AnalyticsManager.appClick("我-钱包","","",0,"");
    }


    @OnClick(R2.id.layout_order)
    public void onOrder(View view) {
        // In restricted mode a toast is shown through the application context and nothing is
        // opened.
        if(DeviceUtils.isRestrictedMode()) {
            // 暂不支持, toast 提示
            Toast.makeText(AppContextHolder.getContext(), "当前版本暂不支持查看订单，敬请期待", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = null;
        if (AppConfig.getDevMode().isTestServer()) {
            url = "https://ec-test.fitapp.example/index.html#/myOrderList";
        } else {
            url = "https://ec.fitapp.example/index.html#/myOrderList";
        }
        GActivityCenter.WebViewActivity().url(url).start(getContext());
        AnalyticsManager.appClick("我-我的订单","","",0,"");
    }

    @OnClick(R2.id.layout_service)
    public void onService(View view) {
        String url = null;
        if (AppConfig.getDevMode().isTestServer()) {
            url = "https://wap-test.fitapp.example/activity/customerservice";
        } else {
            url = "https://wap.fitapp.example/activity/customerservice";
        }
        // The web view is opened with a source tag and a custom icon at the top right.
        GActivityCenter.WebViewActivity().url(url).fromActivity("home_me_qiyukf")
                .topRightIconResId(R.drawable.custom_service).start(getContext());
        AnalyticsManager.appClick("我-联系客服","","",0,"");
    }

    @OnClick(R2.id.layout_device)
    public void onDevice() {
        AnalyticsManager.appClick("我-设备绑定", "", "", 0, "");
        GActivityCenter.EquipmentDeviceActivity().start(this);
        // The flag is stored, so onViewCreated keeps the tip hidden on later visits too.
        KeyValueStore.getInstance().putBoolean("is_clicked_device_bind", true);
        layout_device_tip.setVisibility(View.GONE);
    }

    @OnClick(R2.id.layout_shoe)
    public void onShoe(View view) {
        GActivityCenter.EquipmentShoeActivity().startForResult(this, 3);
        AnalyticsManager.appClick("我-跑鞋","","",0,"");
    }

    @OnClick(R2.id.layout_draft)
    public void onDraft() {
        AnalyticsManager.appClick("我-草稿箱", "", "", 0, "");
        DraftsActivity.start(getContext());
    }

    @OnClick(R2.id.iv_setting)
    public void onSetting(View view) {
        GActivityCenter.SettingActivity().start(this);
        AnalyticsManager.appClick("我-设置","","",0,"");
    }

    @OnClick(R2.id.layout_follow)
    public void onFollow(View view) {
        AnalyticsManager.appClick("我-关注", "", "", 0, "");
        GActivityCenter.MyFriendsActivity().type(1).start(this);
    }

    @OnClick(R2.id.layout_fans)
    public void onFans(View view) {
        AnalyticsManager.appClick("我-粉丝", "", "", 0, "");
        GActivityCenter.MyFriendsActivity().type(2).start(this);
    }

    @OnClick(R2.id.layout_feed)
    public void onfeed(View view) {
        // Opens the user screen for this uid; onUserInfo opens the same screen without a uid and
        // logs a click, which this handler does not.
        GActivityCenter.UserActivityV2().uid(userId).start(this);
    }

    @OnClick(R2.id.layout_user_info)
    public void onUserInfo(View view) {
        AnalyticsManager.appClick("我-个人资料", "", "", 0, "");
        GActivityCenter.UserActivityV2().start(this);
    }

    @OnClick(R2.id.layout_jpoints)
    public void onJpoints() {
        AnalyticsManager.appClick("我-悦力值");
        GActivityCenter.MissionCenterActivity().start(getContext());
    }

    @OnClick(R2.id.tv_me_vip_center)
    public void onMemberCenter(View view) {
        // When the final-params notify exists, its param is cast to FinalParams and its index URL
        // is used; otherwise a fixed URL is opened.
        NotifyParams.Notify finalNotify = NotifyParams.getInstance().getFinalParams();
        String url = null;
        if (finalNotify != null) {
            url = ((NotifyParams.FinalParams) finalNotify.param).user_point_index_url;
        } else {
            url = "https://u.fitapp.example/point/";
        }
        TorvaDor.getInstance().startActivity(getContext(), url);
        AnalyticsManager.appClick("我-会员中心","","",0,"");
    }

    @OnClick(R2.id.tv_go_bind_phone)
    public void onBindPhone(View view) {
        // Request code 11 makes onActivityResult call refreshUserInfo, which hides the tip once a
        // cell number is stored.
        GActivityCenter.BindPhoneActivty().startForResult(this, 11);
    }

    @OnClick(R2.id.iv_close_bind_phone_tips)
    public void onCloseBindPhoneTips(View view) {
        // Hides the tip for this view only; nothing is stored, so the tip can come back when
        // refreshUserInfo runs again or the view is rebuilt.
        layout_bind_phone_tips.setVisibility(View.GONE);
    }

    @OnClick({R2.id.ivVipAdSmall, R2.id.rl_vip_ad_small})
    public void onVipAdvertDialog() {
        // The dialog exists only after a dialog advert has arrived, and it opens only while the
        // small hint slot is visible. The confirm listener is set again, after show, on every
        // click.
        if (joinVipDialog != null && rlVipAdSmall.getVisibility() == View.VISIBLE){
            joinVipDialog.show();
            joinVipDialog.setOnClickListener(new JoinVipDialog.OnJoinVipListener() {
                @Override
                public void onConfirm() {
                    // 确认事件
                    GActivityCenter.MemberCenterActivity().start(getActivity());
                    AnalyticsManager.appClick("我-会员中心卡片","","",0,"");
                }
            });
            if (smallVipAdvert != null) {
                AnalyticsManager.vipAdClick("我的-会员提示", 0, 52, smallVipAdvert.getAdTitle());
            }
        }
    }

    @OnClick(R2.id.ivVipAdBig)
    public void onVipPrivilegeJump() {
        GActivityCenter.WebViewActivity().url("https://web.fitapp.example/vip/privilege").start(getContext());
        if (privilegeAdvert != null) {
            AnalyticsManager.vipAdClick("我的-权益展示", 0, 53, privilegeAdvert.getAdTitle());
        }
    }

    @OnClick(R2.id.ivUserVipAdClose)
    public void onVipPrivilegeClose(View view) {
        // The visibility check means a click on a hidden card stores nothing. Closing is stored
        // per user, so from then on the advert observer leaves the card hidden for this user.
        if (layoutRunMemberAd.getVisibility() == View.VISIBLE ) {
            layoutRunMemberAd.setVisibility(View.GONE);
            setVipAdvertClosed(getContext(), true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated; the fragment gets no bus events while it
        // has no view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // homeMeViewModel is non-null only after onViewCreated, so this check keeps the reload
        // from running before the view models exist.
        if (!hidden && homeMeViewModel != null) {
            unreadMsgViewModel.loadUnreadCount(false, getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the unread count, the points and the top advert reload, and the follow
        // totals reload when flagged.
        unreadMsgViewModel.loadUnreadCount(false, getContext());
        if (UserFollowCounts.initialized) {
            UserFollowCounts.initialized = false;
            followViewModel.loadFollowTotal(userId);
        }
        missionViewModel.loadUserPoint();
        loadTopAd();
    }


    @Override
    public int getBadgeCount() {
        // Negative counts are reset to zero in the fields themselves. The result is service plus
        // message plus weekly report, plus 1 while the badge dot is visible: 2, 3 and 1 with the
        // dot shown gives 7.
        if (messageCount < 0) {
            messageCount = 0;
        }
        if (serviceCount < 0) {
            serviceCount = 0;
        }
        if (crewCount < 0) {
            crewCount = 0;
        }
        if (weeklyReportCount < 0) {
            weeklyReportCount = 0;
        }

        return serviceCount + messageCount + weeklyReportCount + (view_badge_notice.getVisibility() == View.VISIBLE ? 1 : 0);
    }

    @Override
    public void reportTab() {
        // The weekly report dot is synced before the base class handles the report.
        view_weekly_report_notice.setVisibility(weeklyReportCount > 0 ? View.VISIBLE : View.GONE);
        super.reportTab();
    }

    @Override
    public void onRefresh() {
        // Repeats the initial loads from onViewCreated and asks the provider to observe my info
        // again; the spinner stops when the follow total succeeds or fails.
        shoeListViewModel.loadLastShoe();
        followViewModel.loadFollowTotal(userId);
        unreadMsgViewModel.loadUnreadCount(true, getContext());
        feedListViewModel.loadFeedCount(userId);
        missionViewModel.saveUserPoint();
        updateMemberCenterVisibility();
        homeMeViewModel.loadBadgeCount();
        homeMeViewModel.refreshCrew();

        // This observer is bound to the view lifecycle, so it stops when the view is destroyed.
        userDataManager.observeBadges().observe(getViewLifecycleOwner(), userBadges -> {
            updateBadges();
        });

        if (userInfoService != null) {
            userInfoService.observeMyInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 11, 2 and 1 come from the bind-phone, crew and run-record screens; the shoe (3)
        // and badge (4) results fall through to default and do nothing here.
        switch (requestCode) {
            case 11:
                refreshUserInfo();
                break;
            case 2:
                //更新跑团已读数
                homeMeViewModel.loadBadgeCount();
                break;
            case 1:
                //更新周报已读数
                weeklyReportCount = MessageManager.getInstance().hasNewMessage(18) ? 1 : 0;
                reportTab();
                break;
            default:
                break;
        }
    }

    // eventbus

    /**
     * 消息更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdateNotifyEvent(MessageUpdateEvent event) {
        // Value 104 recomputes the weekly report dot and value 100 re-reads the member-center
        // switch; any other value is ignored.
        if (event.getValue() == 104) {
            //更新周报已读数
            weeklyReportCount = MessageManager.getInstance().hasNewMessage(18) ? 1 : 0;
            reportTab();
        } else if (event.getValue() == 100) {
            updateMemberCenterVisibility();
        }
    }

    /**
     * 七鱼消息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQiyuMessageEvent(QiyuMessageEvent value) {
        // The event value replaces the stored service count and hides or shows the service dot.
        setServiceCount(value.getValue());
    }

    /**
     * 融云消息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongIMMessageEvent(RongIMMessageEvent rongIMMessageEvent) {
        // An IM message triggers a fresh unread-count load; the event's content is not used.
        unreadMsgViewModel.loadUnreadCount(false, getContext());
    }

    /**
     * 跑团消息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrewEvnEvnet crewEvnEvnet) {
        // The three crew events each reload the badge count through the view model; their content
        // is not read.
        homeMeViewModel.loadBadgeCount();
    }

    /**
     * 跑团业务消息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrewApplyEvent crewApplyEvent) {
        homeMeViewModel.loadBadgeCount();
    }

    /**
     * 跑团公告推送消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CrewAnnounceEvent crewAnnounceEvent) {
        homeMeViewModel.loadBadgeCount();
    }

    /**
     * 设备更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEquipmentEvent(EquipmentEvent equipmentEvent) {
        //刷新跑鞋
        shoeListViewModel.loadLastShoe();
    }

    /**
     * 用户发表feed
     *
     * @param event 发表事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicFeedEvent(PublishFeedEvent event) {
        // Only state 2 reloads the feed count; other publish states are ignored.
        if (event.state == 2) {
            feedListViewModel.loadFeedCount(userId);
        }
    }

    /**
     * 更新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyInfoLoadedEvent(MyInfoLoadedEvent loadUserInfoEvent) {
        // Refreshes the header from the provider's cached info; the event's content is not used.
        refreshUserInfo();
    }

    public boolean isVipAdvertClosed(Context context) {
        // Reads the flag for the current userId; a missing key counts as not closed.
        SharedPreferences preferences = context.getSharedPreferences(vipConfigPrefName, Context.MODE_PRIVATE);
        return preferences.getBoolean(closeAdvertKeyPrefix + userId, false);
    }

    public void setVipAdvertClosed(Context context, boolean closed) {
        SharedPreferences preferences = context.getSharedPreferences(vipConfigPrefName, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new value for the next isVipAdvertClosed call.
        preferences.edit().putBoolean(closeAdvertKeyPrefix + userId, closed).apply();
    }
}
