/*
 * Shows the detail page for one running route: a collapsing app bar over a bottom-sheet start
 * button, three ranking and feed tabs, route info rows and optional adverts. The route bean
 * arrives through the fragment arguments. onViewCreated builds the views and pager first, then
 * setDetail fills the sections and initAdverts requests the advert types the route references.
 * Advert results come back through onAdvertsLoaded, which keeps only ads inside their time window
 * whose ids match the route's advert list. The detail field, the pager adapter and the visible-row
 * counter are state that setDetail and the advert callbacks share, and the app bar offset drives
 * both the bottom sheet and an optional OnOffsetListener.
 */
package co.evterix.solnolio.ui.detail;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.evterix.advert.bean.Advert;
import co.evterix.app.bean.User;
import co.evterix.app.bean.user.UserDetail;
import co.evterix.app.domain.UserInfo;
import co.evterix.app.lisenter.UserOnClickListener;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.solnolio.R;
import co.evterix.solnolio.R2;
import co.evterix.solnolio.bean.SolnoLioAdvert;
import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.bean.SolnoLioExtras;
import co.evterix.solnolio.bean.SmartTrackActivity;
import co.evterix.solnolio.ui.checkin.SolnoLioCheckinActivity;
import co.evterix.solnolio.ui.information.SolnoLioInformationActivity;
import co.evterix.solnolio.ui.map.AmapSolnoLioActivity;
import co.evterix.solnolio.viewmodel.SolnolioViewModel;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.advert.callback.AdvertListener;
import app.advert.presenter.AdvertPresenter;
import app.advert.presenter.AdvertView;
import app.core.UserManager;
import app.api.misc2.ImageUrls;
import app.provider.ProviderManager;
import app.ui.user.UserActionListener;
import app.user.detail.UserDetailPresenter;
import app.util.AppConfig;
import app.util.CoordinateTransform;
import app.util.GeoUtils;
import app.util.ImageLoader;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.location2.CityLocator;
import app.location2.MapNavigator;
import app.net.result.Result2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements AdvertListener so the advert presenter created in initAdverts can deliver results to
 * onAdvertsLoaded. Implements UserActionListener because setDetail passes this fragment to the
 * UserDetailPresenter that loads the creator's profile.
 */
public class SolnoLioDetailFragment extends Fragment implements AdvertListener, UserActionListener {

    /**
     * Every view field below is injected by ButterKnife.bind in onCreateView and released through
     * unbinder in onDestroyView. They are only usable while the fragment's view exists.
     */
    @BindView(R2.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R2.id.appBar)
    public AppBarLayout appBar;
    @BindView(R2.id.toolbar)
    public Toolbar toolbar;
    /**
     * fl_domain and fl_cover are switched as a pair by showDomain and showCover, so exactly one of
     * them is visible after either call.
     */
    @BindView(R2.id.fl_domain)
    public FrameLayout fl_domain;
    @BindView(R2.id.fl_cover)
    public FrameLayout fl_cover;

    @BindView(R2.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R2.id.viewpager)
    public LoopViewPager viewPager;

    @BindView(R2.id.ll_title)
    public LinearLayout llTitle;
    @BindView(R2.id.fl_domain_title)
    public FrameLayout flDomainTitle;

    @BindView(R2.id.rv_imgs)
    public RecyclerView rvImgs;
    @BindView(R2.id.ll_imgs)
    public LinearLayout llImgs;

    /**
     * The advert block stays hidden until showAdvert gets an advert with an image URL. Its delete
     * button hides it again for the rest of this view's life.
     */
    @BindView(R2.id.rl_domain_advert)
    public RelativeLayout rl_domain_advert;
    @BindView(R2.id.iv_domain_advert)
    public SimpleDraweeView iv_domain_advert;
    @BindView(R2.id.iv_domain_advert_corner)
    public ImageView iv_domain_advert_corner;
    @BindView(R2.id.iv_solnolio_advert_delete)
    public ImageView iv_solnolio_advert_delete;

    @BindView(R2.id.cl_mvp)
    public ConstraintLayout cl_mvp;
    @BindView(R2.id.cl_smart_track)
    public ConstraintLayout cl_smart_track;
    @BindView(R2.id.iv_track_banner)
    public ImageView iv_track_banner;

    @BindView(R2.id.occupier_cover)
    public ImageView occupier_cover;

    @BindView(R2.id.tv_cover_occupier)
    public TextView tv_cover_occupier;
    @BindView(R2.id.iv_mvp_avatar)
    public SimpleDraweeView iv_mvp_avatar;

    @BindView(R2.id.iv_solnolio_eye)
    public ImageView iv_solnolio_eye;

