/*
 * Runs the app's home screen as a fragment whose views are bound by ButterKnife. It draws them
 * from HomeMainViewModel LiveData (weekly chart, finding modules, marathon tasks, weather, course
 * tip), from AvatarViewModel, from the advert provider (banner, treasure card, recommend strip),
 * and from EventBus and LiveEventBus events. onViewCreated creates the view models, attaches the
 * observers, starts the first loads and only then registers with EventBus, so sticky events find
 * everything ready; onDestroyView unregisters and stops the meter animation. onResume and
 * pull-to-refresh reload the same data, and each data observer ends the refresh spinner. The
 * banner carousel starts and stops with visibility, scrolling, paging, hiding and pausing, while
 * the distance total counts up on an Rx interval.
 */
package co.evterix.middleware.fragment_v5;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.LocationBean;
import co.evterix.app.bean.PublicAdvert;
import co.evterix.app.bean.bet.BetTask;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.eventbus.FeedChangeEvent;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.widget.wheel.widget.NestedScrollView;
import co.evterix.avatar.model.AvatarViewModel;
import co.evterix.avatar.ui.activity.AvatarEditActivity;
import co.evterix.avatar.widget.AvatarView;
import co.evterix.base.widget.PriradexSwipeLayout;
import co.evterix.feed.viewmodel.FeedViewModelV2;
import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.activity.mission.MissionCenterActivity;
import co.evterix.middleware.bean.home.FindingModule;
import co.evterix.middleware.bean.home.FindingModuleConfig;
import co.evterix.middleware.fragment_v5.adapter.HomeMainMarathonAdapter;
import co.evterix.middleware.viewmodel.HomeMainViewModel;
import co.evterix.middleware.widget.MainPageWeekChart;
import co.evterix.training.bean.PlanDetail;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.UserTrainPlanDetail;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.priradex.banner.PriraDexBanner;
import com.tbruyelle.rxpermissions.RxPermissions;

import advert.model.AdvertModel;
import app.avatar.toggle.AvatarUpdateEvent;
import app.core.UserManager;
import app.util.box.MessageUpdateEvent;
import app.provider.AdvertProvider2;
import app.provider.LocationProvider2;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.model.holder.BetUserHolder;
import app.model.holder.sentinel.RecordLoadedEvent;
import app.model.holder.share.DeleteShoeEvent;
import app.model.holder.pair.TrainPlanLoadedEvent;
import app.model.holder.ids.MyInfoLoadedEvent;
import app.api.misc2.ImageUrls;
import app.rx.SafeSubscriber;
import app.util.AppContextHolder;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.FontUtil;
import app.util.ImageLoader;
import app.util.KeyValueStore;
import app.util.ScreenUtils;
import app.util.SportFormat;
import app.data.WeatherIconUtil;
import app.run.advert.AdvertOrderComparator;
import app.run.advert.AdvertRandomComparator;
import app.run.advert.RepeatTimer;
import app.ui.guide.GuideBuilder;
import app.run.model.LocationHolder;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own pull-to-refresh listener, set in onViewCreated, so each pull calls onRefresh.
 */
