/*
 * Shows a calendar of races: a horizontal strip of months above a ViewPager whose pages each list
 * one month's events, plus an advert carousel and a filter panel. showYearMonths receives the
 * months, sizes raceLists and scrollPositions to match, builds the strip and pager, and after a
 * delay jumps to the starting month. Selecting a page highlights and centres its month and, if
 * that month's list is still empty, asks the presenter for events. showGlobalEvents and showError
 * store the result and stop the spinner. Filter choices are held as disabled option views, turned
 * into strings by updateFilterState, and applied only when the panel's complete button is pressed.
 */
package co.evterix.app.ui.marathon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.advert.bean.Advert;
import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.YearMonthEntity;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.AutoCycleViewPager;
import co.evterix.app.widget.MySwipeRefreshLayout;
import co.evterix.talk.bean.GlobalEventEntity;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import advert.repo.AdvertRepository;
import app.analytics.NumberChineseConverter;
import app.analytics.PageTracker;
import app.event.ui.EventPresenter;
import app.event.ui.EventView;
import app.marathon.listener.MarathonTag;
import app.marathon.listener.MarathonYearView;
import app.rx.SafeSubscriber;
import app.util.CityNameUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.base.race.util.RaceNavigator;
import app.core.score.util.ScoreUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 赛事日历页
 */
@RouterActivity("event_calendar")
public class MarathonRaceListActivity extends AppCompactBaseActivity implements MarathonYearView, MarathonTag {
    /**
     * Every bound field below is filled by ButterKnife.bind in onCreate, so none may be touched
     * before that call.
     */
    @BindView(R.id.horizontal_race_months)
    public RecyclerView monthRV;
    @BindView(R.id.viewPager)
    public ViewPager contentVP;
    @BindView(R.id.tv_address_all)
    public TextView tv_address_all;
    @BindView(R.id.tv_address_internal)
    public TextView tv_address_internal;
    @BindView(R.id.tv_address_abroad)
    public TextView tv_address_abroad;
    @BindView(R.id.tv_state_all)
    public TextView tv_state_all;
    @BindView(R.id.tv_state_signup)
    public TextView tv_state_signup;
    @BindView(R.id.tv_project_all)
    public TextView tv_project_all;
    @BindView(R.id.tv_project_fullMarathon)
    public TextView tv_project_fullMarathon;
    @BindView(R.id.tv_project_halfMarathon)
    public TextView tv_project_halfMarathon;
    @BindView(R.id.tv_project_halfMarathonBelow)
    public TextView tv_project_halfMarathonBelow;
    @BindView(R.id.tv_project_halfToFullMarathon)
    public TextView tv_project_halfToFullMarathon;
    @BindView(R.id.tv_project_fullMarathonAbove)
    public TextView tv_project_fullMarathonAbove;
    @BindView(R.id.tv_reset)
    public TextView tv_reset;
    @BindView(R.id.fl_filter)
    public FrameLayout fl_filter;
    @BindView(R.id.tv_filter)
    public TextView tv_filter;
    @BindView(R.id.iv_filter_arrow)
    public ImageView iv_filter_arrow;
    @BindView(R.id.auto_cycle_view_pager)
    public AutoCycleViewPager auto_cycle_view_pager;

    /**
     * Receives month-list and event requests; it is built in onCreate with this activity as its
     * view.
     */
    public EventView presenter;
    /**
     * Requested month and year, read from the launching Intent and 0 when absent; showYearMonths
     * opens on the entry matching both.
     */
    public int month;
    public int year;

    /**
     * Months shown in the strip and the pager; raceLists and scrollPositions are indexed in step
     * with it.
     */
    public List<YearMonthEntity> months = new ArrayList<>();
    // 每月对应的赛事列表
    public List<List<GlobalEventEntity>> raceLists = new ArrayList<>();
    /**
     * First visible row for each month page, saved in destroyItem and restored in instantiateItem.
     */
    public List<Integer> scrollPositions = new ArrayList<>();
    /**
     * Adverts in the same order as the carousel images, so a carousel position indexes this list
     * directly; null until the fetch delivers.
     */
    public List<Advert> adverts;

    public RaceListPagerAdapter pagerAdapter;
    public MonthAdapter monthAdapter;

    public int screenWidth;
    /**
     * Page to open first; it stays 6 when no month matches the requested year and month.
     */
    public int initialMonthIndex = 6;
    public LinearLayoutManager layoutManager;

    /**
     * True until the first onPageSelected, which then defers its load by 500 ms.
     */
    public boolean delayPageLoad = true;