    /**
     * onAdvertsLoaded makes this tab row visible only while the activity label or the brand image
     * inside it is visible.
     */
    @BindView(R2.id.rl_domain_tab)
    public RelativeLayout rl_domain_tab;
    @BindView(R2.id.iv_domain_tab_brand)
    public SimpleDraweeView iv_domain_tab_brand; // 品牌广告
    @BindView(R2.id.tv_domain_tab_activity)
    public TextView tv_domain_tab_activity; // 活动信息
    /**
     * initViews grows this cover's height by the status bar height. Its measured height is also
     * the map height passed to OnOffsetListener.
     */
    @BindView(R2.id.v_solnolio_map_cover)
    public View v_solnolio_map_cover;

    @BindView(R2.id.iv_type)
    public ImageView ivType;
    @BindView(R2.id.tv_type)
    public TextView tvType;
    @BindView(R2.id.tv_name)
    public TextView tvName;
    @BindView(R2.id.tv_length_big)
    public TextView tvLengthBig;
    @BindView(R2.id.tv_unit_big)
    public TextView tvUnitBig;
    @BindView(R2.id.tv_length)
    public TextView tvLength;
    @BindView(R2.id.iv_holy)
    public ImageView ivHoly;
    @BindView(R2.id.iv_recommend)
    public ImageView ivRecommend;
    @BindView(R2.id.tv_location)
    public TextView tvLocation;

    @BindView(R2.id.iv_creator)
    public VipUserHeadViewV2 ivCreator;
    @BindView(R2.id.tv_creator)
    public TextView tvCreator;
    @BindView(R2.id.tv_create_time)
    public TextView tvCreateTime;

    /**
     * setDetail shows this row only when the route's check-in count is above zero.
     */
    @BindView(R2.id.ll_runner)
    public LinearLayout llRunner;
    @BindView(R2.id.tv_runner_num)
    public TextView tvRunnerNum;

    @BindView(R2.id.tv_start_run)
    public TextView tvStartRun;

    /*路线信息*/
    @BindView(R2.id.ll_wc)
    public LinearLayout llWC;
    @BindView(R2.id.ll_drink)
    public LinearLayout llDrink;
    @BindView(R2.id.ll_bag)
    public LinearLayout llBag;
    @BindView(R2.id.ll_park)
    public LinearLayout llPark;
    @BindView(R2.id.ll_bus)
    public LinearLayout llBus;
    @BindView(R2.id.ll_metro)
    public LinearLayout llMetro;
    @BindView(R2.id.ll_shower)
    public LinearLayout llShower;

    @BindView(R2.id.ll_light)
    public LinearLayout llLight;
    @BindView(R2.id.ll_sun_light)
    public LinearLayout llSunLight;
    @BindView(R2.id.ll_few_people)
    public LinearLayout llFewPeople;
    @BindView(R2.id.ll_lot_car)
    public LinearLayout llLotCar;
    @BindView(R2.id.tv_road_type)
    public TextView tvRoadType;
    @BindView(R2.id.ll_road_type)
    public LinearLayout llRoadType;
    @BindView(R2.id.tv_time)
    public TextView tvTime;
    @BindView(R2.id.ll_time)
    public LinearLayout llTime;
    @BindView(R2.id.tv_ticket)
    public TextView tvTicket;
    @BindView(R2.id.ll_ticket)
    public LinearLayout llTicket;
    /*路线信息*/


    public SolnoLioDetailBean detail;
    /**
     * Created in initAdverts only when the route lists adverts, so it stays null for routes
     * without any.
     */
    public AdvertView advertHelper;

    /**
     * Scoped to this fragment in onCreate. setDetail uses it to load the smart-track activity
     * banner.
     */
    public SolnolioViewModel viewModel;
    /**
     * Taken from the start-run button's CoordinatorLayout params. It is null when the layout gives
     * that view no behavior, and every use checks for this.
     */
    public BottomSheetBehavior bottomSheet;

    public boolean pinned; // 当前是否是悬浮状态
    /**
     * True while the map markers are shown and the open-eye icon is set. The eye click handler
     * flips it on each tap.
     */
    public boolean eyeClosed;

    /**
     * Optional. When it is null, the app bar offset callback only updates the bottom sheet.
     */
    public OnOffsetListener offsetListener;
    /**
     * Created in initViews. setDetail later supplies the three tab fragments through setFragments,
     * so initViews must run first.
     */
    public SolnoLioDetailPagerAdapter pagerAdapter;

