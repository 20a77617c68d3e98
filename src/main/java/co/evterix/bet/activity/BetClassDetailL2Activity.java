/*
 * Shows the detail screen for one class, opened by the router with a class id, and renders what
 * the presenter returns. onCreate binds the views and asks the presenter for the detail.
 * showClassInfo then stores the class, starts chained async image loads that build the invite card
 * and diploma images, and fills the header, menu and sponsor users. It creates the topic and rank
 * tabs last. The saved card image paths feed the share dialogs, and event bus events plus the
 * sponsor screen's result trigger reloads.
 */
package co.evterix.bet.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bertsir.zbar.QRUtils;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.image.ImageUtilsV2;
import co.evterix.app.widget.scrollablelayout.ScrollableLayout;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.BetSponsor;
import co.evterix.bet.bean.UserClassInfo;
import co.evterix.bet.fragment.BetClassDetailFragment;
import co.evterix.bet.fragment.BetRankFragment;
import co.evterix.bet.fragment.BetTopicFragment;
import co.evterix.bet.widget.BetClassInfoView;
import co.evterix.bet.widget.dialog.BetDialog;
import co.evterix.bet.widget.dialog.BetFirstShareDialog;
import co.evterix.bet.widget.dialog.BetShareDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.loading.BaseLoading;
import app.util.ScreenUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.ListUtils;
import app.util.MarketChannelHelper;
import app.util.MenuIconUtils;
import app.api.misc2.ImageUrls;
import app.rx.CancellableSubscriber;
import app.rx.SafeSubscriber;
import app.share.ShareContent;
import app.share.RouteShareTask;
import app.share.WechatShareTask;
import app.share.WeiboShare;
import app.ui.ScreenshotUtils;
import app.bet.model.BetIdHolder;
import app.bet.model.BetDefaults;
import app.bet.model.BetMode;
import app.bet.cache.BetPrefs;
import app.bet.cache.BetUiPrefs;
import bet.presenter.BetClassContract;
import bet.presenter.BetClassPresenter;
import bet.presenter.ShareHelper;
import bet.view.BetInfoCallback;
import app.feed.view.FeedMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

@RouterActivity("bet_class_detail_L2")
public class BetClassDetailL2Activity extends AppCompactBaseActivity implements BetInfoCallback, FeedMarker, BetClassInfoView.OnGraduateListener {

    /**
     * Router field for the class_id parameter, injected in onCreate before the first load; every
     * reload and both child fragments use it.
     */
    @RouterField("class_id")
    public int classId;
    /**
     * Read by onGraduated to choose between simply finishing and routing to the class list.
     */
    @RouterField("is_from_bet_class_list")
    public boolean isFromBetClassList;
    /**
     * When true, the first saved invite card opens the first-share dialog once;
     * exportLayoutForFirstShare then clears it.
     */
    @RouterField("is_first_created")
    public boolean isFirstCreated;
    @BindView(R2.id.view_pager)
    public LoopViewPager viewPager;
    @BindView(R2.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R2.id.scrollable_layout)
    public ScrollableLayout scrollableLayout;
    @BindView(R2.id.iv_more_notice)
    public View iv_more_notice;
    @BindView(R2.id.iv_banner)
    public SimpleDraweeView iv_banner;
    @BindView(R2.id.iv_private_flag)
    public View iv_private_flag;
    @BindView(R2.id.layout_error)
    public LinearLayout layout_error;
    @BindView(R2.id.layout_tab)
    public ViewGroup layout_tab;
    @BindView(R2.id.betClassInfoView)
    public BetClassInfoView betClassInfoView;
    @BindView(R2.id.mBetDiplomaView)
    public BetDiplomaView mBetDiplomaView;
    @BindView(R2.id.mBetInviteCardView)
    public BetInviteCardView mBetInviteCardView;

    /**
     * Set in showClassInfo; chooses the extra menu items and which analytics event name is logged.
     */
    public boolean isMyBet;
    /**
     * Null until the presenter delivers the detail; the menu and the scroll listener check for
     * that, and the image callbacks read this field when they run.
     */
    public BetClass betClass;
    public BetPrefs missionManager;
    public BetUiPrefs noticeManager;
    public UserProvider2 userManager;

    public ShareHelper shareHelper;
    public BetClassContract presenter;

