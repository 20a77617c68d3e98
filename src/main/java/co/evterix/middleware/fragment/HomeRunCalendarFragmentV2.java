/*
 * Shows a three-page month pager (previous, current and next month) over one date range, filled
 * with trainings, online marathons, run records and bet runs taken from providers. Each source has
 * a list field that the reload method or an EventBus handler replaces. After that, refreshData
 * merges all four lists on an IO thread into calendar dates and posts them to calendarData, whose
 * observer pushes them to every page fragment. resetDateRange must run before reloadAllData and
 * refreshData, because both read rangeStart, rangeEnd and dateRange; onResume repeats this order
 * when the month changes.
 */
package co.evterix.middleware.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.evterix.app.bean.PublicDateOLMarathon;
import co.evterix.app.bean.PublicDateTraining;
import co.evterix.app.bean.bet.PublicDateBetRun;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.domain.RunRecord;
import co.evterix.marathon.viewmodel.OLMarathonViewModel;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.HomeCalendarDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.provider.BetProvider2;
import app.provider.MarathonProvider2;
import app.provider.ProviderManager;
import app.provider.RecordProvider;
import app.provider.TrainingProvider2;
import app.run.advert.CalendarBuilder;
import app.model.holder.pair.TrainPlanLoadedEvent;
import app.model.holder.sentinel.RecordLoadedEvent;
import app.model.holder.stub.BetRunLoadedEvent;
import app.model.holder.tag.OLMarathonListLoadedEvent;
import app.rx.SafeSubscriber;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import training.model.TrainPlanTerminatedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;

public class HomeRunCalendarFragmentV2 extends HomeSubFragment {

    /**
     * Tells a host that loading has finished; onViewCreated calls setRefreshing(false) once setup
     * is complete.
     */
    public interface RefreshListener {
        public void setRefreshing(boolean refreshing);
    }

    public static HomeRunCalendarFragmentV2 newInstance() {
        return new HomeRunCalendarFragmentV2();
    }

    public Unbinder unbinder;

    @BindView(R.id.viewPager)
    public ViewPager mViewPager;

    @BindView(R.id.tv_date)
    public TextView tv_date;

    @BindView(R.id.iv_arrow_left)
    public View iv_arrow_left;

    @BindView(R.id.iv_arrow_right)
    public View iv_arrow_right;

    public MonthPagerAdapter pagerAdapter;
    public CalendarBuilder dateRange;

    public TrainingProvider2 trainService;
    public MarathonProvider2 marathonService;
    public RecordProvider recordService;
    public BetProvider2 betService;

    /**
     * Epoch milliseconds bounding the three shown months, set by resetDateRange and passed to
     * every range query on the providers.
     */
    public long rangeStart;
    public long rangeEnd;

    public List<PublicDateTraining> trainings = new ArrayList<>();
    public List<PublicDateOLMarathon> olMarathons = new ArrayList<>();
    public List<RunRecord> records = new ArrayList<>();
    public List<PublicDateBetRun> betRuns = new ArrayList<>();

    /**
     * Set after each successful refresh; onResume compares it with today to decide whether the
     * dates are stale.
     */
    public DateTime lastRefreshTime;
    public MutableLiveData<List<HomeCalendarDate>> calendarData = new MutableLiveData<>();
    public OLMarathonViewModel marathonViewModel;

    public RefreshListener refreshListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trainService = ProviderManager.trainingProvider();
        marathonService = ProviderManager.marathonProvider();
        recordService = ProviderManager.recordProvider();
        betService = ProviderManager.betProvider();

        // The observer uses pagerAdapter, which exists only after onViewCreated; values are posted
        // only by refreshData, which is first called after the adapter is set.
        calendarData.observe(this, new CalendarDataObserver());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_tab_run_calendar_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // 日期范围覆盖上一月、当月、下一月三页
        resetDateRange();
        // Providers are queried with the range just computed, so this call must follow
        // resetDateRange.
        reloadAllData();

        pagerAdapter = new MonthPagerAdapter(getChildFragmentManager());
        mViewPager.addOnPageChangeListener(new MonthPageChangeListener());
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three month pages alive, so the data observer can reach each of
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(1);// 默认定位到当前月份

