/*
 * Shows a user's profile page. The user comes from the routed uid or nick, or is the logged-in
 * user when neither is given. Cached info is bound at once, and fresh detail is then requested
 * through UserDetailPresenter, whose UserDetailCallback rebinds the header, tabs and menu.
 * Verified brand accounts (verType 1 or 2) are sent to a brand detail screen instead, on both the
 * cached and the fresh path. Follow state reaches the shared followStatus field from
 * FollowViewModel LiveData and from EventBus events, and updateFollowButton mirrors the header
 * follow button onto the compact toolbar button. headerVH is created in initView and every bind
 * method writes to it, so initView must run before any binding.
 */
package co.evterix.middleware.activity.user;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.CrewBean;
import co.evterix.app.bean.User;
import co.evterix.app.bean.follow.FollowTotal;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserExtra;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.utils.image.RxPhotoCrop;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.feed.fragment.PhotoWallFragment;
import co.evterix.feed.fragment.UserFeedFragmentV3;
import co.evterix.feed.viewmodel.FeedUserViewModel;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.fragment.user.UserAboutFragment;
import co.evterix.topic.bean.UserLabel;
import co.evterix.topic.viewmodel.TopicViewModelV2;
import co.evterix.user.viewmodel.FollowViewModel;
import co.evterix.user.widget.dialog.UserSettingDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.soundcloud.android.crop.Crop;

import rx.android.schedulers.AndroidSchedulers;

import app.core.UserManager;
import app.loading.BaseLoading;
import app.model.holder.follow.UserFollowCounts;
import app.net.result.Result2;
import app.provider.CrewProvider2;
import app.provider.ProviderManager;
import app.provider.RongProvider2;
import app.rx.SafeSubscriber;
import app.ui.user.UserActionListener;
import app.user.cache.UserExtraCache;
import app.user.cache.UserInfoCache;
import app.user.cache.UserLevelManager;
import app.user.detail.UserDetailPresenter;
import app.user.detail.UserDetailView;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.image.ImageCompressor;
import app.util.image.ImagePicker2;
import user.model.RemarkChangeEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Profile screen reached through the "user" route, with uid, nick and tab as route parameters.
 */
@RouterActivity("user")
public class UserActivityV2 extends AppCompactBaseActivity implements UserHeaderVH.UserHeaderListener {
    @BindView(R2.id.layout_head)
    public ViewGroup layout_head;
    @BindView(R2.id.viewPager)
    public LoopViewPager viewPager;
    @BindView(R2.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R2.id.tv_name_small)
    public VipUserNickNameView tv_name_small;
    @BindView(R2.id.iv_avatar_small)
    public VipUserHeadViewV2 iv_avatar_small;

    @BindView(R2.id.btn_follow_small)
    public Button btn_follow_small;

    @BindView(R2.id.layout_info_small)
    public ViewGroup layout_info_small;

    @BindView(R2.id.toolbar_)
    public Toolbar toolbar_;

    @BindView(R2.id.appBar)
    public AppBarLayout appBar;

    /**
     * Routed user id. It stays 0 when only a nick is routed, until UserDetailCallback adopts the
     * uid the server returns.
     */
    @RouterField("uid")
    public int uid;
    @RouterField("nick")
    public String nick;

    @RouterField("tab")
    public int tab;

    public UserInfo userInfo;
    public UserExtra userExtra;

    public UserInfoCache userInfoRepo;
    public UserExtraCache extraRepo;

    public CrewProvider2 crewRepo;
    public UserHeaderVH headerVH;

    public UserSettingDialog settingDialog;

    public UserFeedFragmentV3 feedFragment;
    public UserAboutFragment aboutFragment;
    public PhotoWallFragment photoWallFragment;
    /**
     * Adapter over the three tabs; UserDetailCallback rewrites its third title once the user's
     * gender is known.
     */
    public FPagerAdapter pagerAdapter;

    public RongProvider2 imHelper;
    /**
     * True when the logged-in user's uid is in the SPECTIAL_USER customer-service list; passed to
     * the header follow button.
     */
    public boolean isCustomerService;
    public ImageCompressor coverUploader;
    public FeedUserViewModel feedUserViewModel;
    public FollowViewModel followViewModel;
    public TopicViewModelV2 topicViewModel;
    public UserDetail userDetail;
    public UserDetailView userDetailLoader;