    public BetTopicFragment topicFragment;
    public BetRankFragment rankFragment;
    /**
     * File path of the rendered invite card, null until exportLayoutForFirstShare finishes; passed
     * to both share dialogs.
     */
    public String sharePath;

    /**
     * Kept so onBetJoinSuccessEvent can cancel the dialog.
     */
    public BetFirstShareDialog firstShareDialog;

    // stays true until a page other than the rank tab is selected; tab tracking is skipped until then
    public boolean isTopicTabSelected = true;

    /**
     * Posts the graduated class id on the event bus, then leaves: back to the list if the screen
     * was opened from it, otherwise by routing to the list.
     */
    @Override
    public void onGraduated(int classId) {
        EventBus.getDefault().post(new BetIdHolder(classId));
        if (isFromBetClassList) {
            finish();
        } else {
            TorvaDor.getInstance().startActivity(this, "priradex://bet_class_list");
        }
    }

    /**
     * Hides the content and banner and shows layout_error through a fresh holder; true gives the
     * missing-class text with no button, false the network error with a reload button.
     */
    @Override
    public void showLoading(boolean isError) {
        scrollableLayout.setVisibility(View.GONE);
        iv_banner.setVisibility(View.GONE);
        ErrorVH errorVH = new ErrorVH(layout_error);
        errorVH.showErrorContent(isError);
    }