        // 分发到UI
        refreshData();

        marathonViewModel = ViewModelProviders.of(this).get(OLMarathonViewModel.class);
        marathonViewModel.getMergedList().observe(this, new OLMarathonDataObserver());
        // Changes to the merged marathon list reach OLMarathonDataObserver, which re-queries
        // marathons in range just as the EventBus event does.
        marathonViewModel.mergeLists();

        betService.refresh();

        // Registered here and unregistered in onDestroyView before unbinding, so the event
        // handlers run only while the bound views exist.
        EventBus.getDefault().register(this);

        if (refreshListener != null) {
            refreshListener.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the day has changed, the dates are rebuilt. If the month has also changed, the
        // range and provider data are reset first; for example, a refresh on 31 March resumed on 1
        // April resets the range.
        if (lastRefreshTime != null && lastRefreshTime.getDayOfYear() != org.joda.time.DateTime.now().getDayOfYear()) {
            if (lastRefreshTime.getMonthOfYear() != org.joda.time.DateTime.now().getMonthOfYear()) {
                resetDateRange();
                reloadAllData();
            }
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick(R.id.iv_arrow_left)
    public void onArrowLeft(View view) {
        // ViewPager clamps indices outside 0 to 2, and the page listener hides the arrow at either
        // end.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.iv_arrow_right)
    public void onArrowRight(View view) {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBetRunLoadedEvent(BetRunLoadedEvent event) {
        // Bet runs are not filtered by rangeStart and rangeEnd, unlike the other three sources.
        betRuns = betService.getDateBetRuns();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOLMarathonListLoadedEvent(OLMarathonListLoadedEvent event) {
        olMarathons = marathonService.getMarathons(rangeStart, rangeEnd);
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordLoadedEvent(RecordLoadedEvent event) {
        records = recordService.getRecords(rangeStart, rangeEnd);
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainPlanLoadedEvent(TrainPlanLoadedEvent event) {
        trainings = trainService.getTrainings(rangeStart, rangeEnd);
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainTerminalEvent(TrainPlanTerminatedEvent event) {
        // A terminated plan clears all trainings instead of querying the provider again.
        trainings = new ArrayList<>();
        refreshData();
    }

    /**
     * Each call rebuilds the whole calendar from the four current lists on an IO thread. The
     * result reaches calendarData on the main thread, and lastRefreshTime changes only when
     * building succeeds.
     */
    public final void refreshData() {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(integer -> dateRange.buildCalendarDates(trainings, olMarathons, records, betRuns))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<HomeCalendarDate>>() {
                    @Override
                    public void onNext(List<HomeCalendarDate> homeCalendarDates) {
                        calendarData.postValue(homeCalendarDates);
                        lastRefreshTime = DateTime.now();
                    }
                });
    }

    public final void resetDateRange() {
        DateTime currentDateTime = DateTime.now();
        // On 15 May, rangeStart is 1 April 00:00 and rangeEnd is 30 June 23:59:59, one second
        // before 1 July, covering the previous, current and next month.
        rangeStart = currentDateTime.plusMonths(-1).withDayOfMonth(1).withTimeAtStartOfDay().getMillis();
        rangeEnd = currentDateTime.plusMonths(2).withDayOfMonth(1).withTimeAtStartOfDay().minusSeconds(1).getMillis();
        String str = currentDateTime.toString("yyyy年MM月");
        // In English, the month name comes from calendar_months_of_year indexed by the month
        // number 1 to 12, followed by a dot and the year; otherwise the Chinese year-month form is
        // shown.
        String iMonthDate = SystemUtils.isEnglishLanguageType() ? ResourceUtils.getStringArray(R.array.calendar_months_of_year)[Integer.parseInt(currentDateTime.toString("MM"))] + "." + currentDateTime.toString("yyyy") : str;
        tv_date.setText(iMonthDate);

        // CalendarBuilder is recreated with the new bounds, so refreshData builds dates for the
        // same range the providers were queried with.
        dateRange = new CalendarBuilder(new DateTime(rangeStart), new DateTime(rangeEnd));
    }

    public final void reloadAllData() {
        records = recordService.getRecords(rangeStart, rangeEnd);
        olMarathons = marathonService.getMarathons(rangeStart, rangeEnd);
        trainings = trainService.getTrainings(rangeStart, rangeEnd);
        betRuns = betService.getDateBetRuns();
    }

    /**
     * 重置到当月的监听
     */
    public class ResetToTodayListener implements HomeSingleCalendarFragment.OnDateActionListener {

        @Override
        public void onDateAction(View view) {
            // Position 1 is always the current month, since the page offsets are -1, 0 and 1.
            mViewPager.setCurrentItem(1);
            pagerAdapter.getItem(1).refreshNextMonth();
        }
    }

    public class MonthPagerAdapter extends FragmentPagerAdapter {

        /**
         * Lets getItem and the data observer reach the instance the pager actually shows.
         */
        public Map<Integer, HomeSingleCalendarFragment> itemCache = new HashMap<>();

        public MonthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public HomeSingleCalendarFragment getItem(int position) {
            if (!itemCache.containsKey(position)) {
                HomeSingleCalendarFragment singleFragment = HomeSingleCalendarFragment.newInstance(position);
                singleFragment.setListener(new ResetToTodayListener());
                itemCache.put(position, singleFragment);
            }
            return itemCache.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // instantiateItem may return a fragment restored by the FragmentManager rather than
            // one from getItem, so the listener is attached again and the cache entry replaced
            // with that instance.
            HomeSingleCalendarFragment singleFragment = (HomeSingleCalendarFragment) super.instantiateItem(container, position);
            singleFragment.setListener(new ResetToTodayListener());
            itemCache.put(position, singleFragment);
            return singleFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    public class MonthPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * Month offsets from the current month for pages 0, 1 and 2.
         */
        private final int[] dayOffsets = new int[]{-1, 0, 1};

        @Override
        public void onPageSelected(int position) {
            // On 20 May, page 0 shows April and page 2 shows June; the day is set to 1 before
            // adding months, so short months cannot shift the result.
            LocalDate currentDate = LocalDate.now().withDayOfMonth(1).plusMonths(dayOffsets[position]);
            String str = currentDate.toString("yyyy年MM月");
            String iMonthDate = SystemUtils.isEnglishLanguageType() ? ResourceUtils.getStringArray(R.array.calendar_months_of_year)[Integer.parseInt(currentDate.toString("MM"))] + "." + currentDate.toString("yyyy") : str;
            tv_date.setText(iMonthDate);

            iv_arrow_left.setVisibility(View.VISIBLE);
            iv_arrow_right.setVisibility(View.VISIBLE);
            // Both arrows are shown first, then the left one is hidden on the first page and the
            // right one on the last.
            if (position == 0) {
                iv_arrow_left.setVisibility(View.GONE);
            } else if (position == pagerAdapter.getCount() - 1) {
                iv_arrow_right.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 日历数据更新时，刷新每一页的日期区间和数据
     */
    public class CalendarDataObserver implements Observer<List<HomeCalendarDate>> {

        @Override
        public void onChanged(@Nullable List<HomeCalendarDate> homeCalendarDates) {
            // getItem creates and caches a fragment for any page not yet built, so every page
            // receives the dates.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                HomeSingleCalendarFragment singleFragment = pagerAdapter.getItem(i);
                if (singleFragment != null) {
                    singleFragment.computeRange();// 数据有变动，日期区间需要重新确定
                    singleFragment.publishDates(homeCalendarDates);
                }
            }
        }
    }

    public class OLMarathonDataObserver implements Observer<List<OLMarathonV2>> {

        @Override
        public void onChanged(@Nullable List<OLMarathonV2> olMarathonV2s) {
            // Reuses the EventBus handler, so a change in the marathon list re-queries marathons
            // in range and refreshes the calendar.
            onOLMarathonListLoadedEvent(new OLMarathonListLoadedEvent());
        }
    }

}