    /**
     * Held so onDestroyView can release the view bindings made in onCreateView.
     */
    public Unbinder unbinder;
    /**
     * Starts at 0, so showInfoRow lets up to three rows become visible. The counter is never
     * reset, so a second setDetail call for another route adds no more rows. Rows shown for the
     * earlier route stay visible.
     */
    public int visibleRowCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) keeps the view model for as long as this fragment, not the host
        // activity.
        viewModel = new ViewModelProvider(this).get(SolnolioViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_solnolio_detail, container, false);
        view.setOnTouchListener((v, event) -> false);
        // Binding here, before onViewCreated, is what lets initViews and setDetail use the
        // @BindView fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: setDetail hands fragments to the pager adapter built in initViews,
        // and initAdverts reads the detail field that setDetail assigns.
        initViews();

        Bundle args = getArguments();
        if (args != null) {
            // The key must match the one newInstance stores. When there are no arguments, no
            // detail is bound and no adverts are requested.
            SolnoLioDetailBean detail = (SolnoLioDetailBean) args.getSerializable("solnoLioDetail");
            setDetail(detail);
            initAdverts();
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 按路线关联的广告类型请求广告，每种类型只请求一次
     */
    public final void initAdverts() {
        // Needs setDetail to have run first, because detail is dereferenced here without a null
        // check. A route with a null or empty advert list requests nothing.
        if (detail.getAdverts() == null || detail.getAdverts().size() == 0) {
            return;
        }
        advertHelper = new AdvertPresenter(this);
        List<SolnoLioAdvert> adList = detail.getAdverts();
        for (int i = 0; i < adList.size(); i++) {
            SolnoLioAdvert rAd = adList.get(i);
            // Route advert type 2 maps to ad slot 23 (brand) and type 3 maps to slot 24
            // (activity). The flags ensure one request per slot even when several route adverts
            // share a type. For example, types [2, 2, 3] produce exactly two requests, for 23 and
            // then for 24.
            if (rAd.getAdvertType() == 2 && !advert23Shown) {
                advert23Shown = true;
                advertHelper.loadFilteredAdverts(23, 10);
            } else if (rAd.getAdvertType() == 3 && !advert24Shown) {
                advert24Shown = true;
                advertHelper.loadFilteredAdverts(24, 10);
            }
        }
    }

    /**
     * Set once in initAdverts and never cleared, so a later initAdverts call on the same instance
     * requests no slot a second time.
     */
    public boolean advert23Shown;
    public boolean advert24Shown;

    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Both the map cover and the toolbar get taller by the status bar height so their
            // content sits below the status bar while their backgrounds extend under it.
            v_solnolio_map_cover.getLayoutParams().height += ScreenUtils.getSystemStatusBarHeight();
            ((FrameLayout.LayoutParams) toolbar.getLayoutParams()).height += ScreenUtils.getSystemStatusBarHeight();
        }
        pagerAdapter = new SolnoLioDetailPagerAdapter(getChildFragmentManager());
        // A limit of 3 keeps every page alive, because setDetail supplies exactly three fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String event = "路线详情页-";

                // Only position 0 gets the 30-day ranking label. Positions 1 and 2 both fall to
                // the default route-feed label.
                switch (position) {
                    case 0:
                        event += "三十天排行榜";
                        break;
                    default:
                        event += "路线动态";
                        break;
                }

                new AnalyticsManager
                        .Builder<>()
                        .buildTrack(event);
            }
        });

        bottomSheet = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) tvStartRun.getLayoutParams()).getBehavior();
        if (bottomSheet != null) {
            // With a peek height of 0, the collapsed state leaves nothing visible, so collapsing
            // hides the start-run button entirely. It starts expanded.
            bottomSheet.setPeekHeight(0);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //折叠完成之后的偏移量
                int collapsedOffset = llTitle.getMeasuredHeight() - toolbar.getMeasuredHeight();

                // collapsedOffset is how far the bar scrolls before the title area is fully hidden
                // behind the toolbar. For example, a 600 px title and a 150 px toolbar give 450,
                // so offsets of -450 or below collapse the sheet.
                if (bottomSheet != null) {
                    // The pinned flag makes each state change fire once per crossing instead of on
                    // every offset callback during a scroll.
                    if (verticalOffset <= -collapsedOffset && !pinned) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        pinned = true;
                    } else if (verticalOffset > -collapsedOffset && pinned) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                        pinned = false;
                    }
                }

                if (offsetListener == null) {
                    return;
                }

                // The listener receives the raw offset, the collapse threshold and the map cover
                // height. It can therefore compute its own fade or parallax from the same numbers.
                offsetListener.onOffsetChanged2(verticalOffset, collapsedOffset, v_solnolio_map_cover.getMeasuredHeight());
            }
        });

        appBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On a new touch on the app bar, any RecyclerView that is a direct child of the
                // pager has its fling and nested scroll stopped. This keeps an ongoing list fling
                // from fighting the app bar drag.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    for (int index = 0; index < viewPager.getChildCount(); index++) {
                        View tempView = viewPager.getChildAt(index);
                        if (tempView instanceof RecyclerView) {
                            ViewCompat.stopNestedScroll(tempView);
                            ((RecyclerView) tempView).stopScroll();
                        }
                    }
                }
                // Returning false leaves the event to the app bar's normal handling.
                return false;
            }

        });
    }

    /**
     * The two methods are mirror images. Callers choose between the route panel and the occupier
     * cover.
     */
    public void showCover() {
        fl_domain.setVisibility(View.GONE);
        fl_cover.setVisibility(View.VISIBLE);
    }

    public void showDomain() {
        fl_domain.setVisibility(View.VISIBLE);
        fl_cover.setVisibility(View.GONE);
    }

    /**
     * Stores the bean as a Serializable argument so it survives fragment recreation. onViewCreated
     * reads it back under the same key.
     */
    public static SolnoLioDetailFragment newInstance(SolnoLioDetailBean detail) {
        SolnoLioDetailFragment fragment = new SolnoLioDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("solnoLioDetail", detail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills every section from the bean. It must run while the view exists, because it observes
     * with getViewLifecycleOwner and writes to bound views.
     */
    public void setDetail(SolnoLioDetailBean detail) {
        if (this.detail != null) {
            // Passing a route with the same domain id as the current one returns early. This
            // prevents a second observer, a duplicate profile load and duplicate tab fragments.
            if (this.detail.getDomainId().equals(detail.getDomainId())) {
                return;
            }
        }

        this.detail = detail;

        // Only a Success result with non-null data shows the banner. Errors and empty data leave
        // the banner's visibility as it is.
        viewModel.getSmartActivity(this.detail.getDomainId()).observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result2.Success) {
                SmartTrackActivity activity = (SmartTrackActivity) ((Result2.Success) result).getData();
                if (activity != null) {
                    iv_track_banner.setVisibility(View.VISIBLE);
                    Glide.with(iv_track_banner.getContext())
                            .load(ImageUrls.toHttps(activity.getActivityBanner()))
                            .apply(new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(2.0F)))))
                            .into(iv_track_banner);
                }
            }
        });

        // With an occupier, the avatar, cover image and occupier nick are shown. The cover falls
        // back to the default drawable if its image fails to load. Without an occupier, the avatar
        // block is hidden and the default cover and invitation text are set.
        if (detail.getOccupier() != null) {
            cl_mvp.setVisibility(View.VISIBLE);
            String faceUrl = detail.getOccupier().getFaceUrl();
            String avatar = ImageUrls.buildSizedUrl(faceUrl, detail.getOccupier().getGender(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90");
            Glide.with(this).load(ImageUrls.toHttps(avatar)).into(iv_mvp_avatar);
            Glide.with(this).load(ImageUrls.toHttps(detail.getOccupier().getHeaderUrl())).apply(new RequestOptions().error(R.drawable.occupier_img_default)).into(occupier_cover);
            tv_cover_occupier.setText("该路线目前由 " + detail.getOccupier().getNick() + " 占领");
        } else {
            cl_mvp.setVisibility(View.GONE);
            occupier_cover.setImageResource(R.drawable.occupier_img_default);
            tv_cover_occupier.setText("该路线尚未被占领，快来运动吧");
        }

        SolnoLioExtras extras = null;
        // Empty or malformed extras JSON leaves extras null. Later that hides the road-type row
        // and adds no info rows.
        if(!TextUtils.isEmpty(detail.getExtras())) {
            try {
                extras = JSON.parseObject(detail.getExtras(), SolnoLioExtras.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(TextUtils.isEmpty(detail.getMarks())) {
            iv_solnolio_eye.setVisibility(View.INVISIBLE);
        } else {
            // Markers start as shown. The first tap clears the overlays and shows the closed-eye
            // icon. This relies on the host activity being AmapSolnoLioActivity, because the cast
            // throws for any other activity.
            eyeClosed = true;
            iv_solnolio_eye.setVisibility(View.VISIBLE);
            iv_solnolio_eye.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AmapSolnoLioActivity activity = (AmapSolnoLioActivity) getActivity();
                    if (activity == null || activity.isFinishing()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if(eyeClosed) {
                        eyeClosed = false;
                        activity.clearOverlays();
                        iv_solnolio_eye.setImageResource(R.drawable.icon_solnolio_eye_close);
                    } else {
                        eyeClosed = true;
                        activity.loadMarkerIcons();
                        iv_solnolio_eye.setImageResource(R.drawable.icon_solnolio_eye_open);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        tvName.setText(detail.getName());

        // The same one-decimal kilometre string feeds both the large number here and the "全长" text
        // below.
        tvLengthBig.setText(GeoUtils.formatKilometersOneDecimal(detail.getDistance()));
        tvUnitBig.setText("km");

        String lengthText = "全长 " + GeoUtils.formatKilometersOneDecimal(detail.getDistance()) + " km";
        CityLocator.LocationResult locationResult = CityLocator.getCachedLocation();
        // The distance suffix is added only when the cached location is in the route's city. The
        // start point uses WGS coordinates, and the stored GCJ-02 route point is converted to WGS.
        if (locationResult != null && locationResult.getCityCode().equals(detail.getCityCode())) {
            LatLng from = new LatLng(locationResult.getWgsLatitude(), locationResult.getWgsLongitude());

            double[] doubles = detail.getLocationLatLng();
            double[] wgsTo = CoordinateTransform.gcj02ToWgs84Direct(doubles[0], doubles[1]);
            LatLng to = new LatLng(wgsTo[0], wgsTo[1]);

            // The straight-line distance is truncated to whole metres. Exactly 0 adds no suffix.
            // For example, 850 gives " / 距离 850 m", while 1500 goes through formatKilometers with
            // the km unit.
            int lineDistance = (int) AMapUtils.calculateLineDistance(from, to);

            if (lineDistance > 0) {
                // 如果距离超过1K，使用km单位
                if (lineDistance >= 1000) {
                    lengthText += " / 距离 " + GeoUtils.formatKilometers(lineDistance) + " km";
                } else {
                    lengthText += " / 距离 " + lineDistance + " m";
                }
            }
        }
        tvLength.setText(lengthText);

        // A smart flag of 1 overrides the verified badges: it always shows ivHoly with the
        // smart-track icon and the smart-track entry. Any other value uses the theme colours and
        // picks the badge from verifiedType.
        if (detail.getSmartFlag() == 1) {
            tvStartRun.setBackgroundResource(R.drawable.icon_smart_track_btn_startrun_bg);
            flDomainTitle.setBackgroundResource(R.drawable.smart_track_item_bg);
            cl_smart_track.setVisibility(View.VISIBLE);

            ivRecommend.setVisibility(View.GONE);
            ivHoly.setVisibility(View.VISIBLE);
            ivHoly.setImageResource(R.drawable.icon_smart_track);
        } else {
            tvStartRun.setBackgroundColor(ResourceUtils.getColor(R.color.ThemePrimaryRed));
            flDomainTitle.setBackgroundColor(ResourceUtils.getColor(R.color.colorPrimary));

            cl_smart_track.setVisibility(View.GONE);

            // Verified type 1 shows the holy badge, 2 shows the recommend badge, and any other
            // value hides both.
            if (detail.getVerifiedType() == 1) {
                ivRecommend.setVisibility(View.GONE);
                ivHoly.setVisibility(View.VISIBLE);
            } else if (detail.getVerifiedType() == 2) {
                ivHoly.setVisibility(View.GONE);
                ivRecommend.setVisibility(View.VISIBLE);
            } else {
                ivHoly.setVisibility(View.GONE);
                ivRecommend.setVisibility(View.GONE);
            }
        }

        // A default placed first in a switch still matches only when no case does. So type 1 gets
        // the playground and sport labels, type 2 gets park, and every other value gets road.
        switch (detail.getType()) {
            default:
                ivType.setImageResource(R.drawable.icon_solnolio_type_others);
                tvType.setText(getResources().getString(R.string.solnolio_type_road));
                break;
            case 2:
                ivType.setImageResource(R.drawable.icon_solnolio_type_park);
                tvType.setText(getResources().getString(R.string.solnolio_type_park));
                break;
            case 1:
                ivType.setImageResource(R.drawable.icon_solnolio_type_playground);
                tvType.setText(getResources().getString(R.string.solnolio_type_sport));
                break;
        }

        // Non-empty parts are joined with no separator in the order province, city, district,
        // street. When all four are empty, the text is empty.
        String address = "";
        if (!TextUtils.isEmpty(detail.getProvinceName())) {
            address += detail.getProvinceName();
        }
        if (!TextUtils.isEmpty(detail.getCityName())) {
            address += detail.getCityName();
        }
        if (!TextUtils.isEmpty(detail.getDistrictName())) {
            address += detail.getDistrictName();
        }
        if (!TextUtils.isEmpty(detail.getAddress())) {
            address += detail.getAddress();
        }
        tvLocation.setText(address);

        // A partial User carrying only uid and face URL lets the creator avatar render at once.
        // onUserClick can later rebind it from a full UserInfo.
        User user = new User();
        user.setUid(detail.getCreatorUid());
        user.setFaceurl(detail.getCreatorFaceurl());
        ivCreator.bindUser(user, (float) ScreenUtils.dp2px(30.0F));
        tvCreator.setText(detail.getCreatorNick());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The timestamp is multiplied by 1000 because SimpleDateFormat takes milliseconds, so the
        // bean's value is treated as seconds.
        tvCreateTime.setText("于 " + sdf.format(detail.getCreateTimestamp() * 1000L) + " 贡献");

        // Passes this fragment as the UserActionListener that receives the loaded creator profile.
        new UserDetailPresenter(this).loadUserDetail(user.uid); // 用户信息

        if (detail.getCheckinPeopleAmount() > 0) {
            tvRunnerNum.setText(String.valueOf(detail.getCheckinPeopleAmount()));
            llRunner.setVisibility(View.VISIBLE);
        } else {
            llRunner.setVisibility(View.GONE);
        }

        List<String> imgs = null;
        // A parse failure is logged and treated the same as no images, which hides the image
        // strip.
        if(!TextUtils.isEmpty(detail.getImages())) {
            try {
                imgs = JSON.parseArray(detail.getImages(), String.class);
            } catch (Exception e) {
                e.printStackTrace();
                imgs = null;
            }
        }

        if (imgs != null && imgs.size() > 0) {
            rvImgs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvImgs.setAdapter(new SolnoLioImgAdapter(getContext(), imgs));
            // This tracks an analytics event on every onScrolled call, so one swipe can record
            // many events.
            rvImgs.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    new AnalyticsManager
                            .Builder<>()
                            .buildTrack("路线详情页-图片列表");
                }
            });
            llImgs.setVisibility(View.VISIBLE);
        } else {
            llImgs.setVisibility(View.GONE);
        }

        // The three tabs are, in pager order, the 30-day ranking, yesterday's ranking and the
        // route feed, all keyed by the route's domain id.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SolnoLioDetailRankFragment.newInstance(detail.getDomainId()));
        fragments.add(YesterdayRankFragment.newInstance(detail.getDomainId()));
        fragments.add(SolnoLioFeedFragmentV2.newInstance(detail.getDomainId()));

        pagerAdapter.setFragments(fragments);

        // Only a null extras hides the road-type row. A road type outside 1 to 4 leaves
        // tvRoadType's text unchanged.
        if(extras == null) {
            llRoadType.setVisibility(View.GONE);
        } else {
            if (extras.getRoadType() == 1) {
                tvRoadType.setText("塑胶跑道");
            } else if (extras.getRoadType() == 2) {
                tvRoadType.setText("柏油路面");
            } else if (extras.getRoadType() == 3) {
                tvRoadType.setText("公路");
            } else if (extras.getRoadType() == 4) {
                tvRoadType.setText("混合路面");
            }

            // The hours row needs both open and close times. For example, "06:00" and "22:00" give
            // "06:00-22:00".
            if (!TextUtils.isEmpty(extras.getOpenTime()) && !TextUtils.isEmpty(extras.getCloseTime())) {
                tvTime.setText(extras.getOpenTime() + "-" + extras.getCloseTime());
                showInfoRow(llTime);
            }
            /*展示门票信息*/
            if (extras.getTicket() > 0) {
                tvTicket.setText("门票" + extras.getTicket() + "元");
                showInfoRow(llTicket);
            }

            // Each facility key switches on at most one row through showInfoRow, in the order
            // checked here. Keys not listed are ignored, and a null or empty list adds nothing.
            List<String> facilities = extras.getFacilities();
            if (facilities != null && facilities.size() > 0) {
                if (facilities.contains("restroom")) {
                    showInfoRow(llWC);
                }
                if (facilities.contains("market")) {
                    showInfoRow(llDrink);
                }
                if (facilities.contains("storeroom")) {
                    showInfoRow(llBag);
                }
                if (facilities.contains("park")) {
                    showInfoRow(llPark);
                }
                if (facilities.contains("bus")) {
                    showInfoRow(llBus);
                }
                if (facilities.contains("metro")) {
                    showInfoRow(llMetro);
                }
                if (facilities.contains("sunshade")) {
                    showInfoRow(llSunLight);
                }
                if (facilities.contains("bathroom")) {
                    showInfoRow(llShower);
                }
            }

            // Night suggestions are tried after all facilities, so they appear only if the
            // three-row cap still has room.
            List<String> nightSuggestions = extras.getNightSuggestions();
            if (nightSuggestions != null && nightSuggestions.size() > 0) {
                if (nightSuggestions.contains("lights")) {
                    showInfoRow(llLight);
                }
                if (nightSuggestions.contains("fewPeople")) {
                    showInfoRow(llFewPeople);
                }
                if (nightSuggestions.contains("lotCar")) {
                    showInfoRow(llLotCar);
                }
            }
        }
    }

    public final void showInfoRow(View view) {
        // Caps the route-info rows at 3. The counter starts at 0, so up to three rows from time,
        // ticket, facilities or night suggestions are shown. They are tried in that order, so
        // later rows show only when earlier ones leave room. Raising the start value lowers the
        // cap, and lowering it lets more rows through.
        if (visibleRowCount >= 3) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        visibleRowCount++;
    }

    public void setOffsetListener(OnOffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    /**
     * Returns without change when there is no advert or image URL, so the advert block stays
     * hidden.
     */
    public void showAdvert(final Advert advert) {
        if (advert == null || TextUtils.isEmpty(advert.getImg_url())) {
            return;
        }
        ImageLoader.prepare();
        ImageLoader.load(advert.getImg_url(), iv_domain_advert);
        // A type above zero shows the corner badge, and zero or negative hides it.
        if (advert.getType() > 0) {
            iv_domain_advert_corner.setVisibility(View.VISIBLE);
        } else {
            iv_domain_advert_corner.setVisibility(View.GONE);
        }

        // A tap opens the jump URL through the TorvaDor router only when the URL is non-empty.
        // Otherwise only the click is tracked.
        iv_domain_advert.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (!TextUtils.isEmpty(advert.getJump_url())) {
                    TorvaDor.getInstance().startActivity(v.getContext(), advert.getJump_url());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Hiding the container is local to this view. No state records the dismissal, so a later
        // showAdvert call makes it visible again.
        iv_solnolio_advert_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                rl_domain_advert.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Shown last, after the image and both click handlers are in place.
        rl_domain_advert.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdvertsLoaded(List<Advert> adverts) {
        // A null or empty result changes nothing, including the tab row's visibility.
        if (adverts == null || adverts.size() == 0) {
            return;
        }

        // now is in seconds, and each ad's publish and unpublish times are compared against it
        // directly.
        long now = System.currentTimeMillis() / 1000L;

        int advertSize = adverts.size();

        // 移除不在投放时间内的广告
        for (int i = 0; i < advertSize; ++i) {
            Advert ad = adverts.get(i);
            // Removing at i shifts the next ad into slot i. Decrementing both i and the size
            // re-checks that slot. For example, with [expired, live], the expired ad is removed, i
            // returns to 0 and the live ad is checked. This removal changes the caller's list.
            if (now < ad.getPub_time() || now > ad.getDepub_time()) {
                adverts.remove(i);
                --advertSize;
                --i;
            }
        }

        // If every ad was outside its window, the method stops here and the tab row keeps its
        // previous visibility.
        if (adverts.size() == 0) {
            return;
        }

        // Ads are only shown when they match an entry in the route's own advert list.
        if (detail.getAdverts() == null || detail.getAdverts().size() <= 0) {
            return;
        }

        // Only the first remaining ad's type chooses the branch. This fits initAdverts, which
        // requests slots 23 and 24 separately.
        if (adverts.get(0).getAd_type() == 24) {
            // 与路线关联的活动广告
            List<Advert> onlineAdverts = new ArrayList<Advert>(); // 广告实体
            List<SolnoLioAdvert> onlineSolnoLioAdverts = new ArrayList<SolnoLioAdvert>(); // 路线广告
            for (int i = 0; i < adverts.size(); i++) {
                Advert ad = adverts.get(i);
                // The inner loop stops at the first route advert with the same id. Each loaded ad
                // therefore pairs with one route advert, and the two lists stay index-aligned.
                for (int j = 0; j < detail.getAdverts().size(); j++) {
                    SolnoLioAdvert solnolioAdvert = detail.getAdverts().get(j);
                    if (ad.getAd_id() == solnolioAdvert.getAdvertId()) {
                        onlineAdverts.add(ad);
                        onlineSolnoLioAdverts.add(solnolioAdvert);
                        break;
                    }
                }
            }
            // Only the first match is displayed. Its activity type 1 labels the tab as online, 2
            // as offline, and any other value leaves the label untouched.
            if (onlineAdverts.size() > 0 && onlineSolnoLioAdverts.size() > 0) {
                SolnoLioAdvert solnolioAdvert = onlineSolnoLioAdverts.get(0);
                this.showAdvert(onlineAdverts.get(0));
                if (solnolioAdvert.getActivityType() == 1) {
                    tv_domain_tab_activity.setText("线上活动");
                    tv_domain_tab_activity.setVisibility(View.VISIBLE);
                } else if (solnolioAdvert.getActivityType() == 2) {
                    tv_domain_tab_activity.setText("线下活动");
                    tv_domain_tab_activity.setVisibility(View.VISIBLE);
                }
            }
        } else if (adverts.get(0).getAd_type() == 23) {
            // 与路线关联的品牌广告
            List<Advert> brandAdverts = new ArrayList<Advert>();
            // Same id matching as the activity branch, but only the first matched brand image is
            // loaded into the tab.
            for (int i = 0; i < adverts.size(); i++) {
                Advert ad = adverts.get(i);
                for (int j = 0; j < detail.getAdverts().size(); j++) {
                    SolnoLioAdvert solnolioAdvert = detail.getAdverts().get(j);
                    if (ad.getAd_id() == solnolioAdvert.getAdvertId()) {
                        brandAdverts.add(ad);
                        break;
                    }
                }
            }

            if (brandAdverts.size() > 0) {
                ImageLoader.load(brandAdverts.get(0).getImg_url(), iv_domain_tab_brand);
                iv_domain_tab_brand.setVisibility(View.VISIBLE);
            }
        }

        // This runs after either branch, so a tab row shown by an earlier slot stays visible if
        // the later slot adds nothing to it.
        if (tv_domain_tab_activity.getVisibility() == View.VISIBLE || iv_domain_tab_brand.getVisibility() == View.VISIBLE) {
            rl_domain_tab.setVisibility(View.VISIBLE);
        } else {
            rl_domain_tab.setVisibility(View.GONE);
        }
    }

    /**
     * Intentionally empty. The fragment only reacts to onUserClick among the UserActionListener
     * callbacks.
     */
    @Override
    public void onUserStateChanged(UserDetail detail, int state) {

    }

    @Override
    public void onUserClick(UserDetail detail) {
        // A detail with no user leaves the partial avatar bound in setDetail in place.
        if (detail == null) return;
        UserInfo user = detail.user;
        if (user != null) {
            ivCreator.bindUser(user.toUser(), (float) ScreenUtils.dp2px(30.0F));
        }
    }

    @Override
    public void onUserAction(UserDetail detail, int action) {

    }

    @OnClick(R2.id.ll_creator)
    public void onCreatorClick(View view) {
        new AnalyticsManager
                .Builder<>()
                .buildTrack("路线详情页-贡献者");
        // Tracks the tap, then delegates to UserOnClickListener with the creator's uid.
        new UserOnClickListener(detail.getCreatorUid(), true).onClick(view);
    }

    @OnClick({R2.id.ll_desc})
    public void onDescClick(View view) {
        // Each click handler that reads detail returns early if no route has been bound yet.
        if (detail == null) return;
        SolnoLioInformationActivity.launch(getActivity(), detail.getDomainId());
        new AnalyticsManager
                .Builder<>()
                .buildTrack("路线详情页-更多");
    }

    @OnClick(R2.id.ll_location)
    public void onLocatioonClick(View view) {
        if (detail == null) {
            return;
        }

        new AnalyticsManager
                .Builder<>()
                .buildTrack("路线详情页-导航");

        double[] latLngDoubles = detail.getLocationLatLng();
        // The stored point is GCJ-02. It is converted to WGS-84 before being handed to the
        // navigator, with index 0 as latitude and index 1 as longitude.
        double[] wgsDoubles = CoordinateTransform.gcj02ToWgs84Direct(latLngDoubles[0], latLngDoubles[1]);

        MapNavigator.navigate(getActivity(), wgsDoubles[0], wgsDoubles[1], detail.getName(), detail.getAddress());
    }

    @OnClick({R2.id.ll_runner})
    public void onRunnerClick(View view) {
        if (detail == null) {
            return;
        }

        // Opens the check-in list for this route. The event is tracked after the launch.
        SolnoLioCheckinActivity.launch(getActivity(), detail.getDomainId());
        new AnalyticsManager
                .Builder<>()
                .buildTrack("路线详情页-跑过的人");
    }

    @OnClick({R2.id.tv_start_run})
    public void onStartRunClick(View view) {
        AnalyticsManager.appClick("跑步路线详情页-开始跑步");

        // Starts a run through the run provider from the app's provider registry. This click does
        // not depend on the route being bound.
        ProviderManager.getRunProvider().startRun(getContext(), true);
    }

    @OnClick(R2.id.iv_fix)
    public void onFixClick(View view) {
        // The route id and name are appended as query parameters of the feedback form URL, and the
        // TorvaDor router opens it.
        String url = "https://activity.example/form/rbindex?rid="
                + detail.getDomainId() + "&rname=" + detail.getName();
        TorvaDor.getInstance().startActivity(view.getContext(), url);

        new AnalyticsManager
                .Builder<>()
                .buildTrack("路线详情页-反馈");
    }

    @OnClick(R2.id.cl_smart_track)
    public void onSmartTrack(View view) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req launch = new WXLaunchMiniProgram.Req();
        launch.userName = "YOUR_MINI_PROGRAM_ID";
        // The mini program path carries the route id and the current user's uid, so a signed-in
        // user is needed here.
        launch.path = "/pages/trackDetail/trackDetail/index?domainId=" + detail.getDomainId() + "&uid=" + UserManager.getUserInfo().getUid();
        // In the WeChat SDK's constants, miniprogramType 2 is the preview build and 0 is the
        // release build. Debug mode therefore opens the preview.
        if (AppConfig.getDevMode().isDebug()) {
            launch.miniprogramType = 2;
        } else {
            launch.miniprogramType = 0;
        }
        wxApi.sendReq(launch);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the bindings here means no bound view may be touched after this point,
        // including by late callbacks.
        unbinder.unbind();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These lifecycle overrides only call super and then report the visibility change to the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public interface OnOffsetListener {
        /**
         * verticalOffset is 0 when the bar is fully expanded and grows more negative as it
         * collapses. It is -collapsedOffset or less once the title is hidden, and mapHeight is the
         * map cover's measured height.
         */
        void onOffsetChanged2(int verticalOffset, int collapsedOffset, int mapHeight);
    }

}