    /**
     * Renders the invite QR code as a 234-pixel black PNG saved to a file, then starts the chain
     * avatar, then cover, then card capture. The appended part starts with &, so it joins a query
     * already present in the share URL, adding the current user's uid.
     */
    public final void loadInviteQrCode() {
        int qrSize = 234;
        Bitmap qrCode = QRUtils.getQRCodeBitmap(betClass.getShareUrl() + "&utm_campaign=qrcode_betrun_card&utm_medium=" + UserManager.getUserInfo().getUid(),
            qrSize,
            Color.parseColor("#000000"),
            0);
        String output = ImageUtilsV2.saveBitmapWithFormat(qrCode, Bitmap.CompressFormat.PNG);
        // The bitmap is recycled once written, since only the saved file path is handed to the
        // card.
        qrCode.recycle();
        mBetInviteCardView.setQrCode(output);
        String avatarUrl = ImageUrls.buildThumbUrl(betClass.getCreateFaceUrl(), "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90");
        // The cover is requested only after the avatar arrives, so the card is captured with both
        // images in place.
        ImageLoader.loadBitmapAsync(avatarUrl).subscribe(new SafeSubscriber<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                mBetInviteCardView.setHeadmasterVatar(bitmap);
                loadInviteCardCover();
            }
        });
    }

    /**
     * Second step of the invite card chain; sharePath gets set only after the card holds the class
     * data and both images.
     */
    public final void loadInviteCardCover() {
        String cover = betClass.getCoverImgUrl();
        cover = ImageUrls.buildThumbUrl(cover, "!/both/350x350/compress/true/rotate/auto/format/webp/quality/90");
        ImageLoader.loadBitmapAsync(cover).subscribe(new SafeSubscriber<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                mBetInviteCardView.bindInviteCard(betClass, bitmap);
                exportLayoutForFirstShare(mBetInviteCardView);
            }
        });
    }


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to open the sponsor screen, so a successful sponsorship
        // reloads the detail.
        if (resultCode == RESULT_OK && requestCode == 1) {
            presenter.loadClassDetail(classId, false);
        }
    }

    /**
     * The activity is still registered when this posts, so its own onBetJoinSuccessEvent receives
     * the event and cancels any open first-share dialog.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new BetDefaults());
    }

    /**
     * Receives every BetDefaults post, including the one from onBackPressed; does nothing if no
     * first-share dialog was ever shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetJoinSuccessEvent(BetDefaults event) {
        if (firstShareDialog != null) {
            // hide Dialog
            firstShareDialog.cancel();
        }

    }

    /**
     * ButterKnife.bind and TorvaDor.inject must run before the presenter call, because the load
     * uses classId and its results touch the bound views. Content stays hidden until showClassInfo
     * makes it visible.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.FeedCoolTheme);
        setContentView(R.layout.activity_bet_class_detail_l2);
        setToolbarColorRes(R.color.transparent);
        setTitle(R.string.bet_class_detail);
        ButterKnife.bind(this);
        TorvaDor.inject(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        scrollableLayout.setVisibility(View.GONE);
        missionManager = new BetPrefs();
        noticeManager = new BetUiPrefs();
        userManager = ProviderManager.userProvider();
        shareHelper = new ShareHelper();

        presenter = new BetClassPresenter(this, new BaseLoading(this));
        presenter.loadClassDetail(classId, true);
        betClassInfoView.setListener(this);
        scrollableLayout.setOnScrollListener(new ScrollListener());

        // On KitKat and later the banner is made 83 dp plus the status bar height tall.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            iv_banner.getLayoutParams().height = dpToPx(83) + getStatusBarHeight();
        }

        // The toolbar back arrow logs an event and finishes directly, skipping onBackPressed and
        // so never posting BetDefaults.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                new AnalyticsManager.Builder().buildTrack("\u8dd1\u73ed\u8be6\u60c5-\u8fd4\u56de");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Runs again after each supportInvalidateOptionsMenu from showClassInfo. Before the detail
     * arrives betClass is null, so no items are added and the notice dot stays hidden. Items are
     * added without ids, so onOptionsItemSelected tells them apart by title.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        if (betClass != null) {
            iv_more_notice.setVisibility(noticeManager.isClassDetailNotice() ? View.VISIBLE : View.GONE);
            menu.add(R.string.bet_punch_card_remind)
                .setIcon(R.drawable.ic_bet_clock_in_remind);
            // Members also get class list and history. Sponsor and share appear for everyone,
            // sponsor except for class type 2 and share only when the share URL is non-empty.
            if (isMyBet) {
                menu.add(R.string.bet_class_list)
                    .setIcon(R.drawable.ico_bet_menu_class_list);

                menu.add(R.string.bet_histroy)
                    .setIcon(R.drawable.ico_bet_menu_history);
                if (betClass.getClassType() != 2) {
                    menu.add(R.string.bet_sponsor_class)
                        .setIcon(R.drawable.ico_bet_menu_sponsor);
                }
                if (!TextUtils.isEmpty(betClass.getShareUrl())) {
                    menu.add(R.string.share).setIcon(R.drawable.ico_bet_share);
                }
                MenuIconUtils.showOptionalIcons(menu);
                setTitle(R.string.bet_my_class);
            } else {
                if (betClass.getClassType() != 2) {
                    menu.add(R.string.bet_sponsor_class)
                        .setIcon(R.drawable.ico_bet_menu_sponsor);
                }
                if (!TextUtils.isEmpty(betClass.getShareUrl())) {
                    menu.add(R.string.share).setIcon(R.drawable.ico_bet_share);
                }
            }
            MenuIconUtils.showOptionalIcons(menu);
        } else {
            iv_more_notice.setVisibility(View.GONE);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * When the event's mode is on, the detail and rank list reload and the first-share dialog
     * opens marked as not first-created. rankFragment comes from setupTabs, so this event is
     * expected after the detail has loaded once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinClassEvent(BetMode event) {
        if (event.isModeOn()) {
            presenter.loadClassDetail(classId, true);
            rankFragment.reload();

            showFirstShareDialog(betClass, false);
        }
    }

    /**
     * Opening the menu clears the one-time notice flag and hides its dot; showFirstShareDialog
     * sets the flag again.
     */
    @Override public boolean onMenuOpened(int featureId, Menu menu) {
        if (noticeManager.isClassDetailNotice()) {
            noticeManager.setClassDetailNotice(false);
            iv_more_notice.setVisibility(View.GONE);
        }
        if (menu != null) {
            new AnalyticsManager.Builder().buildTrack(isMyBet ? "\u6211\u7684\u7ea6\u5b9a\u8dd1-\u66f4\u591a" : "\u8dd1\u73ed\u8be6\u60c5-\u66f4\u591a");
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Compares the tapped item's title with each string resource, looked up on every call so the
     * match follows the current locale.
     */
    @Override
    public boolean onOptionsItemSelected(CharSequence item) {
        if (item.equals(getString(R.string.share))) {
            new AnalyticsManager.Builder().buildTrack(isMyBet ? "\u6211\u7684\u7ea6\u5b9a\u8dd1-\u5206\u4eab" : "\u8dd1\u73ed\u8be6\u60c5-\u5206\u4eab");
            // Non-members of a private class get an explanation dialog instead of the share sheet.
            // When the info view's button action is 1, the dialog also offers a join button that
            // clicks that view's own button.
            if (betClass.isPrivate() && !isMyBet) {
                BetDialog.Builder2 builder = new BetDialog.Builder2(this);
                builder.title(R.string.bet_private_class);
                builder.content(R.string.bet_share_private_class_content);
                builder.negativeText(R.string.bet_got_it);
                if (betClassInfoView.getButtonAction() == 1) {
                    builder.positiveText(R.string.bet_join_it);
                    builder.positiveColor(Color.parseColor("#FF2244"));
                    builder.positiveCallback(new BetDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull BetDialog dialog, @NonNull DialogAction which) {
                            betClassInfoView.performButtonClick();
                        }
                    });
                }

                builder.show();
                return true;
            }

            // All share forms are built from the same class. sharePath, still null if the invite
            // card hasn't been saved yet, goes to the dialog with them.
            ShareContent shareContent = shareHelper.buildLinkShare(betClass);
            WeiboShare weiboShare = shareHelper.buildTextShare(betClass);
            RouteShareTask routeShareTask = shareHelper.buildImageShare(betClass);
            WechatShareTask wechatShareTask = shareHelper.buildMiniProgramShare(betClass);

            BetShareDialog.Builder builder = new BetShareDialog.Builder();
            builder.setBetClass(betClass, sharePath);
            builder.setShareContent(shareContent);
            builder.setWechatShareTask(wechatShareTask);
            builder.setWeiboShare(weiboShare);
            builder.setRouteShareTask(routeShareTask);
            builder.setLinkLabel("约定跑链接");
            builder.setClassId(String.valueOf(betClass.getClassId()));
            builder.setTitle(betClass.getTitle());
            BetShareDialog dialog = builder.build(this);
            dialog.show();
            return true;
        } else if (item.equals(getString(R.string.bet_histroy))) {
            new AnalyticsManager.Builder().buildTrack("\u6211\u7684\u7ea6\u5b9a\u8dd1-\u6211\u7684\u53c2\u4e0e");
            TorvaDor.getInstance().startActivity(this, "priradex://bet_partin");
            return true;
        } else if (item.equals(getString(R.string.bet_class_list))) {
            new AnalyticsManager.Builder().buildTrack("\u6211\u7684\u7ea6\u5b9a\u8dd1-\u8dd1\u73ed\u5217\u8868");
            TorvaDor.getInstance().startActivity(this, "priradex://bet_class_list");
            return true;
        } else if (item.equals(getString(R.string.bet_sponsor_class))) {
            // Statuses 61 and 51 only show the class-ended toast and open nothing.
            int classStatus = betClass.getClassStatus();
            if (classStatus == 61 || classStatus == 51) {
                Toast.makeText(this, R.string.bet_class_end, Toast.LENGTH_SHORT).show();
                return true;
            }
            new AnalyticsManager.Builder().buildTrack(isMyBet ? "\u6211\u7684\u7ea6\u5b9a\u8dd1-\u8d5e\u52a9\u8dd1\u73ed" : "\u8dd1\u73ed\u8be6\u60c5-\u8d5e\u52a9\u8dd1\u73ed");
            // Opened with request code 1 so onActivityResult can reload afterwards.
            TorvaDor.getInstance().startActivityForResult(this, "priradex://bet_sponsor_class?class_id=" + classId, 1);
        } else if (item.equals(getString(R.string.bet_punch_card_remind))) {
            new AnalyticsManager.Builder().buildTrack("\u6211\u7684\u7ea6\u5b9a\u8dd1-\u66f4\u591a-\u6253\u5361\u63d0\u9192");
            TorvaDor.getInstance().startActivity(this, "priradex://BetClockInRemind");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the two tabs only when either fragment is still null; later calls from reloads just
     * move the info view. Page 0 is topics and page 1 is ranking, matching the list order and the
     * tab titles.
     */
    public final void setupTabs(BetClass bc) {
        if (rankFragment == null || topicFragment == null) {
            topicFragment = BetTopicFragment.newInstance(classId);
            rankFragment = BetRankFragment.newInstance(classId, bc.getClassStatus(), bc.getRunNum(), bc.getFullCompleteNum());
            List<BetClassDetailFragment> list = new ArrayList<>(Arrays.asList(topicFragment, rankFragment));
            FPagerAdapter adapter = new FPagerAdapter(getSupportFragmentManager(), list);
            // ScrollableLayout is told which fragment scrolls. The topic page starts as that
            // container and the page listener swaps it on each page change.
            scrollableLayout.getHelper().setScrollableContainer(topicFragment);

            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.getTabAt(0).setText(R.string.bet_class_topic);
            tabLayout.getTabAt(1).setText(R.string.bet_class_rank);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override public void onPageSelected(int position) {
                    // Trace: selecting page 1 while the flag is still true logs nothing; selecting
                    // page 0 clears the flag and logs the topic event, and from then on each
                    // selection logs its tab.
                    if (position != 1) {
                        isTopicTabSelected = false;
                    }
                    if (!isTopicTabSelected) {
                        new AnalyticsManager.Builder().buildTrack(position == 0 ? "\u8dd1\u73ed\u8be6\u60c5-\u8dd1\u73ed\u8bdd\u9898" : "\u8dd1\u73ed\u8be6\u60c5-\u8dd1\u73ed\u6392\u540d");
                    }
                    scrollableLayout.getHelper().setScrollableContainer(adapter.getItem(position));
                }
            });
            viewPager.setCurrentItem(0);

            // The topic fragment's update callback switches to the rank tab.
            topicFragment.setListener(new BetTopicFragment.ChildListener() {
                @Override
                public void onUpdate() {
                    viewPager.setCurrentItem(1);
                }
            });
        }

        // move betClassInfoView to top
        ViewGroup parent = (ViewGroup) betClassInfoView.getParent();
        // Removing first is needed because a view can have only one parent; re-adding at index 0
        // makes it the first child on each call.
        parent.removeView(betClassInfoView);
        parent.addView(betClassInfoView, 0);
    }

    @Override
    public void onStatusChanged(int classStatus) {
    }

    /**
     * Captures the filled invite card as a bitmap on the main thread, where views are drawn, saves
     * it on the io scheduler and takes the path back on the main thread. Because isFirstCreated is
     * cleared after showing, the first-share dialog opens at most once per screen; errors go to
     * the base subscriber and leave sharePath unchanged.
     */
    public final void exportLayoutForFirstShare(final ViewGroup layout) {
        Observable.just(layout)
            .subscribeOn(AndroidSchedulers.mainThread())
            .map(new Func1<ViewGroup, Bitmap>() {
                @Override
                public Bitmap call(ViewGroup viewGroup) {
                    return ScreenshotUtils.captureViewGroup(viewGroup);
                }
            })
            .observeOn(Schedulers.io())
            .map(new Func1<Bitmap, String>() {
                @Override
                public String call(Bitmap bitmap) {
                    String path = ImageUtilsV2.saveBitmapToPictures(bitmap);
                    // After saving, the layout's drawing cache is turned off and destroyed.
                    layout.setDrawingCacheEnabled(false);
                    layout.destroyDrawingCache();
                    return path;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CancellableSubscriber<String>(null) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(String path) {
                    sharePath = path;

                    if (isFirstCreated) {
                        showFirstShareDialog(betClass, true);
                        isFirstCreated = false;
                    }
                }
            });
    }

    /**
     * Same capture-and-save pipeline as exportLayoutForFirstShare, but for the diploma view; the
     * path goes to betClassInfoView instead of sharePath.
     */
    public final void exportLayoutToView(final ViewGroup layout) {
        Observable.just(layout)
            .subscribeOn(AndroidSchedulers.mainThread())
            .map(new Func1<ViewGroup, Bitmap>() {
                @Override
                public Bitmap call(ViewGroup viewGroup) {
                    return ScreenshotUtils.captureViewGroup(viewGroup);
                }
            })
            .observeOn(Schedulers.io())
            .map(new Func1<Bitmap, String>() {
                @Override
                public String call(Bitmap bitmap) {
                    String path = ImageUtilsV2.saveBitmapToPictures(bitmap);
                    layout.setDrawingCacheEnabled(false);
                    layout.destroyDrawingCache();
                    return path;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CancellableSubscriber<String>(null) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(String path) {
                    betClassInfoView.setSharePath(path);
                }
            });
    }

    /**
     * Entry point for loaded detail. betClass is stored first because loadInviteQrCode and the
     * later image callbacks read the field. The diploma image is loaded, bound and exported only
     * when a diploma is present.
     */
    @Override
    public void showClassInfo(BetClass betClass, UserClassInfo myClassInfo, BetClassDiploma diploma) {
        this.betClass = betClass;
        loadInviteQrCode();
        if (diploma != null) {
            final String cover = ImageUrls.buildSizedUrl(diploma.getFaceurl(),
                1,
                "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
            ImageLoader.loadBitmapAsync(cover).subscribe(new SafeSubscriber<Bitmap>() {
                @Override
                public void onNext(Bitmap bitmap) {
                    mBetDiplomaView.bindDiploma(diploma, bitmap);
                    exportLayoutToView(mBetDiplomaView);
                }
            });
        }
        setStay_screen_title(betClass.getTitle());
        // A play rule type above 1 shows the version-too-low state and returns, so no tabs, menu
        // refresh or sponsor users are set up; the invite card and diploma loads already started
        // still run.
        if (betClass.getPlayRuleType() > 1) {
            ErrorVH errorVH = new ErrorVH(layout_error);
            errorVH.showVersionTooLow();
            scrollableLayout.setVisibility(View.GONE);
            iv_banner.setVisibility(View.GONE);
            return;
        }
        scrollableLayout.setVisibility(View.VISIBLE);

        shareHelper.share(this, betClass);

        layout_error.setVisibility(View.GONE);
        scrollableLayout.setVisibility(View.VISIBLE);
        iv_banner.setVisibility(View.VISIBLE);

        BetMyMission mission = missionManager.getMission();
        // Must be set before supportInvalidateOptionsMenu below, which rebuilds the menu from it;
        // false when myClassInfo is null or belongs to another class.
        isMyBet = (myClassInfo != null && myClassInfo.getClassId() == betClass.getClassId());

        betClassInfoView.bindData(betClass, myClassInfo, mission, diploma);

        // With a sponsor banner, the toolbar turns transparent, the banner loads at 720 px width
        // and the toolbar title is cleared.
        if (!TextUtils.isEmpty(betClass.getSponsorBannerImgUrl())) {
            setToolbarAndStatusBarColor(Color.TRANSPARENT);
            iv_banner.setImageURI(ImageUrls.buildThumbUrl(betClass.getSponsorBannerImgUrl(), "!/fw/720/compress/true/rotate/auto/format/webp/quality/90"));
            setTitle("");
        }

        if (betClass.isPrivate()) {
            iv_private_flag.setVisibility(View.VISIBLE);
        } else {
            iv_private_flag.setVisibility(View.GONE);
        }
        supportInvalidateOptionsMenu();

        if (userManager != null) {
            List<BetSponsor> sponsorList = betClass.getSponsorList();
            // Collects the sponsors' uid values plus the creator's uid; for example, sponsors 5
            // and 9 with creator 3 give [5, 9, 3], and with no sponsors the list holds only the
            // creator. Each time the observed users change, the creator is read back from the user
            // cache by uid and the sponsor row is rebound.
            List<Integer> uids = sponsorList.isEmpty() ? new ArrayList<>() : ListUtils.pluckFieldValuesAs(sponsorList, "uid", int.class);
            uids.add(betClass.getCreateUid());
            userManager.observeUsers(uids).observe(this, users -> {
                User createdUser = userManager.getCachedUserById(this.betClass.getCreateUid());
                betClassInfoView.setCreatedUser(createdUser);
                betClassInfoView.bindUserSponsors();
            });
        }

        // Tabs come last, so a reload after the first one only reorders the info view.
        setupTabs(betClass);
    }

    /**
     * Sets the notice flag before showing, so the next menu build shows the dot and opening the
     * menu clears it.
     */
    public final void showFirstShareDialog(BetClass bc, boolean isFirstCreate) {
        noticeManager.setClassDetailNotice(true);
        firstShareDialog = new BetFirstShareDialog(this, bc, sharePath, shareHelper, isFirstCreate);
        firstShareDialog.show();
    }

    /**
     * Drives the toolbar color and tab background from scroll position; one instance is created in
     * onCreate and holds the state between scroll events.
     */
    public class ScrollListener implements ScrollableLayout.OnScrollListener {

        /**
         * Scroll distance in pixels over which the toolbar fades in.
         */
        public int alphaThreshold = ScreenUtils.dp2px(20);
        public boolean colorApplied;
        public boolean isPinned;

        private ScrollListener() {}

        @Override
        public void onScroll(int currentY, int maxY) {
            // Only classes with a sponsor name fade the toolbar. Below the threshold alpha grows
            // linearly; with a 60 px threshold, currentY 30 gives progress 0.5 and alpha 127 of
            // 255. colorApplied makes the solid color apply once past the threshold and is reset
            // whenever the fade runs again.
            if (betClass != null && !TextUtils.isEmpty(betClass.getSponsorName())) {
                if (currentY < alphaThreshold) {
                    float progress = (float) currentY / alphaThreshold;
                    int alpha = (int) (progress * 0xFF);
                    setToolbarAndStatusBarColor(Color.argb(alpha, 0x1E, 0x1F, 0x23));
                    colorApplied = false;
                } else if (!colorApplied) {
                    colorApplied = true;
                    setToolbarAndStatusBarColor(ResourceUtils.getColor(R.color.topbar_black));
                }
            }
            // isPinned mirrors whether the layout is scrolled to its max, so the tab background
            // changes only when that state flips: dark when pinned, the primary color otherwise.
            if (isPinned != scrollableLayout.isScrolledToMax()) {
                isPinned = scrollableLayout.isScrolledToMax();
                if (isPinned) {
                    layout_tab.setBackgroundColor(getResources().getColor(R.color.topbar_black));
                } else {
                    layout_tab.setBackgroundResource(R.color.colorPrimary);
                }
            }
        }
    }

    /**
     * Serves a fixed list of detail fragments in list order; setupTabs builds it with the topic
     * fragment first and the rank fragment second.
     */
    public static class FPagerAdapter extends FragmentPagerAdapter {

        public List<? extends BetClassDetailFragment> fragments;

        public FPagerAdapter(FragmentManager fm, List<? extends BetClassDetailFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public BetClassDetailFragment getItem(final int position) {
            return fragments.get(position);
        }
    }

    /**
     * Wraps layout_error, and a new holder is bound each time an error state is shown. errorType
     * chooses the button action: 0 reloads the detail, 1 opens the app market.
     */
    public class ErrorVH extends RecyclerView.ViewHolder {

        public int errorType;
        @BindView(R2.id.iv_error)
        public SimpleDraweeView iv_error;
        @BindView(R2.id.tv_error)
        public TextView tv_error;
        @BindView(R2.id.tv_error_msg)
        public TextView tv_error_msg;
        @BindView(R2.id.btn_error)
        public Button btn_error;

        public ErrorVH(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The detail message starts hidden; only the missing-class state shows it.
            tv_error_msg.setVisibility(View.GONE);
        }

        /**
         * The missing-class state hides the button and leaves errorType as it was; the network
         * state shows the reload action with errorType 0.
         */
        public void showErrorContent(boolean isNoClassExist) {
            this.itemView.setVisibility(View.VISIBLE);
            if (isNoClassExist) {
                iv_error.setImageResource(R.drawable.ico_bet_class_not_exist);
                tv_error.setText(R.string.bet_find_no_class);
                tv_error_msg.setText(R.string.bet_class_not_exist);
                btn_error.setVisibility(View.GONE);
                tv_error_msg.setVisibility(View.VISIBLE);
            } else {
                iv_error.setImageResource(R.drawable.ico_bet_network_error);
                tv_error.setText(R.string.bet_network_error);
                btn_error.setText(R.string.bet_reload);
                errorType = 0;
            }
        }

        /**
         * Sets errorType 1 so the button opens the market instead of reloading.
         */
        public void showVersionTooLow() {
            this.itemView.setVisibility(View.VISIBLE);
            iv_error.setImageResource(R.drawable.ico_bet_version_too_low);
            tv_error.setText(R.string.bet_version_too_low);
            btn_error.setText(R.string.bet_update);
            errorType = 1;
        }

        @OnClick(R2.id.btn_error)
        public void onReload(View view) {
            // Any other value does nothing.
            switch (errorType) {
            case 0:
                presenter.loadClassDetail(classId, true);
                break;
            case 1:
                MarketChannelHelper.openMarket(view.getContext());
                break;
            }

        }

    }
}