public class HomeMainFragmentV5 extends HomeBaseFragmentV5 implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R2.id.avatar_view)
    public AvatarView avatar_view;
    @BindView(R2.id.banner_birthday_advert)
    public LinearLayout banner_birthday_advert;
    @BindView(R2.id.bg_domain)
    public ImageView bgDomain;
    @BindView(R2.id.bg_shoe_store)
    public ImageView bgShoeStore;
    @BindView(R2.id.bg_track)
    public ImageView bgTrack;
    @BindView(R2.id.bg_train)
    public ImageView bgTrain;
    @BindView(R2.id.home_banner)
    public PriraDexBanner<PublicAdvert> homeBanner;
    @BindView(R2.id.iv_course_tip)
    public ImageView iv_course_tip;
    @BindView(R2.id.iv_main_task)
    public GifImageView iv_main_task;
    @BindView(R2.id.iv_main_weather)
    public ImageView iv_main_weather;
    @BindView(R2.id.iv_treasure)
    public ImageView iv_treasure;
    @BindView(2131427464)
    public FrameLayout mBannerContainer;
    @BindView(R2.id.layout_domain)
    public CardView layoutDomain;
    @BindView(R2.id.layout_shoe_store)
    public CardView layoutShoeStore;
    @BindView(R2.id.layout_train)
    public CardView layoutTrain;
    @BindView(R2.id.layout_treasure)
    public FrameLayout layout_treasure;
    @BindView(R2.id.ll_main_contain)
    public LinearLayout ll_main_contain;
    @BindView(R2.id.ll_main_marthon)
    public LinearLayout ll_main_marthon;
    @BindView(R2.id.ll_marathon_task_title)
    public LinearLayout ll_marathon_task_title;
    @BindView(R2.id.marathon_recycler_view)
    public RecyclerView marathon_recycler_view;
    @BindView(R2.id.month_chart)
    public MainPageWeekChart month_chart;
    @BindView(R2.id.rl_main_advert)
    public ConstraintLayout rl_main_advert;
    @BindView(R2.id.rv_main_activities)
    public RecyclerView rv_main_activities;
    @BindView(R2.id.scroll_view)
    public NestedScrollView scroll_view;

    @BindView(R2.id.swipeLayout)
    public PriradexSwipeLayout swipeLayout;
    @BindView(R2.id.tv_domain)
    public TextView tvDomain;
    @BindView(R2.id.tv_domain_desc)
    public TextView tvDomainDesc;
    @BindView(R2.id.tv_shoe_store)
    public TextView tvShoeStore;
    @BindView(R2.id.tv_shoe_store_desc)
    public TextView tvShoeStoreDesc;
    @BindView(R2.id.tv_track)
    public TextView tvTrack;
    @BindView(R2.id.tv_track_desc)
    public TextView tvTrackDesc;
    @BindView(R2.id.tv_train)
    public TextView tvTrain;
    @BindView(R2.id.tv_train_desc)
    public TextView tvTrainDesc;
    @BindView(R2.id.tv_birthday_date)
    public TextView tv_birthday_date;
    @BindView(R2.id.tv_birthday_title)
    public TextView tv_birthday_title;
    @BindView(R2.id.tv_main_distance)
    public TextView tv_main_distance;
    @BindView(R2.id.tv_main_distance_about)
    public TextView tv_main_distance_about;
    @BindView(R2.id.tv_main_recommend)
    public TextView tv_main_recommend;
    @BindView(R2.id.tv_main_weather)
    public TextView tv_main_weather;
    @BindView(R2.id.tv_main_week_empty)
    public TextView tv_main_week_empty;
    @BindView(R2.id.tv_marathon_progress)
    public TextView tv_marathon_progress;
    //当前显示的跑量
    public int meterShown;
    //跑量动画的步长
    public int meterStep;
    //跑量当前是否正在执行动画
    public boolean meterAnimating;
    /**
     * Total in metres that showMeter last animated to. A value of 0 means nothing has been counted
     * yet, which is why onResume and onMyInfoLoadedEvent ask for the animation only then. Only the
     * animated branch of showMeter writes it.
     */
    public long lastMeters;
    public RecommendAdapter recommendAdapter;
    public HomeMainMarathonAdapter marathonAdapter;
    public AdvertProvider2 advertManager;
    public PublicAdvert treasureAdvert;
    public HomeMainViewModel homeViewModel;
    public Subscription meterSubscription;
    /**
     * Wording and divisor chosen once by refreshDistanceAbout. While the wording is non-empty, the
     * tier list from NotifyParams is not read again.
     */
    public String distanceAboutText;
    public int distanceDivisor;
    public LocationProvider2 locationManager;
    public FeedViewModelV2 feedViewModel;
    public UserProvider2 runDataRepo;
    public AvatarViewModel avatarViewModel;
    /**
     * Auto-advance timer for the banner. onViewCreated creates it with a 3000 ms period, so it is
     * null before then; startCarousel and stopCarousel both check for that.
     */
    public RepeatTimer carouselTimer;
    /**
     * Copy of the last onHiddenChanged value; showTrainGuide reads it so the guide never pops up
     * while this page is hidden.
     */
    public boolean hiddenFlag = false;
    /**
     * Each tick moves the banner's pager one page on. stopCarousel detaches this callback from the
     * timer and startCarousel reattaches it.
     */
    public RepeatTimer.TickCallback carouselCallback = new RepeatTimer.TickCallback() {
        @Override
        public void callBack() {
            homeBanner.getViewPager().scrollNextPage();
        }
    };

    public HomeMainFragmentV5() {
        super("首页");
    }

    /**
     * banner组件是否可见
     *
     * @return visible-true
     */
    public final boolean isBannerVisible() {
        // Treats the banner as visible when the top of its local visible rect is zero or more. The
        // carousel start and stop checks in onResume, onHiddenChanged and the scroll listener all
        // use this test.
        Rect bannerRect = new Rect();
        homeBanner.getLocalVisibleRect(bannerRect);
        return bannerRect.top >= 0;
    }

    public final void initRecyclerViews() {
        // The recommend strip scrolls horizontally with RecommendItemDecoration spacing. The
        // marathon list has nested scrolling off so that the outer scroll view does the scrolling.
        // Both adapters must exist before refreshRecommend and the marathon observer use them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rv_main_activities.setLayoutManager(layoutManager);
        recommendAdapter = new RecommendAdapter();
        rv_main_activities.setAdapter(recommendAdapter);
        rv_main_activities.addItemDecoration(new RecommendItemDecoration());
        marathonAdapter = new HomeMainMarathonAdapter();
        marathon_recycler_view.setNestedScrollingEnabled(false);
        marathon_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        marathon_recycler_view.setAdapter(marathonAdapter);
    }

    public void observeCourseTip() {
        // A non-null, non-empty list of applied courses shows the tip icon; null or empty hides
        // it.
        homeViewModel.applyCoursesLiveData.observe(getViewLifecycleOwner(),
                list -> {
                    if (list != null && list.size() > 0) {
                        iv_course_tip.setVisibility(View.VISIBLE);
                    } else {
                        iv_course_tip.setVisibility(View.GONE);
                    }
                });
        // The observer is attached before the load, so the result of this load reaches it.
        homeViewModel.loadApplyCourses();
    }

    public void observeWeekChart() {
        // Each chart update ends the pull-to-refresh spinner, whatever the data is.
        homeViewModel.weeklyMeterLiveData.observe(getViewLifecycleOwner(), record -> {
            swipeLayout.setRefreshing(false);
            // A null record shows the empty hint and leaves the chart as it was.
            if (record == null) {
                tv_main_week_empty.setVisibility(View.VISIBLE);
            } else {
                boolean allZero = true;
                // Stops at the first positive day. For example, [0, 0, 3.2, 0, 0, 0, 0] clears
                // allZero at the third entry, while seven zeros keep it true.
                for (float meters : record) {
                    if (meters > 0) {
                        allZero = false;
                        break;
                    }
                }
                // The chart is given the data even when every value is zero, so it is redrawn flat
                // while the empty hint appears over it.
                month_chart.setKiloMeters(record);
                if (allZero) {
                    tv_main_week_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_main_week_empty.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void observeMarathonTasks() {
        homeViewModel.homeItemsLiveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<List<Object>>() {
            @Override
            public void onChanged(@Nullable List<Object> objects) {
                // A null list hides both the task title and the list, and does not touch the
                // adapter.
                swipeLayout.setRefreshing(false);
                if (objects == null) {
                    ll_main_marthon.setVisibility(View.GONE);
                    ll_marathon_task_title.setVisibility(View.GONE);
                    return;
                }
                int doneTaskCount = 0;
                for (int i = 0; i < objects.size(); i++) {
                    if (objects.get(i) instanceof BetTask) {
                        // A BetTask counts as done when either its full completion or its
                        // completion for today equals 1.
                        if (((BetTask) objects.get(i)).getFullComplete() == 1 || ((BetTask) objects.get(i)).getTodayComplete() == 1) {
                            doneTaskCount = doneTaskCount + 1;
                        }
                    } else if (objects.get(i) instanceof OLMarathonV2) {
                        if (((OLMarathonV2) objects.get(i)).getApplyStatus() == 1) {
                            doneTaskCount = doneTaskCount + 1;
                        }
                    } else if (objects.get(i) instanceof TrainData) {
                        // A TrainData with no user plan detail never counts. One whose plan detail
                        // type is 2 counts even when it is not complete.
                        UserTrainPlanDetail userTrainPlanDetail = ((TrainData) objects.get(i)).getUserTrainPlanDetail();
                        PlanDetail planDetail = ((TrainData) objects.get(i)).getPlanDetail();
                        if (userTrainPlanDetail != null) {
                            // planDetail may be null (a user detail whose plan detail is unknown).
                            if (userTrainPlanDetail.isComplete() || (planDetail != null && planDetail.getDetailType() == 2)) {
                                doneTaskCount = doneTaskCount + 1;
                            }
                        }
                    }
                }
                // The progress reads done over total; for example, two finished items out of five
                // give "2/5". An empty list hides the section just as null does.
                if (objects.size() > 0) {
                    ll_marathon_task_title.setVisibility(View.VISIBLE);
                    ll_main_marthon.setVisibility(View.VISIBLE);
                    tv_marathon_progress.setText(doneTaskCount + "/" + objects.size());
                    // The adapter is given the observed list and redraws fully.
                    marathonAdapter.setTasks(objects);
                    marathonAdapter.notifyDataSetChanged();
                } else {
                    ll_marathon_task_title.setVisibility(View.GONE);
                    ll_main_marthon.setVisibility(View.GONE);
                }
            }

        });
    }

    public void observeFindingModules() {
        homeViewModel.findingModulesLiveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<List<FindingModule>>() {
            @Override
            public void onChanged(List<FindingModule> findingModules) {
                swipeLayout.setRefreshing(false);
                // A null module list keeps the texts and icons bound earlier.
                if (findingModules == null) {
                    return;
                }
                bindFindingModules(findingModules);
            }
        });
    }

    public final void refreshMissionIcon() {
        // The prompt icon shows when today's start time is later than the stored sign date. With
        // no stored value the default 0 is used, so any positive start time shows the prompt.
        int todayTotalTime = homeViewModel.getTodayStartTime();
        int lastSignDate = KeyValueStore.getUserStore().getInt("last_mission_sign_date", 0);
        if (todayTotalTime > lastSignDate) {
            iv_main_task.setImageResource(R.drawable.icon_home_mission_prompt);
        } else {
            iv_main_task.setImageResource(R.drawable.icon_home_mission_normal);
        }
    }

    public final void refreshBirthdayAndBanner() {
        // The banner container is hidden on every call, whichever branch runs below.
        mBannerContainer.setVisibility(View.GONE);
        String birthday = UserManager.getUserInfo().getBirthday();
        String date = "";
        String birth_data = "";
        // Only an 8-character birthday is parsed, taking characters 4–6 as month and 6–8 as day.
        // For example, "19900315" gives date "03-15" and the label "03 月 15 日 · " followed by
        // today's text. Any other length leaves date empty, so it never equals today's MM-dd.
        if (!TextUtils.isEmpty(birthday) && 8 == birthday.length()) {
            date = birthday.substring(4, 6) + "-" + birthday.substring(6, 8);
            birth_data = birthday.substring(4, 6) + " 月 " + birthday.substring(6, 8) + " 日 · " + DateUtils.getTodayText();
        }
        //今日与生日是否在同一天
        boolean isToday = DateUtils.getDateFormat("MM-dd").format(System.currentTimeMillis()).equals(date);
        // On the birthday the birthday card takes the place of the advert banner, inside the same
        // visible advert area.
        if (isToday) {
            tv_birthday_title.setTypeface(FontUtil.getTitleTypeface());
            rl_main_advert.setVisibility(View.VISIBLE);
            homeBanner.setVisibility(View.GONE);
            banner_birthday_advert.setVisibility(View.VISIBLE);
            tv_birthday_date.setText(birth_data);
        } else {
            List<PublicAdvert> mAdvertList = advertManager.getAdvertsByPosition(PublicAdvert.TYPE.HOME);
            if (mAdvertList.size() > 0) {
                rl_main_advert.setVisibility(View.VISIBLE);
                boolean hasRandom = false;
                for (final PublicAdvert item : mAdvertList) {
                    // Every call gives each advert a fresh random index from 0 to 999.
                    item.setRandomIndex(new Random().nextInt(1000));
                    // If any advert has business type 1 or 2, the whole list is sorted by
                    // AdvertRandomComparator; otherwise it is sorted by AdvertOrderComparator.
                    if (item.getBusinessType() == 1 || item.getBusinessType() == 2) {
                        hasRandom = true;
                    }
                }
                if (hasRandom) {
                    Collections.sort(mAdvertList, new AdvertRandomComparator());
                } else {
                    Collections.sort(mAdvertList, new AdvertOrderComparator());
                }
                homeBanner.setScrollDuration(500);
                homeBanner.setVisibility(View.VISIBLE);
                homeBanner.setBannerLoadAdapter((banner, model, view, position) -> {
                    ImageView bannerItem = view.findViewById(R.id.iv_home_banner);
                    ImageView advert_tag = view.findViewById(R.id.iv_main_advert_tag);

                    // Glide shows the grey logo both while loading and when loading fails, and is
                    // tied to this fragment's lifecycle.
                    Glide.with(HomeMainFragmentV5.this).load(model.getImgUrl())
                            .apply(RequestOptions.placeholderOf(R.drawable.ico_priradex_logo_grey)
                                    .error(R.drawable.ico_priradex_logo_grey)).into(bannerItem);
                    if (model.isAdvertType()) {
                        advert_tag.setVisibility(View.VISIBLE);
                    } else {
                        advert_tag.setVisibility(View.GONE);
                    }
                    return Unit.INSTANCE;
                });
                homeBanner.setOnBannerItemClickListener((jrBanner, t, view, position) -> {
                    // Clicks on adverts without a jump URL do nothing. Others log an ad_click with
                    // the page position and then open the URL in the web view.
                    if (!TextUtils.isEmpty(t.getJumpUrl())) {
                        AnalyticsProperty.AD_CLICK property = new AnalyticsProperty.AD_CLICK(
                                String.valueOf(t.getAdId()), "banner", t.getAdTitle(), position, "首页-banner");
                        new AnalyticsManager.Builder<>(property)
                                .property("exposure_url", t.getJumpUrl())
                                .buildTrackV2("ad_click");
                        GActivityCenter.WebViewActivity().url(t.getJumpUrl()).openSource("广告-首页").start(HomeMainFragmentV5.this);
                    }
                    return Unit.INSTANCE;
                });
                homeBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Dragging by hand stops auto-advance, and letting go (settling) restarts
                        // it; the idle state changes nothing.
                        switch (state) {
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                //手指在banner上滑动的情况下
                                stopCarousel();
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING:
                                startCarousel();
                                break;
                            case ViewPager.SCROLL_STATE_IDLE:
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        //统计选中的banner曝光
                        PublicAdvert ad = mAdvertList.get(position);
                        if (ad.getExposure_url() == null) {
                            return;
                        }
                        AnalyticsProperty.AD_IMPRESSIONS property = new AnalyticsProperty.AD_IMPRESSIONS(String.valueOf(ad.getAdId()), "banner", ad.getAdTitle(), position, "首页-banner");
                        new AnalyticsManager.Builder<>(property).property("exposure_url", ad.getExposure_url())
                                .buildTrackV2("ad_impressions");
                    }
                });
                //最多展示5个banner
                if (mAdvertList.size() > 5) {
                    homeBanner.setBannerData(R.layout.home_banner_layout_item, mAdvertList.subList(0, 5));
                } else {
                    homeBanner.setBannerData(R.layout.home_banner_layout_item, mAdvertList);
                }

            } else {
                //banner没有数据，不占位
                rl_main_advert.setVisibility(View.GONE);
            }
        }
    }

    public final void observeAvatar() {
        // A null event, or one whose status is -876, clears the worn equipment list on the avatar.
        avatarViewModel.getEqptListLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event != null && event.status != -876) {
                avatar_view.setCurrentEqptList((List) event.data);
            } else {
                avatar_view.setCurrentEqptList(null);
            }
        });
        // Loading comes after observing, so the first result is caught.
        avatarViewModel.loadWornEqpts(true);
    }

    /**
     * 被动引导，满足条件才弹出
     */
    public void showTrainGuide() {
        // The guide shows only while the fragment is added, not hidden, and the stored
        // "jiran_train" flag is false or missing.
        if (!isAdded()) {
            return;
        }
        //非当前主界面不弹窗
        if (hiddenFlag) {
            return;
        }
        if (!KeyValueStore.getUserStore().getBoolean("jiran_train", false)) {
            GuideBuilder builder = new GuideBuilder();
            builder.setParentView(getActivity().getWindow().getDecorView());
            builder.setTargetView(layoutTrain);
            builder.setBackground(getResources().getDrawable(R.drawable.imaginary_white_stroke));
            // Pads the highlight around the train card by 12 on each side.
            builder.setOffsetTop(12);
            builder.setOffsetLeft(12);
            builder.setOffsetBottom(12);
            builder.setOffsetRight(12);
            builder.showDelayed(getActivity());
        }
    }

    public final void refreshDistanceAbout() {
        // Without a counted total, the wording is cleared and no tier is chosen.
        if (lastMeters == 0) {
            tv_main_distance_about.setText("");
            return;
        }
        NotifyParams.Notify notify = NotifyParams.getInstance().get(NotifyParams.RUN_VOLUME_TEXT);
        // A tier is chosen only while no wording is cached; after that the cached text and divisor
        // are reused.
        if (notify != null && TextUtils.isEmpty(distanceAboutText)) {
            try {
                List<NotifyParams.RunVolumeText> volumeTextList = (List<NotifyParams.RunVolumeText>) notify.param;
                int key_compare = 0;
                NotifyParams.RunVolumeText currentMetersAbout = null;
                for (NotifyParams.RunVolumeText volumeText : volumeTextList) {
                    // Picks the tier with the highest level not above lastMeters, skipping tiers
                    // with no text. For example, with levels 1000, 5000 and 10000 and lastMeters
                    // 7000, the 5000 tier wins.
                    if (lastMeters >= volumeText.level && volumeText.level > key_compare && volumeText.text.size() > 0) {
                        key_compare = volumeText.level;
                        currentMetersAbout = volumeText;
                    }
                }
                if (currentMetersAbout != null) {
                    //随机选择一条填充
                    int index = (int) (Math.random() * (currentMetersAbout.text.size()));
                    distanceAboutText = currentMetersAbout.text.get(index);
                    distanceDivisor = currentMetersAbout.period.get(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(distanceAboutText)) {
            tv_main_distance_about.setText("");
        }
        // The divisor is applied with long division. For example, lastMeters 42195 with divisor
        // 1000 puts "42" in place of "%s".
        if (distanceDivisor > 0) {
            tv_main_distance_about.setText(
                    distanceAboutText.replace("%s", String.valueOf(lastMeters / distanceDivisor)));
        }
    }

    public void refreshRecords() {
        // The result comes back through weeklyMeterLiveData to observeWeekChart.
        homeViewModel.loadWeeklyMeters();
    }

    public final void refreshRecommend() {
        // At most ten recommended events are shown. Past ten, the adapter gets the first ten
        // through subList; when the list is null or empty, the header and list are hidden.
        List<PublicAdvert> rectAdvertList = advertManager.getAdvertsByPosition(PublicAdvert.TYPE.RECOMMAND_EVENTS);
        if (rectAdvertList != null && rectAdvertList.size() > 0) {
            if (rectAdvertList.size() > 10) {
                rectAdvertList = rectAdvertList.subList(0, 10);
            }
            recommendAdapter.setItems(rectAdvertList);
            tv_main_recommend.setVisibility(View.VISIBLE);
            rv_main_activities.setVisibility(View.VISIBLE);
        } else {
            tv_main_recommend.setVisibility(View.GONE);
            rv_main_activities.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden until an ad with at least an image or a jump URL exists. A null image URL is never
     * treated as a gif.
     */
    public final void refreshTreasure() {
        layout_treasure.setVisibility(View.GONE);
        treasureAdvert = advertManager.getAdvert(PublicAdvert.TYPE.ADVERT_TYPE_TREASURE);
        if (treasureAdvert == null) {
            return;
        }
        String imgUrl = treasureAdvert.getImgUrl();
        if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(treasureAdvert.getJumpUrl())) {
            return;
        }
        layout_treasure.setVisibility(View.VISIBLE);
        // Images ending in ".gif" are loaded as a GifDrawable and started. All others go through
        // ImageLoader with the compress and webp option string added to the URL.
        if (imgUrl != null && imgUrl.endsWith(".gif")) {
            ImageLoader.loadGif(imgUrl).subscribe(new SafeSubscriber<GifDrawable>() {
                @Override
                public void onNext(GifDrawable gifDrawable) {
                    iv_treasure.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                }
            });
        } else {
            ImageLoader.display(ImageUrls.withOptions(imgUrl, "!/compress/true/rotate/auto/format/webp/quality/90"), iv_treasure);
        }

        // The listener reads treasureAdvert when clicked, so a later refresh changes which advert
        // gets logged and opened.
        layout_treasure.setOnClickListener(v -> {
            AnalyticsManager.appClick("首页-悬浮卡片-点击",
                    String.valueOf(treasureAdvert.getAdId()), treasureAdvert.getAdTitle(), "");
            TorvaDor.getInstance().startActivity(getActivity(), treasureAdvert.getJumpUrl());
        });
    }

    /**
     * 观察天气数据，并加载缓存的天气
     */
    public final void observeWeather() {
        // For example, temperature 25 and PM2.5 of 40 display as "25℃" with "PM2.5 40" on the next
        // line. Null weather only ends the spinner.
        homeViewModel.weatherLiveData.observe(getViewLifecycleOwner(), weather -> {
            swipeLayout.setRefreshing(false);
            if (weather == null) {
                return;
            }
            tv_main_weather.setText(weather.getTemp() + "℃\n" + "PM2.5 " + weather.getPm25());
            iv_main_weather.setImageResource(WeatherIconUtil.getWeatherIconRes(weather.getWeatherCode()));
        });
        // Shows cached weather at once. onHomeLocationEvent later loads weather for the current
        // location into the same LiveData.
        homeViewModel.loadCachedWeather();
    }

    /**
     * 开始轮播广告，默认自动播放
     */
    public final void startCarousel() {
        // Acts only when the timer's running flag is true, which stopCarousel sets. The callback
        // is reattached and old messages are cleared before the next tick is scheduled, and the
        // flag is then cleared, so repeated calls schedule only one tick chain.
        if (carouselTimer != null && carouselTimer.running) {
            carouselTimer.callback = carouselCallback;
            carouselTimer.removeCallbacksAndMessages(null);
            carouselTimer.scheduleNext();
            carouselTimer.running = false;
        }
    }

    /**
     * 停止轮播广告，此时不再自动播放
     */
    public final void stopCarousel() {
        // Acts only when the flag is false, which is the state startCarousel leaves it in. It
        // removes pending ticks and the callback and sets the flag, so repeated calls do nothing.
        if (carouselTimer != null && !carouselTimer.running) {
            carouselTimer.removeCallbacksAndMessages(null);
            carouselTimer.callback = null;
            carouselTimer.running = true;
        }
    }

    /**
     * 准备发送动态时上传当前位置
     */
    public final void observeFeedChange() {
        LiveEventBus.get("feed_change", FeedChangeEvent.class)
                .observe(getViewLifecycleOwner(), event -> {
                    // Only state 1 uploads a location. The location provider is fetched on first
                    // need, and nothing is sent while no last location is known.
                    if (event.getState() == 1) {
                        if (locationManager == null) {
                            locationManager = ProviderManager.locationProvider();
                        }
                        LocationBean locationBean = locationManager.getLastLocation();
                        if (locationBean != null) {
                            // Coordinates are scaled by a million and truncated to long; for
                            // example, a longitude of 12.5 is sent as 12500000.
                            feedViewModel.uploadLocation(event.getFid(),
                                    (long) (locationBean.getLongitude() * 1e6),
                                    (long) (locationBean.getLatitude() * 1e6),
                                    event.getVisibleType(),
                                    event.getNearbyStatus(),
                                    event.getType());
                        }
                    }
                });
    }

    @OnClick(R2.id.avatar_view)
    public void onAvatarClick() {
        AnalyticsManager.appClick("首页-跑者形象", "", "", 0, "");
        AvatarEditActivity.startAvatarEdit(getActivity(), avatar_view);
        // The new badge on the avatar is hidden once the editor has been opened.
        avatar_view.setNewVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarUpdateEvent(AvatarUpdateEvent isAvtarEnabledEvent) {
        // When enabled, the default avatar is loaded and the badge refreshed. Otherwise the worn
        // equipment is reloaded with false, where the other callers pass true.
        if (isAvtarEnabledEvent.isEnabled()) {
            avatar_view.loadDefaultAvatar();
            avatar_view.refreshNewBadge();
        } else {
            avatarViewModel.loadWornEqpts(false);
        }
    }

    @OnClick(R2.id.banner_birthday_advert)
    public void onBannerBirthdayAdvert() {
        TorvaDor.getInstance().startActivity(getContext(), "priradex://birthday_share");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that observeFeedChange, which runs later in onViewCreated, can
        // use it.
        feedViewModel = new ViewModelProvider(this).get(FeedViewModelV2.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_main_v5, container, false);
        // Binding has to happen here, before onViewCreated touches any of the annotated fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdateNotifyEvent(MessageUpdateEvent dataUpdateEvent) {
        // Value 104 refreshes the avatar badge and 100 redraws the distance wording; any other
        // value is ignored.
        if (dataUpdateEvent.getValue() == 104) {
            avatar_view.refreshNewBadge();
        } else if (dataUpdateEvent.getValue() == 100) {
            refreshDistanceAbout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteShoeEvent(DeleteShoeEvent event) {
        // Deleting a shoe reloads the worn equipment list, which observeAvatar passes to the
        // avatar view.
        avatarViewModel.loadWornEqpts(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register at the end of onViewCreated. Cancelling the meter subscription
        // stops ticks from writing to a destroyed view.
        EventBus.getDefault().unregister(this);
        if (meterSubscription != null && !meterSubscription.isUnsubscribed()) {
            meterSubscription.unsubscribe();
        }
    }

    @OnClick(R2.id.layout_domain)
    public void onDomainClick() {
        AnalyticsManager.appClick("首页-跑步路线", "首页");
        // Without fine location permission and with an activity attached, the route list opens
        // from onNext once the permission request emits. With permission already granted, or with
        // no activity, it opens directly.
        if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && getActivity() != null) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new rx.Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            TorvaDor.getInstance().startActivity(getContext(), "priradex://solnolio_list");
                        }
                    });
        } else {
            TorvaDor.getInstance().startActivity(getContext(), "priradex://solnolio_list");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindingModuleConfig(FindingModuleConfig findingModuleConfig) {
        // The reloaded modules reach observeFindingModules, which rebinds the four cards.
        homeViewModel.loadFindingModules();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Auto-advance runs only when the page is shown and the banner is on screen; any other
        // case stops it.
        hiddenFlag = hidden;
        if (!hidden && isBannerVisible()) {
            startCarousel();
        } else {
            stopCarousel();
        }
    }

    /**
     * 地图定位后，获取天气
     * sticky-true:可拿到发送的消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeLocationEvent(LocationHolder locationEvent) {
        // Removing the sticky event means each location is used for weather only once, even after
        // the fragment registers again.
        EventBus.getDefault().removeStickyEvent(locationEvent);
        homeViewModel.loadWeatherByLocation(locationEvent.getLocation());
    }

    @OnClick(2131429274)
    public void onMeterDataClick() {
        AnalyticsManager.appClick("首页-累计跑量", "", "", 0, "");
        TorvaDor.getInstance().startActivity(getContext(), "priradex://record_history");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyInfoLoadedEvent(MyInfoLoadedEvent event) {
        // Animates only while nothing has been counted yet; otherwise the new total is set
        // straight away.
        refreshMeter(lastMeters == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-advance stops whenever the screen pauses, and onResume decides whether to start it
        // again. Stay time is logged only when this page is the visible one.
        stopCarousel();
        if (getUserVisibleHint() && !isHidden()) {
            AnalyticsManager.trackStayScrreen(HomeMainFragmentV5.class.getSimpleName(), getStayDuration(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordLoadedEvent(RecordLoadedEvent recordEvent) {
        refreshRecords();
    }

    @Override
    public void onRefresh() {
        // Each of these loads ends in a LiveData observer that clears the refreshing state, so the
        // spinner stops when any of them delivers.
        homeViewModel.loadFindingModules();
        refreshRecords();
        loadHomeData(true);
        homeViewModel.loadCachedWeather();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the distance, chart, mission icon, badge, tasks and modules on every resume, and
        // sets the carousel by the same visibility test as onHiddenChanged.
        refreshMeter(lastMeters == 0);
        refreshRecords();
        refreshMissionIcon();
        avatar_view.refreshNewBadge();
        loadHomeData(true);
        homeViewModel.loadFindingModules();
        if (!isHidden() && isBannerVisible()) {
            startCarousel();
        } else {
            stopCarousel();
        }
    }

    @OnClick(R2.id.layout_shoe_store)
    public void onShoeStoreClick() {
        AnalyticsManager.appClick("首页-鞋库", "首页");
        TorvaDor.getInstance().startActivity(getContext(), "priradex://shoe_brand");
    }

    @OnClick(R2.id.iv_main_task)
    public void onTaskClick() {
        MissionCenterActivity.start(getContext());
        AnalyticsManager.appClick("首页-任务中心", "", "", 0, "");
    }

    @OnClick(R2.id.layout_track)
    public void onTrackClick() {
        AnalyticsProperty.FAST_TRACK_CLICK property = new AnalyticsProperty.FAST_TRACK_CLICK(
                "首页-极速跑道", 0, "", "", "");
        new AnalyticsManager.Builder<>(property).buildTrackV2("fast_track_click");
        GActivityCenter.TrackStartingActivity().start(requireContext());
    }

    @OnClick(R2.id.layout_train)
    public void onTrainClick() {
        // On limited devices a toast is shown and nothing opens. Otherwise the course page opens
        // and the applied courses are reloaded so the tip icon can change.
        if (DeviceUtils.isLimitedDevice()) {
            Toast.makeText(AppContextHolder.getContext(), "当前版本暂不支持小班私教，敬请期待", Toast.LENGTH_SHORT).show();
            return;
        }
        AnalyticsManager.appClick("小班私教", "", "", 0, "");
        TorvaDor.getInstance().startActivity(getContext(), "priradex://www.rallaria.com/onfirefit");
        homeViewModel.loadApplyCourses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainPlanLoadedEvent(TrainPlanLoadedEvent trainPlanLoadedEvent) {

        homeViewModel.loadFindingModules();
        // The only caller passing false to loadHomeItems; every other path passes true.
        loadHomeData(false);
    }

    @OnClick(2131427681)
    public void onTreasureClose() {
        // The card is only hidden; the next refreshTreasure makes it visible again if the advert
        // still qualifies.
        layout_treasure.setVisibility(View.GONE);
        if (treasureAdvert != null) {
            AnalyticsManager.appClick("首页-悬浮卡片-关闭",
                    String.valueOf(treasureAdvert.getAdId()), treasureAdvert.getAdTitle(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserBetClassLoadEvent(BetUserHolder event) {
        loadHomeData(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Steps run in this order because the observers need homeViewModel and the refresh methods
        // need advertManager and the adapters. EventBus registers last, since sticky location and
        // advert events are delivered during registration and need all of these.
        swipeLayout.setOnRefreshListener(this);
        // Created before the scroll listener below, which can call startCarousel as soon as
        // scrolling happens.
        carouselTimer = new RepeatTimer(carouselCallback, 3000L);
        scroll_view.setOnScrollChangeListener(new androidx.core.widget.NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(androidx.core.widget.NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isBannerVisible()) {
                    startCarousel();
                } else {
                    stopCarousel();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Top padding equal to the status bar height keeps the content below the bar.
            ll_main_contain.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        homeViewModel = ViewModelProviders.of(this).get(HomeMainViewModel.class);
        avatarViewModel = ViewModelProviders.of(this).get(AvatarViewModel.class);
        advertManager = ProviderManager.advertProvider();
        runDataRepo = ProviderManager.userProvider();
        initRecyclerViews();
        observeFeedChange();
        // 观察者事件--订阅
        observeWeekChart();
        //新增模块订阅
        observeFindingModules();
        //任务中心订阅
        observeMarathonTasks();
        //天气组件订阅
        observeWeather();
        //设置用户头像
        observeAvatar();
        //刷新banner数据
        refreshBirthdayAndBanner();
        //刷新悬浮按钮
        refreshTreasure();
        //刷新精彩活动
        refreshRecommend();
        //加载首页数据
        loadHomeData(true);
        //加载首页新增模块数据
        homeViewModel.loadFindingModules();
        EventBus.getDefault().register(this);
        observeCourseTip();
    }

    @OnClick(2131429276)
    public void onWeekDataClick() {
        //查看本周跑量
        GActivityCenter.RecordStatisticsActivity().start(this);
        AnalyticsManager.appClick("首页-本周跑量", "", "", 0, "");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showAdvert(AdvertModel model) {
        // When the stored white-list flag is true, this returns before removing the sticky event,
        // so it stays posted and the advert areas are not rebuilt.
        boolean toutiao_white_list = KeyValueStore.getAppStore().getBoolean("TTADVERT_WHITE_LIST", false);
        if (toutiao_white_list) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(model);
        refreshBirthdayAndBanner();
        refreshTreasure();
        refreshRecommend();
    }

    public final void bindFindingModules(List<FindingModule> findingModules) {
        // Cards are matched by code, and unknown codes are skipped. The train card gets no icon
        // from the module, and a trophy emoji is added after its name.
        for (FindingModule module : findingModules) {
            switch (module.getCode()) {
                case "trainPlan": {
                    //小班私教
                    tvTrain.setText(module.getFindName() + "🏆");
                    tvTrainDesc.setText(module.getDesc());
                    break;
                }
                case "runRoute": {
                    Glide.with(requireContext()).load(module.getStaticIconUrl()).into(bgDomain);
                    tvDomain.setText(module.getFindName());
                    tvDomainDesc.setText(module.getDesc());
                    break;
                }
                case "trackChallenge": {
                    //跑道
                    Glide.with(requireContext()).load(module.getStaticIconUrl()).into(bgTrack);
                    tvTrack.setText(module.getFindName());
                    tvTrackDesc.setText(module.getDesc());
                    break;
                }
                case "shoeStore": {
                    Glide.with(requireContext()).load(module.getStaticIconUrl()).into(bgShoeStore);
                    tvShoeStore.setText(module.getFindName());
                    tvShoeStoreDesc.setText(module.getDesc());
                    break;
                }
            }
        }
    }

    public void refreshMeter(boolean useAnimation) {
        // Returns before the fragment is added; otherwise it reads the user's total and then
        // refreshes the wording that depends on lastMeters.
        if (!isAdded()) {
            return;
        }
        int uid = UserManager.getUserInfo().getUid();
        showMeter((int) runDataRepo.getUserExtra(uid).allmeter, useAnimation);
        refreshDistanceAbout();
    }

    public void loadHomeData(boolean check) {
        homeViewModel.loadHomeItems(check);
    }

    public void showMeter(int allmeter, boolean useAnimation) {
        // While an animation toward the same total is running, a second call does not restart it.
        if (meterAnimating && lastMeters == allmeter) {
            return;
        }
        // A drop in the total, or a call without animation, cancels any running count and writes
        // the value at once, without changing lastMeters.
        boolean onlyFirstFlag = allmeter < lastMeters;
        //跑量下降，或无动画，直接设置跑量
        if (onlyFirstFlag || !useAnimation) {
            if (meterSubscription != null && !meterSubscription.isUnsubscribed()) {
                meterSubscription.unsubscribe();
            }
            tv_main_distance.setText(SportFormat.formatMeter(allmeter));
        } else {
            // The count starts from the stored last shown total only when the stored anim flag is
            // set; otherwise it starts from 0.
            if (KeyValueStore.getAppStore().getBoolean("show_main_add_meter_anim", false)) {
                //上次显示的跑量，默认0
                meterShown = KeyValueStore.getAppStore().getInt("last_show_main_meter", 0);
            } else {
                meterShown = 0;
            }
            if (meterSubscription != null && !meterSubscription.isUnsubscribed()) {
                meterSubscription.unsubscribe();
            }
            tv_main_distance.setText(SportFormat.formatMeter(meterShown));
            //分20步从上次显示的跑量递增到当前跑量
            meterStep = (allmeter - meterShown) / 20;
            if (meterStep == 0) {
                //最小步长也得是1
                meterStep = 1;
            }
            meterAnimating = true;
            // The first tick comes after 500 ms and then one every 50 ms, so twenty steps take
            // about 1.5 s. takeUntil ends the stream once meterShown reaches the target.
            meterSubscription = Observable.interval(500, 50, TimeUnit.MILLISECONDS).takeUntil(aLong -> meterShown >= allmeter)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            meterAnimating = false;
                            tv_main_distance.setText(SportFormat.formatMeter(allmeter));
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Once the count reaches or passes the target, meterShown is set to
                            // the target and the animating flag is cleared.
                            if (meterShown >= allmeter) {
                                meterShown = allmeter;
                                meterAnimating = false;
                            }
                            tv_main_distance.setText(SportFormat.formatMeter(meterShown));
                            meterShown = meterShown + meterStep;

                        }
                    });
            // The new total is stored as the next start point and the anim flag is reset before
            // the count runs, so a later call without the flag set counts from 0 again.
            KeyValueStore.getAppStore().putBoolean("show_main_add_meter_anim", false);
            KeyValueStore.getAppStore().putInt("last_show_main_meter", allmeter);
            //更新最后显示的跑量
            lastMeters = allmeter;
        }
    }

    @Override
    public void onContentShow() {
    }

    /**
     * Holds the recommend adverts shown in the horizontal strip, one card per advert.
     */
    public static class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder> {
        public List<PublicAdvert> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecommendHolder holder, int position) {
            holder.bind(getItem(position));
        }

        public PublicAdvert getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecommendHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new RecommendHolder(viewGroup);
        }

        /**
         * Keeps the given list itself as its items and redraws everything.
         */
        public void setItems(List<PublicAdvert> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public class RecommendHolder extends RecyclerView.ViewHolder {
            @BindView(R2.id.iv_cover)
            public ImageView iv_cover;
            @BindView(R2.id.tv_flag)
            public TextView tv_flag;
            @BindView(R2.id.tv_title)
            public TextView tv_title;

            public RecommendHolder(ViewGroup viewGroup) {
                // Inflates with the parent for layout params but does not attach, as RecyclerView
                // requires.
                super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mainpage_recommend, viewGroup, false));
                ButterKnife.bind(this, itemView);
            }

            public void bind(PublicAdvert advert) {
                ImageLoader.prepare();
                ImageLoader.display(ImageUrls.withOptions(advert.getImgUrl(), "!/compress/true/rotate/auto/format/webp/quality/90"), iv_cover);
                tv_title.setText(advert.getAdTitle());
                // The flag label shows only for type 1. Other types use INVISIBLE rather than
                // GONE, so the card layout stays the same.
                if (advert.getType() == 1) {
                    tv_flag.setVisibility(View.VISIBLE);
                } else {
                    tv_flag.setVisibility(View.INVISIBLE);
                }
            }

            @OnClick(R2.id.itemView)
            public void onClick(View view) {
                // Analytics gets a 1-based position, so the first card is logged as 1. Adverts
                // without a jump URL are logged but open nothing.
                PublicAdvert advert = getItem(getAdapterPosition());
                if (advert != null) {
                    AnalyticsManager.appClick("首页-推荐活动",
                            String.valueOf(advert.getAdId()), advert.getAdTitle(), getAdapterPosition() + 1, advert.getJumpUrl());
                    if (!TextUtils.isEmpty(advert.getJumpUrl())) {
                        TorvaDor.getInstance().startActivity(view.getContext(), advert.getJumpUrl());
                    }
                }
            }
        }
    }

    public class RecommendItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing = ScreenUtils.dpToPx(16.0F);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every item gets 16 dp on its right and only the first also gets 16 dp on its left,
            // giving equal 16 dp gaps between and around items.
            outRect.right = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            }
        }
    }

}