    /**
     * Replaced in onCreate by the repository's crew LiveData before observeViewModels attaches its
     * observer to it.
     */
    public RxLiveData<CrewBean> crewLiveData = new RxLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies to the views inflated from the
        // layout.
        this.setTheme(R.style.FeedCoolTheme);
        setContentView(R.layout.activity_user_v3);
        setTitle("");
        ButterKnife.bind(this);
        // Fills the routed fields; this must precede initView and the uid checks below, which read
        // uid and nick.
        TorvaDor.inject(this);
        EventBus.getDefault().register(this);

        initView();

        BaseLoading loading = new BaseLoading(this);
        userInfoRepo = new UserInfoCache();
        extraRepo = new UserExtraCache();
        new UserLevelManager();
        userDetailLoader = new UserDetailPresenter(new UserDetailCallback());

        imHelper = ProviderManager.rongProvider();
        crewRepo = ProviderManager.crewProvider();
        topicViewModel = new ViewModelProvider(this).get(TopicViewModelV2.class);
        followViewModel = (FollowViewModel) ViewModelProviders.of(this).get(FollowViewModel.class).bindLifecycle(this, loading);
        feedUserViewModel = (FeedUserViewModel) ViewModelProviders.of(this).get(FeedUserViewModel.class).bindLifecycle(this, loading);
        coverUploader = new ImageCompressor("feed/cover");

        // An empty nick together with uid 0 means no target was routed, so the page falls back to
        // the logged-in user.
        if ((uid > 0) || !TextUtils.isEmpty(nick)) {
            // 当前查看他人信息
        } else { //用户没有传uid 也没传nick 默认显示当前登录用户信息
            this.uid = UserManager.getUserInfo().getUid();
        }

        userInfo = userInfoRepo.getUserInfo(uid);
        userExtra = extraRepo.getUserExtra(uid);

        // Cached verType 2 and 1 each open a different brand detail screen and close this one; the
        // return skips all further setup.
        if (userInfo.getVerType() == 2) {
            GActivityCenter.BrandDetailActivityV5().uid(uid).start(this);
            finish();
            return;
        } else if (userInfo.getVerType() == 1) {
            GActivityCenter.BrandDetailActivity().uid(uid).start(this);
            finish();
            return;
        }

        // First binding from cache (false = detail not yet loaded); the detail callback later
        // rebinds with true.
        bindUserInfo(false);
        setupViewPager();
        syncFollowStatus();

        // The field is replaced before observeViewModels runs, so the crew observer attaches to
        // the repository's LiveData.
        crewLiveData = crewRepo.observeCrew(uid);

        // Opens the routed tab: 0 is the feed, 1 the photo wall and 2 the about tab, in the
        // adapter's list order.
        viewPager.setCurrentItem(tab);
        loadUserDetail();
        observeViewModels();
        topicViewModel.loadUserLabel(uid);