    //全部选中传递的字符串参数
    public String addressFilter = "all";
    /**
     * The triple "all", "allStatus", "all" means no filtering, and applyFilter, updateResetButton
     * and onRefresh all test for exactly that triple.
     */
    public String stateFilter = "allStatus";
    public String projectFilter = "all";

    /**
     * 上次点击筛选时，传递的参数
     */
    public String lastAddressFilter = "";
    /**
     * These start as "" so they never equal a real filter string, which keeps the first loadRaces
     * call from being skipped.
     */
    public String lastStateFilter = "";
    public String lastProjectFilter = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_marathon_racelist);
        getSwipeBackLayout().setEnableGesture(false);
        setTitle(getString(R.string.race_calendar));
        // Views must be bound before the presenter and carousel calls below use them.
        ButterKnife.bind(this);
        presenter = new EventPresenter(this);
        initScreenWidth();
        month = getIntent().getIntExtra("month", 0);
        year = getIntent().getIntExtra("year", 0);

        // showYearMonths is the view callback that builds the strip and pager once the months are
        // known.
        presenter.showRecentMonths();

        auto_cycle_view_pager.setViewHeightScale(2.0833333f);
        auto_cycle_view_pager.startAutoCycle(5000);

        // The fetch runs on the io scheduler and the result is applied on the main thread.
        addRxTask(Observable.create((Observable.OnSubscribe<List<Advert>>) MarathonRaceListActivity::fetchAdverts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<List<Advert>>() {
                    @Override
                    public void onNext(List<Advert> adverts) {
                        MarathonRaceListActivity.this.adverts = adverts;
                        List<AutoCycleViewPager.ImageItem> list = new ArrayList<>();
                        // Each advert becomes one carousel item in list order, which keeps
                        // carousel positions aligned with the adverts list used by the click
                        // listener.
                        for (Advert advert : adverts) {
                            list.add(new AutoCycleViewPager.ImageItem(advert.getImg_url(), "赛事", advert.getAd_title(), advert.getExposure_url(), String.valueOf(advert.getAd_id())));
                        }
                        auto_cycle_view_pager.setImageUrls(list);
                    }
                }));

        // Clicks that arrive before the adverts are ignored, and an advert with an empty jump URL
        // does nothing.
        auto_cycle_view_pager.setOnItemClickListener(position -> {
            if (adverts != null) {
                Advert advert = adverts.get(position);
                if (!TextUtils.isEmpty(advert.getJump_url())) {
                    TorvaDor.getInstance().startActivity(getContext(), advert.getJump_url());
                }
            }
        });
        //初始化筛选的select状态
        resetFilters();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title "search" is the key that onOptionsItemSelected matches on.
        menu.add("search").setIcon(R.drawable.icon_crewv25_search)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        auto_cycle_view_pager.stopAutoCycle();
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals("search")) {
            new AnalyticsManager.Builder<>().buildTrack("赛事日历-搜索");
            startActivity(new Intent(this, MarathonRaceSearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    /**
     * 显示可选的年月列表
     */
    @Override
    public void showYearMonths(List<YearMonthEntity> months) {
        // A null list leaves the pager unbuilt, so pagerAdapter stays null.
        this.months = months;

        if (months != null) {
            // One empty race list and a zero scroll offset are appended per month, so all three
            // lists share indices. If several entries match year and month, the last one wins.
            for (int i = 0; i < months.size(); i++) {
                YearMonthEntity m = months.get(i);
                if (m.getYear() == year && m.getMonth() == month) {
                    initialMonthIndex = i;
                }
                raceLists.add(new ArrayList<GlobalEventEntity>());
                scrollPositions.add(0);
            }
            setupMonthList(months);
            initContentPager();
            // Page 0 is already current, so the delayed setCurrentItem in initContentPager raises
            // no onPageSelected, and the first month's load is started here instead. All three
            // page adapters start with selected position 0, so refreshAdapter finds one of them.
            if (initialMonthIndex == 0) {
                pagerAdapter.refreshAdapter(initialMonthIndex, true);
            }
        }
    }

    /**
     * 初始化赛事月份列表
     */
    public final void setupMonthList(final List<YearMonthEntity> months) {
        // The manager is kept in layoutManager because centerMonth uses it to locate month views.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        monthRV.setLayoutManager(layoutManager);
        monthAdapter = new MonthAdapter(months);
        monthAdapter.bindListener(this);
        monthRV.setAdapter(monthAdapter);
    }

    /**
     * 根据过滤条件，重新加载
     */
    public final void applyFilter() {
        // With every filter at its default, the current month is reloaded through onRefresh, which
        // clears queryStartDate. Otherwise loadRaces sends a filtered request for the page on
        // screen.
        if (addressFilter.equals("all") && stateFilter.equals("allStatus") && projectFilter.equals("all")) {
            pagerAdapter.onRefresh(); // 切换到全部
        } else {
            int index = contentVP.getCurrentItem();
            YearMonthEntity ym = months.get(index);
            loadRaces(index, ym.getYear(), ym.getMonth());
        }

    }

    /**
     * 更新过滤条件
     */
    public final void updateFilterState() {
        // In each group the chosen option is the disabled one. An enabled "all" together with an
        // enabled "abroad" means "internal" is chosen.
        addressFilter = !tv_address_all.isEnabled() ? "all" : (!tv_address_abroad.isEnabled() ? "abroad" : "internal");
        stateFilter = !tv_state_all.isEnabled() ? "allStatus" : "signUp";
        // If every project option were enabled, projectFilter would keep its previous value;
        // resetFilters and updateProjectFilter each leave exactly one option disabled.
        if (!tv_project_all.isEnabled()) {
            projectFilter = "all";
        } else if (!tv_project_fullMarathon.isEnabled()) {
            projectFilter = "fullMarathon";
        } else if (!tv_project_halfMarathon.isEnabled()) {
            projectFilter = "halfMarathon";
        } else if (!tv_project_halfMarathonBelow.isEnabled()) {
            projectFilter = "halfMarathonBelow";
        } else if (!tv_project_halfToFullMarathon.isEnabled()) {
            projectFilter = "halfToFullMarathon";
        } else if (!tv_project_fullMarathonAbove.isEnabled()) {
            projectFilter = "fullMarathonAbove";
        }
        String toast = "举办地：" + addressFilter + "; 状态：" + stateFilter + "; 赛事项目：" + projectFilter;
    }

    /**
     * 收起筛选栏
     */
    public final void hideFilter() {
        fl_filter.setVisibility(View.GONE);
        iv_filter_arrow.setImageResource(android.R.drawable.arrow_down_float);
        tv_filter.setText("筛选");
    }

    public final void initScreenWidth() {
        // Cached once here; centerMonth uses it as the reference for the horizontal centre.
        screenWidth = ScreenUtils.getScreenWidth(this);
    }

    /**
     * 初始化内容列表，每页ViewPager为一个月的赛事列表
     */
    public final void initContentPager() {
        pagerAdapter = new RaceListPagerAdapter(this);
        contentVP.setAdapter(pagerAdapter);
        contentVP.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Positions 0 to 12 map to calendar_month_2_1 through calendar_month_2_13; any
                // other position keeps calendar_month_2_7.
                String str = "calendar_month_2_7";
                switch (position) {
                    case 0:
                        str = "calendar_month_2_1";
                        break;
                    case 1:
                        str = "calendar_month_2_2";
                        break;
                    case 2:
                        str = "calendar_month_2_3";
                        break;
                    case 3:
                        str = "calendar_month_2_4";
                        break;
                    case 4:
                        str = "calendar_month_2_5";
                        break;
                    case 5:
                        str = "calendar_month_2_6";
                        break;
                    case 6:
                        str = "calendar_month_2_7";
                        break;
                    case 7:
                        str = "calendar_month_2_8";
                        break;
                    case 8:
                        str = "calendar_month_2_9";
                        break;
                    case 9:
                        str = "calendar_month_2_10";
                        break;
                    case 10:
                        str = "calendar_month_2_11";
                        break;
                    case 11:
                        str = "calendar_month_2_12";
                        break;
                    case 12:
                        str = "calendar_month_2_13";
                        break;
                }
                PageTracker.trackEvent(getContext(), str);
                // 更新月选中，并居中
                monthAdapter.setSelectedIndex(position);
                centerMonth(position);

                // Only the first page selection waits 500 ms before loading; later selections load
                // at once. This path covers both swipes and strip taps, since MonthClick also ends
                // in setCurrentItem.
                if (delayPageLoad) {
                    // 首次启动，第一页延迟加载
                    delayPageLoad = false;
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            pagerAdapter.refreshPage(position, true);
                        }
                    });
                } else {
                    pagerAdapter.refreshPage(position, true);
                }
            }
        });

        // 首次启动，延迟切换到初始月份
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                // The jump is made without animation. When initialMonthIndex is 0 no page change
                // is reported, and showYearMonths handles that case.
                contentVP.setCurrentItem(initialMonthIndex, false);
            }
        });
    }

    @OnClick({R.id.tv_address_all, R.id.tv_address_abroad, R.id.tv_address_internal, R.id.tv_state_all, R.id.tv_state_signup, R.id.tv_reset, R.id.tv_project_all,
            R.id.tv_project_fullMarathon, R.id.tv_project_halfMarathon, R.id.tv_project_halfMarathonBelow, R.id.tv_project_halfToFullMarathon, R.id.tv_project_fullMarathonAbove,
            R.id.ll_filter_btn, R.id.tv_complete, 2131297199})
    public void onViewClicked(View view) {
        // Each option tap only updates view states and the filter strings. No request is made
        // until tv_complete runs applyFilter.
        switch (view.getId()) {
            case R.id.tv_address_all:
            case R.id.tv_address_abroad:
            case R.id.tv_address_internal:
                updateAddressFilter(view);
                updateFilterState();//需要确定每个筛选项参数的更新
                updateResetButton();
                break;
            case R.id.tv_state_all:
            case R.id.tv_state_signup:
                updateStateFilter(view);
                updateFilterState();
                updateResetButton();
                break;
            case R.id.tv_project_all:
            case R.id.tv_project_fullMarathon:
            case R.id.tv_project_halfMarathon:
            case R.id.tv_project_halfMarathonBelow:
            case R.id.tv_project_halfToFullMarathon:
            case R.id.tv_project_fullMarathonAbove:
                updateProjectFilter(view);
                updateFilterState();
                updateResetButton();
                break;
            case R.id.tv_reset:
                resetFilters();
                updateResetButton();
                break;
            case R.id.ll_filter_btn:
                // The filter button toggles the panel according to its current visibility.
                if (fl_filter.getVisibility() == View.VISIBLE) {
                    hideFilter();
                } else {
                    showFilter(); // 显示过滤条件
                }
                break;
            case R.id.tv_complete:
                // Re-reads the filter strings before loading, then closes the panel.
                updateFilterState();
                applyFilter();
                hideFilter();
                break;
        }
    }



    public final void updateResetButton() {
        // The reset button is greyed and disabled only while all three filters are at their
        // defaults.
        if (addressFilter.equals("all") && stateFilter.equals("allStatus") && projectFilter.equals("all")) {
            tv_reset.setTextColor(ContextCompat.getColor(getContext(), R.color.TextTertiary));
            tv_reset.setEnabled(false);
        } else {
            tv_reset.setTextColor(ContextCompat.getColor(getContext(), R.color.TextPrimary));
            tv_reset.setEnabled(true);
        }
    }

    public final void resetFilters() {
        // A disabled option marks the selection, so the three "all" options are disabled and the
        // rest enabled, matching the default strings set below.
        tv_address_all.setEnabled(false);
        tv_address_abroad.setEnabled(true);
        tv_address_internal.setEnabled(true);
        tv_state_all.setEnabled(false);
        tv_state_signup.setEnabled(true);
        tv_project_all.setEnabled(false);
        tv_project_fullMarathon.setEnabled(true);
        tv_project_halfMarathon.setEnabled(true);
        tv_project_halfMarathonBelow.setEnabled(true);
        tv_project_halfToFullMarathon.setEnabled(true);
        tv_project_fullMarathonAbove.setEnabled(true);

        addressFilter = "all";
        stateFilter = "allStatus";
        projectFilter = "all";
    }

    /**
     * 选中的筛选项设为不可用，其余可用
     */
    public final void updateAddressFilter(View view) {
        tv_address_all.setEnabled(view.getId() != R.id.tv_address_all);
        tv_address_abroad.setEnabled(view.getId() != R.id.tv_address_abroad);
        tv_address_internal.setEnabled(view.getId() != R.id.tv_address_internal);
    }

    public final void updateStateFilter(View view) {
        tv_state_all.setEnabled(view.getId() != R.id.tv_state_all);
        tv_state_signup.setEnabled(view.getId() != R.id.tv_state_signup);
    }

    public final void updateProjectFilter(View view) {
        tv_project_all.setEnabled(view.getId() != R.id.tv_project_all);
        tv_project_fullMarathon.setEnabled(view.getId() != R.id.tv_project_fullMarathon);
        tv_project_halfMarathon.setEnabled(view.getId() != R.id.tv_project_halfMarathon);
        tv_project_halfMarathonBelow.setEnabled(view.getId() != R.id.tv_project_halfMarathonBelow);
        tv_project_halfToFullMarathon.setEnabled(view.getId() != R.id.tv_project_halfToFullMarathon);
        tv_project_fullMarathonAbove.setEnabled(view.getId() != R.id.tv_project_fullMarathonAbove);
    }

    /**
     * 显示筛选栏
     */
    public final void showFilter() {
        fl_filter.setVisibility(View.VISIBLE);
        iv_filter_arrow.setImageResource(android.R.drawable.arrow_up_float);
        tv_filter.setText("收起");
    }

    /**
     * Adapter for the horizontal month strip. selectedIndex marks the highlighted month, and a tap
     * on an item moves the pager.
     */
    public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {
        public List<YearMonthEntity> months;
        public MonthClick clickListener;
        /**
         * Index of the highlighted month, 0 until setSelectedIndex is called.
         */
        public int selectedIndex;

        public MonthAdapter(List<YearMonthEntity> months) {
            this.months = months;
            this.clickListener = new MonthClick();
        }

        @Override
        public int getItemCount() {
            return months.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            YearMonthEntity ym = months.get(position);
            // Recycled holders may carry the previous item's highlight and listener, so both are
            // reset before the item is drawn.
            holder.show_view.setVisibility(View.INVISIBLE);
            holder.ll_content.setOnClickListener(null);
            holder.tv_content.setAlpha(0.7f);

            if (ym != null) {
                // A year prefix appears only where the year differs from the previous entry: after
                // a 2023 month, a 2024 month reads "2024·" plus the month. Position 0 never gets a
                // prefix.
                if (position > 0 && months.get(position - 1) != null && months.get(position - 1).getYear() != ym.getYear()) {
                    holder.tv_content.setText(String.valueOf(ym.getYear()) + "·" + formatMonth(ym.getMonth()));
                } else {
                    holder.tv_content.setText(formatMonth(ym.getMonth()));
                }
                if (selectedIndex == position) {
                    holder.show_view.setVisibility(View.VISIBLE);
                    holder.tv_content.setAlpha(1f);
                }
                // The position is stored under the tv_content key and read back by MonthClick.
                holder.ll_content.setTag(R.id.tv_content, position);
                holder.ll_content.setOnClickListener(clickListener);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.view_marothon_racelist, null);
            return new ViewHolder(view);
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
            // Rebinds every item so that both the old and the new highlight are redrawn.
            notifyDataSetChanged();
        }

        // 此处不使用外部listener
        public final void bindListener(MarathonTag listener) {

        }

        /**
         * Holder for one month cell, with views bound from the inflated item in its constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_content)
            public TextView tv_content;
            @BindView(R.id.show_view)
            public View show_view;
            @BindView(R.id.ll_month)
            public LinearLayout ll_content;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public class MonthClick implements View.OnClickListener {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Selects the month and switches the pager without animation. onPageSelected then
                // repeats the selection, centres the month and loads the page.
                int index = (int) v.getTag(R.id.tv_content);
                setSelectedIndex(index);
                contentVP.setCurrentItem(index, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    /**
     * 格式化月份
     */
    public final String formatMonth(int month) {
        // Non-Chinese locales get a month abbreviation; Chinese locales get the month_format
        // string filled with the Chinese numeral.
        if (!CityNameUtils.isChineseLocale()) {
            return NumberChineseConverter.getMonthAbbreviation(month);
        }
        return getString(R.string.month_format, NumberChineseConverter.toChineseNumber(month));
    }

    /**
     * 滚动month列表使当前月居中
     *
     * @param position 月份角标
     */
    public void centerMonth(int position) {
        //第一步 如果当前child不在可见列表内则调用scrollToPosition
        if (layoutManager.findViewByPosition(position) == null) {
            monthRV.scrollToPosition(position);
        }

        //第二步 计算当前布局中的位置居中所需要的偏移量
        View child_select = layoutManager.findViewByPosition(position);
        // The view is null when the child is not laid out yet, and in that case no centring scroll
        // happens this time.
        if (child_select != null) {
            //先计算得到child_select的宽度
            int childWidth = child_select.getWidth();
            //然后我们必须得到当前child_select距离左边的距离
            int[] locations = new int[2];
            // Example: with screenWidth 1080 and a child 120 wide at x 700, distance is 540 - 700
            // - 60 = -220. smoothScrollBy(220) then moves the child left to x 480, so its centre
            // sits at 540.
            child_select.getLocationOnScreen(locations);//locations[0]代表x坐标
            //我们要得到child_select距离中间位置还有多远
            int distance = screenWidth / 2 - locations[0] - childWidth / 2;
            //第三步调用scrollBy使RecyclerView滚动
            monthRV.smoothScrollBy(-distance, 0);
        }
    }

    /**
     * Backs one month page's ListView. RaceListPagerAdapter creates three of these and reuses them
     * across months.
     */
    public class RaceListAdapter extends BaseAdapter implements View.OnClickListener {
        public Activity activity;
        public List<GlobalEventEntity> events = new ArrayList<>();
        /**
         * Holds the month page index this adapter currently shows, not a selected row. It is set
         * in instantiateItem, and refreshAdapter uses it to find the adapter for a month.
         */
        public int selectedPosition = 0;

        public RaceListAdapter(Activity activity) {
            this.activity = activity;
        }

        public void setEvents(List<GlobalEventEntity> events) {
            // The list is kept by reference, so replacing an entry in raceLists does not reach
            // this adapter until setEvents is called again.
            this.events = events;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return events.size();
        }

        @Override
        public GlobalEventEntity getItem(int position) {
            return events.get(position);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder = null;
            // Holders are stored in the row's tag, so recycled rows skip inflation and view
            // lookup.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.view_marathon_race, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            GlobalEventEntity event = events.get(position);
            int temp = position % 2;
            if (temp == 1) {
                holder.itemView.setBackgroundResource(R.color.gray_marathon_1);
            } else {
                holder.itemView.setBackgroundResource(R.color.gray_marathon_1);
            }
            if (event != null) {
                holder.tv_date.setText(formatDayOfMonth(event.getRaceDate()));

                //添加评分
                holder.mRcScore.setRating(ScoreUtils.toRating(event.getAvgScore()));
                holder.tv_event_score.setText(String.valueOf(event.getAvgScore()));
                holder.mTvNumber.setText("(" + event.getRuns() + "人跑过)");
                //如果跑过人数为0，不显示
                if (event.getRuns() == 0) {
                    holder.mTvNumber.setVisibility(View.GONE);
                } else {
                    holder.mTvNumber.setVisibility(View.VISIBLE);
                }
                // getMonthField returns Calendar's zero-based month, 0 for January, which is used
                // as an index into the month_en array.
                holder.tv_month.setText(ResourceUtils.getStringArray(R.array.month_en)[getMonthField(event.getRaceDate())]);
                // The location reads the country, a space, then the city, or "·" when there is no
                // city. An empty country leaves a leading space.
                StringBuilder locationText = new StringBuilder(TextUtils.isEmpty(event.getCountryName()) ? "" : event.getCountryName());
                locationText.append(" ").append(TextUtils.isEmpty(event.getCityName()) ? "·" : event.getCityName());
                holder.tv_location.setText(locationText);
                holder.tv_title.setText(event.getCnName() + " ");
                holder.tv_title.setCompoundDrawables(null, null, null, null);

                // The event is stored under R.id.content for onClick, and the adapter itself is
                // the click listener.
                holder.itemView.setTag(R.id.content, event);
                holder.itemView.setOnClickListener(this);

                if (event.getEventCategories() != null && event.getEventCategories().size() > 0) {
                    holder.ll_project_item.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    // Race types are joined with " / ": types A and B give "A / B".
                    for (int i = 0; i < event.getEventCategories().size(); i++) {
                        if (i != 0)
                            sb.append(" / ");
                        sb.append(event.getEventCategories().get(i).getRaceType());
                    }
                    holder.tv_event_categories.setText(sb.toString());
                } else {
                    holder.ll_project_item.setVisibility(View.INVISIBLE);
                }
                // The date and month labels show only on the first row and where the two-digit day
                // differs from the previous row, so consecutive events on the same day share one
                // label.
                if (position == 0 || !formatDayOfMonth(event.getRaceDate()).equals(formatDayOfMonth(events.get(position - 1).getRaceDate()))) {
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_month.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_date.setVisibility(View.INVISIBLE);
                    holder.tv_month.setVisibility(View.INVISIBLE);
                }

            }
            return view;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            GlobalEventEntity event = (GlobalEventEntity) v.getTag(R.id.content);
            // An event with id 0 is treated as an invalid link and only shows a toast; the filter
            // panel is closed either way.
            if (event != null && event.getId() != 0) {
                AnalyticsManager.appClick("赛事-赛事日历-赛事详情", String.valueOf(event.getId()), event.getCnName(), event.getJumpH5Url());
                RaceNavigator.openRace(activity, event.getId());
            } else {
                Toast.makeText(activity, R.string.illegal_link, Toast.LENGTH_SHORT).show();
            }
            // 关闭过滤条件显示
            hideFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Row holder; itemView is the whole row and carries the background, the event tag and the
         * click listener.
         */
        public class ViewHolder {
            public View itemView;
            @BindView(R.id.tv_title)
            public TextView tv_title;   // 赛事名称
            @BindView(R.id.tv_date)
            public TextView tv_date;    // 赛事日期
            @BindView(R.id.tv_month)
            public TextView tv_month;  // 赛事月份
            @BindView(R.id.tv_location)
            public TextView tv_location;    // 赛事地址
            @BindView(R.id.tv_event_categories)
            public TextView tv_event_categories;   // 赛事模式
            @BindView(R.id.ll_project_item)
            public LinearLayout ll_project_item;
            @BindView(R.id.rc_score)
            public RatingBar mRcScore;//评分条
            @BindView(R.id.tv_number)
            public TextView mTvNumber;//跑过人数
            @BindView(R.id.tv_event_score)
            public TextView tv_event_score;//赛事评分

            public ViewHolder(View view) {
                this.itemView = view;
                ButterKnife.bind(this, view);
            }
        }
    }

    // 加载赛事广告
    public static void fetchAdverts(Subscriber<? super List<Advert>> e) {
        // Runs on the io scheduler chosen in onCreate; it emits the repository's list once and
        // then completes.
        e.onNext(new AdvertRepository().getAdvertsType4());
        e.onCompleted();
    }

    /**
     * 获取举办时间 日
     */
    public static String formatDayOfMonth(long time) {
        // A ten-digit value is treated as seconds and scaled to milliseconds; any other length is
        // used as milliseconds. The day is read in the device's default time zone and zero-padded,
        // so 5 becomes "05".
        if (String.valueOf(time).length() == 10) {
            time *= 1000;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int day = c.get(Calendar.DAY_OF_MONTH);
        String dayStr = day < 10 ? "0" + day : day + "";
        return String.valueOf(dayStr);
    }


    /**
     * 获取举办时间 月
     */
    public static int getMonthField(long time) {
        // Uses the same seconds-to-milliseconds rule as formatDayOfMonth; the result is 0 to 11.
        if (String.valueOf(time).length() == 10) {
            time *= 1000;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.MONTH);
    }

    /**
     * 调用接口，请求每月的赛事数据
     *
     * @param index 月份角标
     */
    public final void loadRaces(int index, int year, int month) {
        // Dates are built as yyyyMMdd numbers. For year 2024 and month 3, start is 20240301, and
        // with a day count of 31 the end is 20240331.
        long start = Long.valueOf(year + String.format("%02d", month) + "01");
        long end = Long.valueOf(year + String.format("%02d", month) + TimeUtils.getDaysInMonth(year, month));

        // A request with the same range and the same three filters as the last one is skipped.
        // onRefresh sets queryStartDate to 0 on unfiltered loads, so a later filtered request for
        // that month is not taken for a repeat.
        if (start == queryStartDate && end == queryEndDate && lastAddressFilter.equals(addressFilter) && lastStateFilter.equals(stateFilter) && lastProjectFilter.equals(projectFilter)) {
            return;
        }

        queryStartDate = start;
        queryEndDate = end;
        lastAddressFilter = addressFilter;
        lastStateFilter = stateFilter;
        lastProjectFilter = projectFilter;
        presenter.loadEventsByRange(index, start, end, "0", addressFilter, stateFilter, projectFilter);
    }

    /**
     * Range of the last filtered request as yyyyMMdd numbers, 0 before any request.
     */
    public long queryStartDate;
    public long queryEndDate;

    /**
     * Serves one page per month while keeping only three page views, each a refresh layout that
     * wraps a ListView with its own RaceListAdapter.
     */
    public class RaceListPagerAdapter extends PagerAdapter implements SwipeRefreshLayout.OnRefreshListener {
        public List<MySwipeRefreshLayout> refreshLayouts = new ArrayList<>();
        public List<RaceListAdapter> adapters = new ArrayList<>();

        public RaceListPagerAdapter(Activity activity) {
            initPages();
        }

        public final MySwipeRefreshLayout createRefreshLayout() {
            // Pull-to-refresh is disabled. The spinner is driven only by refreshPage and
            // refreshAdapter, and this adapter receives onRefresh.
            MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) getLayoutInflater().inflate(R.layout.swipe_refresh_layout_list, null);
            ListView eventList = refreshLayout.findViewById(R.id.list);
            eventList.setSelector(android.R.color.transparent);
            eventList.setBackgroundColor(getResources().getColor(R.color.feed_bg));
            refreshLayout.setEnabled(false);
            refreshLayout.setOnRefreshListener(this);
            return refreshLayout;
        }

        public final void initPages() {
            // Creates exactly three page slots, indices 0 to 2.
            for (int i = 1; i < 4; i++) {
                RaceListAdapter adapter = new RaceListAdapter(MarathonRaceListActivity.this);
                adapters.add(adapter);

                MySwipeRefreshLayout refreshLayout = createRefreshLayout();
                refreshLayout.setEnabled(false); // 禁止下拉刷新
                refreshLayouts.add(refreshLayout);

                ListView eventList = refreshLayout.findViewById(R.id.list);
                eventList.setAdapter(adapter);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Saves the first visible row of the month that is leaving; the view itself stays in
            // the container for reuse.
            int index = position % 3;
            MySwipeRefreshLayout refreshLayout = refreshLayouts.get(index);
            ListView eventList = refreshLayout.findViewById(R.id.list);
            scrollPositions.set(position, eventList.getFirstVisiblePosition());
        }

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % 3; // 三页视图循环复用
            // With ViewPager's default offscreen limit of one, at most three consecutive pages are
            // alive, and consecutive positions fall into different slots: positions 4, 5 and 6 use
            // slots 1, 2 and 0.
            MySwipeRefreshLayout refreshLayout = refreshLayouts.get(index);
            RaceListAdapter adapter = adapters.get(index);
            if (refreshLayout == null) {
                refreshLayout = createRefreshLayout();
                refreshLayouts.add(index, refreshLayout);
            }
            if (adapter == null) {
                adapter = new RaceListAdapter(MarathonRaceListActivity.this);
                adapters.add(index, adapter);
            }
            if (refreshLayout.isRefreshing()) { // 刷新状态异常，停止刷新
                refreshLayout.setRefreshing(false);
            }
            // The slot's adapter is pointed at this month's list and remembers the month index for
            // refreshAdapter.
            adapter.setEvents(raceLists.get(position));
            adapter.setSelectedPosition(position);

            ListView eventList = refreshLayout.findViewById(R.id.list);
            // Restores the row saved when this month was last destroyed, or 0 for a month not yet
            // shown.
            eventList.setSelection(scrollPositions.get(position));

            // A slot's layout may still be attached from an earlier month, because destroyItem
            // never removes it.
            if (container.indexOfChild(refreshLayout) == -1) {
                container.addView(refreshLayout);
            }

            // The month position itself is the page key, and isViewFromObject maps it back to its
            // slot.
            return position;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            try {
                // Key 5 maps to slot 2, so only the layout at index 2 of refreshLayouts matches.
                int index = Integer.parseInt(obj.toString());
                return view == refreshLayouts.get(index % 3);
            } catch (Exception e) {
                RxJavaPluginUtils.handleException(e);
                return false;
            }
        }

        @Override
        public void onRefresh() {
            // Always reloads the page on screen. Unfiltered loads go to loadMonthEvents and zero
            // queryStartDate, so loadRaces' repeat check cannot match afterwards.
            int position = contentVP.getCurrentItem();
            YearMonthEntity ym = months.get(position);
            if (addressFilter.equals("all") && stateFilter.equals("allStatus") && projectFilter.equals("all")) {
                queryStartDate = 0;
                presenter.loadMonthEvents(position, ym.getYear(), ym.getMonth());
            } else {
                loadRaces(position, ym.getYear(), ym.getMonth());
            }
        }

        public final void refreshAdapter(int month, boolean refresh) {
            // Only an adapter currently showing this month is updated. If none is, the data waits
            // in raceLists until instantiateItem runs.
            for (RaceListAdapter adapter : adapters) {
                if (adapter.getSelectedPosition() == month) {
                    adapter.setEvents(raceLists.get(month));
                    refreshPage(month, refresh);
                    break;
                }
            }
        }

        /**
         * With refresh true this may start a load; with false it only stops a running spinner.
         */
        public final void refreshPage(int position, boolean refresh) {
            int index = position % 3;
            MySwipeRefreshLayout refreshLayout = refreshLayouts.get(index);
            if (refresh) { // 刷新列表
                // Only months whose stored list is empty are loaded. A filled month is not
                // requested again on reselection, while an empty month is requested each time it
                // is selected.
                if (raceLists.get(position).size() == 0) { // 如果该月没有赛事，刷新一次
                    refreshLayout.setRefreshing(true);
                    onRefresh();
                }
            } else { // 停止刷新
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public void showGlobalEvents(int month, List<GlobalEventEntity> events) {
        // An empty or null result shows a toast naming the month, or a generic one if that month
        // entry is null.
        if (events == null || events.size() == 0) {
            YearMonthEntity entity = months.get(month);
            if (entity != null)
                showToast(getString(R.string.no_race_this_month, formatMonth(entity.getMonth()))); // 提示月份没有赛事
            else
                showToast(getString(R.string.no_races));
        }
        // Null is stored as an empty list, so refreshPage's size check always has a list to read.
        raceLists.set(month, events != null ? events : new ArrayList<GlobalEventEntity>());
        // Passing false stops the page's spinner once its adapter has the new list.
        pagerAdapter.refreshAdapter(month, false);
    }

    @Override
    public void showError(int month, String msg) {
        showToast("" + msg);
        // Stops the spinner without changing the stored list.
        pagerAdapter.refreshAdapter(month, false);
    }
}