        // Customer-service status only changes how the header follow button is shown; with no
        // SPECTIAL_USER param it stays false.
        NotifyParams.SpecialUsers specialUser = NotifyParams.getInstance().getNotifyParam(NotifyParams.SPECTIAL_USER, NotifyParams.SpecialUsers.class);
        if (specialUser != null) {
            isCustomerService = specialUser.getCustomerServices().contains(UserManager.getUserInfo().getUid());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No settings item is added on the user's own profile or without user info, so the compact
        // info needs only a 16dp right margin; otherwise 56dp leaves room for the item's icon.
        if (uid == UserManager.getUserInfo().getUid() || userInfo == null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout_info_small.getLayoutParams();
            params.rightMargin = dpToPx(16);
        } else {
            // onOptionsItemSelected matches this same title string, so the two must stay
            // identical.
            menu.add("设置").setIcon(R.drawable.item_menu_more).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout_info_small.getLayoutParams();
            params.rightMargin = dpToPx(56);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Follow status relative to the viewer is only loaded for other users; follow totals are
     * loaded for every profile.
     */
    public final void syncFollowStatus() {
        if (uid != UserManager.getUserInfo().getUid()) {
            followViewModel.loadFollowerCount(uid);
        }
        followViewModel.loadFollowTotal(uid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChangeEvent(UserFollowCounts userFollowCounts) {
        // The event's follow count is used as the follow status (-1 not followed, 0 or 1 followed)
        // and drives the button.
        followStatus = userFollowCounts.getFollowCount();
        updateFollowButton(followStatus);

        // When the status becomes -1, the remark is cleared and the name views show the plain name
        // again.
        if (followStatus == -1) {
            userInfo.setRemark("");
            updateNameView();
        }
    }

    public Observable<String> uploadCover(String filePath) {
        return coverUploader.uploadSingle(filePath);
    }

    /**
     * Follow status of the viewer towards this user: -1 means not followed, 0 and 1 both show the
     * followed style; it starts at -1.
     */
    public int followStatus = -1;

    @OnClick(R2.id.btn_follow_small)
    public void onFollow(View view) {
        onFollowClick();
    }

    @Override
    public void onFollowClick() {
        // At -1 a click follows straight away and sends a "follow" analytics event; any other
        // status asks for confirmation before unfollowing.
        if (followStatus == -1) {
            followViewModel.follow(uid);
            new AnalyticsManager.Builder(new AnalyticsProperty.FOLLOW("跑者个人主页", uid))
                    .buildTrackV2("follow");
        } else {
            new MyMaterialDialog.SafeBuilder(this).content("确定取消关注吗？")
                    .positiveText(R.string.ok).negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> followViewModel.unfollow(uid)).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkChangeEvent(RemarkChangeEvent event) {
        userInfo.setRemark(event.getName());
        updateNameView();
    }

    /**
     * 当个人数据更新
     *
     * @param iMyInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMyInfo(IMyInfo iMyInfo) {
        // Only the logged-in user's own profile reloads when their info changes.
        if (userInfo == null) {
            return;
        }
        if (uid != UserManager.getUserInfo().getUid()) {
            return;
        }

        loadUserDetail();
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence itemName) {
        if (itemName.equals("设置")) {
            Integer followerCount = followViewModel.followerCount.getValue();
            // The dialog is built once, with the follower count at first opening; later changes
            // reach it through setMode and setUserInfo.
            if (settingDialog == null) {
                settingDialog = new UserSettingDialog(this, userInfo, followerCount);
            }
            settingDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(itemName);
    }

    //------------------------VIEWS-----------------

    public final void initView() {
        // The toolbar is pushed below the status bar by a top margin of the status-bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar_.getLayoutParams();
            params.topMargin = getStatusBarHeight();
        }

        // headerVH receives the uid as it stands when initView is called from onCreate.
        headerVH = new UserHeaderVH(layout_head, uid);
        headerVH.setListener(this);
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // rate is the collapsed fraction of the app bar: offset -150 over a range of 300 gives
            // 0.5.
            double rate = Math.abs(verticalOffset / (double) appBarLayout.getTotalScrollRange());

            int c = getResources().getColor(co.evterix.feed.R.color.topbar_black);
            // The mask alpha follows the rate, so 0.5 gives alpha 127 of the top-bar colour.
            headerVH.setMaskColor(Color.argb((int) (255 * rate), Color.red(c), Color.green(c), Color.blue(c)));

            // The compact name, avatar and button appear once the bar is at least 30% collapsed.
            if (rate >= 0.3f) layout_info_small.setVisibility(View.VISIBLE);
            else layout_info_small.setVisibility(View.GONE);
        });
    }

    /**
     * Loads by id when one is known; otherwise the routed nick is used.
     */
    public final void loadUserDetail() {
        if (uid > 0) {
            userDetailLoader.loadUserDetail(uid);
        } else {
            userDetailLoader.loadUserDetailByName(nick);
        }
    }

    /**
     * The first call creates the fragments, in the same order as titleResIds. A later call, made
     * once the uid is known, only hands that uid to the existing fragments.
     */
    public final void setupViewPager() {
        if (aboutFragment == null || feedFragment == null || photoWallFragment == null) {
            aboutFragment = new UserAboutFragment();
            feedFragment = new UserFeedFragmentV3();
            photoWallFragment = new PhotoWallFragment();

            if (uid > 0) {
                aboutFragment.setUid(this.uid);
                feedFragment.setUserId(this.uid);
                photoWallFragment.setUserId(this.uid);
            }

            pagerAdapter = new FPagerAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(feedFragment, photoWallFragment, aboutFragment)));
            // A limit of 3 keeps all three fragments alive while swiping.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        } else if (uid > 0) {
            aboutFragment.setUid(this.uid);
            feedFragment.setUserId(this.uid);
            photoWallFragment.setUserId(this.uid);
        }
    }

    /**
     * Connects each view-model stream to the header or the compact bar; it runs once from
     * onCreate, after crewLiveData has been replaced.
     */
    public final void observeViewModels() {
        Observer<Integer> follwerObserver = integer -> {
            followStatus = integer;
            updateFollowButton(integer);
        };
        // The value of followerCount is treated as the follow status and stored in followStatus
        // before the button is redrawn.
        followViewModel.followerCount.observe(this, follwerObserver);
        followViewModel.followTotalData.observe(this, (FollowTotal ft) -> {
            headerVH.bindFollowCounts(ft);
        });
        // editLiveData delivers the new cover URL after an edit; it is stored in userExtra and the
        // cover is rebound.
        feedUserViewModel.editLiveData.observe(this, s -> {
            userExtra.setHeaderurl(s);
            headerVH.bindCover(userExtra);
        });

        crewLiveData.observe(this, crewBean -> {
            headerVH.bindCrew(crewBean);
        });

        // Only a successful label result updates the badges; other results leave them unchanged.
        topicViewModel.userLabelResult().observe(this, event -> {
            if (event instanceof Result2.Success) {
                UserLabel labels = (UserLabel) ((Result2.Success) event).getData();
                headerVH.bindTopicBadges(labels);
            }
        });
    }

    public final void updateNameView() {
        headerVH.bindName(userInfo);
        tv_name_small.setUser(userInfo.toUser(), ScreenUtils.dp2px(16));
    }

    /**
     * isUserDetailGot tells the header whether the data comes from cache (false) or from the
     * loaded detail (true).
     */
    public final void bindUserInfo(boolean isUserDetailGot) {
        User user = userInfo.toUser();
        headerVH.bindUser(userInfo, userExtra, isUserDetailGot);
        updateNameView();
        iv_avatar_small.bindUser(user, dpToPx(30));
        // A user cannot follow themselves, so the compact follow button is hidden on their own
        // profile.
        if (uid == UserManager.getUserInfo().getUid()) {
            btn_follow_small.setVisibility(View.GONE);
        }
    }

    public static Observable<String> cropImage(Context context, FragmentActivity activity, String path) {
        // The crop target is a cache-directory file named by the current time in milliseconds.
        String destPath = context.getCacheDir() + File.separator + System.currentTimeMillis();

        // The crop is square, limited to 1080x1080.
        Crop crop = new Crop(Uri.parse("file://" + path))
                .withMaxSize(1080, 1080)
                .withAspect(1080, 1080);
        return new RxPhotoCrop(activity).cropPhoto(crop, destPath);
    }

    /**
     * Does nothing on the user's own profile. Otherwise it updates the header, the settings dialog
     * and the compact button.
     */
    public final void updateFollowButton(int followStatus) {
        if (uid == UserManager.getUserInfo().getUid()) {
            return;
        }

        headerVH.setFollowState(followStatus, isCustomerService);
        if (settingDialog != null) {
            settingDialog.setMode(followStatus);
        }

        // 1 and 0 share the followed style and -1 uses the follow style; any other value keeps the
        // previous background.
        switch (followStatus) {
            case 1:
            case 0:
                btn_follow_small.setBackgroundResource(R.drawable.sl_feed_follow_button_disable_stroke_1dp);
                break;
            case -1:
                btn_follow_small.setBackgroundResource(R.drawable.sl_feed_red_round);
                break;
        }
        // Text and colour are copied from the header button, so setFollowState must run first.
        btn_follow_small.setText(headerVH.btn_follow.getText());
        btn_follow_small.setTextColor(headerVH.btn_follow.getTextColors());
    }

    @Override
    public void onChangeCoverClick() {
        // 更换背景
        if (uid == UserManager.getUserInfo().getUid()) {
            // Only the owner can change the cover: pick a path, crop it, upload it, then save the
            // uploaded value through feedUserViewModel.edit.
            new ImagePicker2(this).pickPath(getString(R.string.feed_change_runnercircle_cover))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(path -> cropImage(this, this, path))
                    .flatMap(this::uploadCover)
                    .subscribe(new SafeSubscriber<String>() {
                        @Override
                        public void onNext(String filePath) {
                            feedUserViewModel.edit(filePath);
                        }
                    });
        }
    }

    public class FPagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexes match the fragment list: feed, photos, about. Index 2 is overwritten once the
         * user's gender is known.
         */
        public int[] titleResIds = new int[]{R.string.user_feed, R.string.user_detail_photos, R.string.user_about_him};
        public List<Fragment> fragments;

        public FPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The title is read from the array on every call, so changing index 2 affects titles
            // requested afterwards.
            return ResourceUtils.getString(titleResIds[position]);
        }

    }

    /**
     * Receives loaded user detail and replaces the cached userInfo and userExtra with it before
     * rebinding the page.
     */
    public class UserDetailCallback implements UserActionListener {
        @Override
        public void onUserClick(UserDetail userDetail) {
            UserActivityV2.this.userDetail = userDetail;

            UserInfo user = userDetail.getUser();
            UserActivityV2.this.userInfo = user;
            UserActivityV2.this.userExtra = userDetail.getExtra();

            // The redirect check is repeated because the server may report a brand account that
            // the cache did not.
            if (userInfo.getVerType() == 2) {
                GActivityCenter.BrandDetailActivityV5().uid(user.getUid()).start(getContext());
                UserActivityV2.this.finish();
                return;
            } else if (UserActivityV2.this.userInfo.getVerType() == 1) {
                GActivityCenter.BrandDetailActivity().uid(user.getUid()).start(getContext());
                UserActivityV2.this.finish();
                return;
            }

            // A detail with uid 0 stops here, after the fields above have already been replaced.
            if (userDetail.getUid() == 0) {
                return;
            }

            // A page opened by nick only now learns its uid, so the tab, follow and crew setup
            // steps that needed it run here. Crew updates are pushed into the existing
            // crewLiveData, which already has its observer.
            if (UserActivityV2.this.uid == 0) {
                UserActivityV2.this.uid = userDetail.getUid();
                setupViewPager();
                syncFollowStatus();

                // crew updates
                crewRepo.observeCrew(uid).observe(UserActivityV2.this, (crewBean) -> {
                    UserActivityV2.this.crewLiveData.setValue(crewBean);
                });
            }


            // Passes the user's id, name and avatar URL to the IM provider.
            if (imHelper != null) {
                imHelper.shareImage(user.getUid() + "", user.getName(), Uri.parse(user.getFaceurl()));
            }

            aboutFragment.updateUserInfo(user);
            bindUserInfo(true);

            // The about tab's title becomes "me", "him" (gender 1) or "her". The tab text is set
            // directly because the tab already exists.
            if (tabLayout.getTabCount() >= 3) {
                @StringRes int resId;
                if (user.getUid() == UserManager.getUserInfo().getUid()) {
                    resId = R.string.user_about_me;
                } else if (user.getGender() == 1) {
                    resId = R.string.user_about_him;
                } else {
                    resId = R.string.user_about_her;
                }
                pagerAdapter.titleResIds[2] = resId;
                tabLayout.getTabAt(2).setText(resId);
            }

            headerVH.bindIntroduction(userDetail);

            if (settingDialog != null) {
                settingDialog.setUserInfo(user);
            }
            // Rebuilds the options menu, which depends on the now-known uid and userInfo.
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onUserAction(UserDetail userDetail, int actionType) {

        }

        @Override
        public void onUserStateChanged(UserDetail userDetail, int statsusType) {

        }
    }
}
