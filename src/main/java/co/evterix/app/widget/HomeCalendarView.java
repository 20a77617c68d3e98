/*
 * Shows a month calendar on the home screen and feeds its CalendarView four collections: the
 * day-number grid, days with run records, days with marathons and days with training plans. The
 * data comes from several sources. Marathons arrive through showRaces from MarathonPresenter and
 * from MarathonCache. Run records come from the local record service, with a network reload
 * through loadRecords when the month is empty. Training plans arrive as TrainDetailBundle events
 * on the EventBus. Each source replaces or merges its own field and then calls updateCalendarData,
 * which passes the current state of all four fields, so arrival order does not matter. Marker taps
 * go through BoundaryListener to dialogs, which report back through TrainCalendarCallback.
 */
package co.evterix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.db.MyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.eventbus.HomeCalendarEvent;
import co.evterix.training.bean.TrainDetailPlanData;
import co.evterix.training.service.TrainingService;
import co.evterix.training.ui.viewHolder.TrainCalendarVH;

import com.torvador.GComponentCenter;

import io.reactivex.ObservableEmitter;
import reactive.interop.DefaultCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.api.misc.RunRecordApi;
import app.event.ui.MarathonPresenter;
import app.loading.NoOpLoadingView;
import app.marathon.cache.MarathonCache;
import app.marathon.dialog.OnlineTipDialog;
import app.marathon.listener.OlMarathonCallback;
import app.rx.SafeSubscriber;
import app.analytics.PageTracker;
import app.prefs.HomePrefs;
import app.route2.RecordStats;
import app.training.ui.dialog.TrainCalendarDialog;
import app.util.BuildConfigReader;
import app.util.DistanceUnits;
import app.util.FontUtil;
import app.widget.dialog.picker.CalendarPopup;
import training.model.TrainDetailBundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 首页 日历
 */
public class HomeCalendarView extends LinearLayout implements OlMarathonCallback {

    /**
     * onTrainPlansLoaded fires after each plan event with the filtered map. onRecordsLoaded is
     * called from showRaces once marathon days are mapped. onDataLoadFinish fires only after a
     * network record reload.
     */
    public interface DataLoadListener {
        void onTrainPlansLoaded(Map<Integer, TrainDetailPlanData> trainPlans);

        void onRecordsLoaded();

        void onDataLoadFinish();
    }

    public class BoundaryListener implements CalendarView.OnBoundaryListener {

        @Override
        public void onBoundaryClick(CalendarView.Boundary boundary) {
            // Type 1 opens the marathon dialog, 2 opens the plan dialog, 3 is only tracked, 4
            // opens CalendarPopup for the whole boundary, and any other value is tracked as other.
            switch (boundary.type) {
                case 1:
                    showMarathonDialogFor(boundary.olMarathon, boundary.dateDay);
                    PageTracker.trackEvent(getContext(), "CALENDAR_MARATHON");
                    break;
                case 2:
                    showTrainPlanDialog(boundary.trainPlan);
                    break;
                case 3:
                    PageTracker.trackEvent(getContext(), "CALENDAR_RECORD");
                    break;
                case 4:
                    showBoundaryDialog(boundary);
                    break;
                default:
                    PageTracker.trackEvent(getContext(), "CALENDAR_OTHER");
                    break;
            }
            // Tracked in addition to the type event whenever dateDay equals the day of month
            // captured at construction.
            if (boundary.dateDay == today) {
                PageTracker.trackEvent(getContext(), "CALENDAR_TODAY");
            }
        }
    }

    @BindView(R.id.calendar)
    public CalendarView calendarView;
    @BindView(R.id.view_olmarathon_tips_dot)
    public View view_olmarathon_tips_dot;
    @BindView(R.id.layout_calendar_tips_r)
    public View layout_calendar_tips_r;
    @BindView(R.id.tv_month_total_dis)
    public TextView tv_month_total_dis;
    @BindView(R.id.layout_calendar)
    public View layout_calendar;
    @BindView(R.id.tv_year_month)
    public TextView tv_year_month;

    /**
     * 42 cells give six rows of seven days, matching the Monday-first grid built by
     * buildDayNumbers.
     */
    public int[] daysArray = new int[42]; // 日期数字。用于日历选择。index: 0 ~ (len - 1)
    public List<Integer> recordDays = new ArrayList<>(); // 有跑步记录的日期。
    public SparseArray<OLMarathonV2> marathonMap = new SparseArray<>(); // 有马拉松的日期
    public Map<Integer, TrainDetailPlanData> filteredTrainPlans = new HashMap<>(); // 有训练剧目的日期
    public Map<Integer, TrainDetailPlanData> allTrainPlans = new HashMap<>(); // 训练剧目的日期
    public DataLoadListener dataLoadListener;

    public TrainCalendarDialog trainPlanDialog; // 训练剧目弹窗
    public Dialog boundaryDialog = null; // 点击marker更多时的弹出窗
    public String planName = "";

    // 是否已经开启训练计划服务
    public boolean serviceStarted = false;

    public HomePrefs calendarState = new HomePrefs();
    /**
     * year, month (1 to 12) and today (day of month) are set once in the constructor and never
     * advanced, so every query and comparison below uses the month in which the view was created.
     */
    public int year;
    public int month;
    public int today;

    @Override
    public void showHistory(List<OLMarathonV2> olMarathons) {
        // 不处理
    }

    @Override
    public void showRaces(List<OLMarathonV2> olMarathons) {
        // raceStartTime is in seconds. beginDay and endDay divide by 86400 and so count whole UTC
        // days, while cal splits the start time in the device's time zone.
        Calendar cal = Calendar.getInstance();
        for (OLMarathonV2 o : olMarathons) {
            cal.setTimeInMillis(o.raceStartTime * 1000L);
            long beginDay = o.raceStartTime / 3600L / 24L;
            long endDay = o.raceEndTime / 3600L / 24L;
            long days = endDay - beginDay;

            int paramYear = cal.get(Calendar.YEAR);
            int paramMonth = cal.get(Calendar.MONTH) + 1;
            // Only races starting in the displayed month are mapped. A race starting on day 10
            // with days 3 marks days 10, 11 and 12; with days 0 or 1 only the start day is marked.
            // A later race overwrites an earlier one on a shared day.
            if (paramYear == year && paramMonth == month) {
                int day = cal.get(Calendar.DAY_OF_MONTH);
                marathonMap.put(day, o);
                if (days > 1) {
                    for (int i = 0; i < days; i++) {
                        marathonMap.put(day + i, o);
                    }
                }
            }
        }
        // The calendar is redrawn first; then today's marathon, if any, is selected, today is
        // stored as the last marathon update day, and the listener is notified.
        updateCalendarData();
        if (marathonMap.indexOfKey(today) >= 0) {
            selectMarathon(marathonMap.get(today));
        }

        calendarState.setOlmarathonUpdateDay(today);
        if (dataLoadListener != null) {
            dataLoadListener.onRecordsLoaded();
        }
    }

    public HomeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The presenter receives this view as its OlMarathonCallback; no reference to it is kept
        // here.
        new MarathonPresenter(this, new NoOpLoadingView());

        // debug模式下才重新updateOlMarathon
        if (BuildConfigReader.isDebugMode()) {
            calendarState.setOlmarathonUpdateDay(-1);
        }

        // getMonth is treated as 0-based, so 1 is added to match the 1-based paramMonth compared
        // in showRaces.
        co.evterix.training.bean.JRDate JRDate = new co.evterix.training.bean.JRDate(System.currentTimeMillis());
        year = JRDate.getYear();
        month = JRDate.getMonth() + 1;
        today = JRDate.getDayOfMonth();

        // initView must run first, since it binds the fields that every later update writes to.
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is guarded because the constructor has already registered, and EventBus
        // throws when the same subscriber is registered twice; after a detach, this re-subscribes
        // on reattach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeCalendarEvent(HomeCalendarEvent event) {
        // Action 1 clears the flag, so the next startTrainingService call starts the service
        // again.
        if (event.getAction() == 1) {
            serviceStarted = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainDetailPlanViewModelEvent(TrainDetailBundle bundle) {
        // Each event replaces the plan name and the whole plan map; only filteredTrainPlans
        // reaches the calendar and the listener.
        planName = bundle.getRemark();
        allTrainPlans = bundle.getTrainDetails();

        // 训练类型为2的计划不显示在首页日历
        filteredTrainPlans = new HashMap<>();
        for (Integer key : allTrainPlans.keySet()) {
            TrainDetailPlanData data = allTrainPlans.get(key);
            if (data.getTrainType() != 2) {
                filteredTrainPlans.put(key, data);
            }
        }

        updateCalendarData();
        if (dataLoadListener != null) {
            dataLoadListener.onTrainPlansLoaded(filteredTrainPlans);
        }
    }

    public void setOnDataLoadFinishListener(DataLoadListener listener) {
        dataLoadListener = listener;
    }

    public final void setCalendarVisible(boolean show) {
        // Showing the calendar also stores today as the tips marker and hides the tips dot; hiding
        // it swaps the header text for the tips string.
        if (show) {
            layout_calendar.setVisibility(View.VISIBLE);
            tv_year_month.setText(getContext().getString(R.string._year_month, String.valueOf(year), String.valueOf(month)));
            calendarState.setShowCalendar(true);
            calendarState.setOlmarathonIdTips(today);
            view_olmarathon_tips_dot.setVisibility(View.GONE);
        } else {
            layout_calendar.setVisibility(View.GONE);
            tv_year_month.setText(R.string.profile_calendar_tips);
            calendarState.setShowCalendar(false);
        }
    }

    public void startTrainingService() {
        if (!serviceStarted) {
            Intent serviceIntent = new Intent(getContext(), TrainingService.class);
            try {
                getContext().startService(serviceIntent);
            } catch (Exception pE) {
                pE.printStackTrace();
            }
            // The flag is set even when startService threw, so a failed start is not retried until
            // an action 1 event clears it.
            serviceStarted = true;
        }
    }

    public final void updateCalendarData() {
        calendarView.updateData(daysArray,
                recordDays,
                marathonMap,
                filteredTrainPlans);
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_calendar, this);
        // Binding happens right after inflation because setCalendarVisible and loadMonthData below
        // already use the bound views.
        ButterKnife.bind(this, getRootView());

        tv_month_total_dis.setTypeface(FontUtil.getFontWithPath("fonts/bebasneue_bold.ttf"));

        calendarView.setCalendarListener(new BoundaryListener());
        setCalendarVisible(true);
        // The grid is filled before loadMonthData so that every updateCalendarData call passes a
        // complete day array.
        daysArray = buildDayNumbers(System.currentTimeMillis(), daysArray.length);
        loadMonthData(true);
    }

    /**
     * Fetches type 0 records from the server. doOnNext runs before observeOn, so storing the
     * records and stamping the update time happen on the io thread. The month is then reloaded
     * from local storage with false, so an empty result cannot start another network fetch. Errors
     * are dropped by the empty onError.
     */
    public final void loadRecords() {
        new RunRecordApi(MyInfo.getInstance(), null)
                .getRecordsByType(0, null)
                .doOnNext(new Action1<List<RunRecord>>() {
                    @Override
                    public void call(List<RunRecord> recordList) {
                        GComponentCenter.RecordDataServiceImpl().insertAll2(recordList);
                        calendarState.setLastUpdateRecordsTime(System.currentTimeMillis());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RunRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<RunRecord> items) {
                        loadMonthData(false);
                        if (dataLoadListener != null) {
                            dataLoadListener.onDataLoadFinish();
                        }
                    }
                });
    }

    @Override
    public void onRacesLoadFailed() {

    }

    public final void showMarathonDialogFor(OLMarathonV2 marathon, int day) {
        if (marathon == null) {
            return;
        }
        OnlineTipDialog dialog = new OnlineTipDialog(getContext(), marathon, day);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public final void showTrainPlanDialog(TrainDetailPlanData plan) {
        if (plan == null) {
            return;
        }
        // The dialog is kept in a field so that TrainCalendarCallback.onRunClicked can cancel it.
        trainPlanDialog = new TrainCalendarDialog(HomeCalendarView.this.getContext(),
                planName,
                plan);
        trainPlanDialog.setCalendarListener(new TrainCalendarCallback());
        trainPlanDialog.setCancelable(true);
        trainPlanDialog.setCanceledOnTouchOutside(true);
        trainPlanDialog.show();
    }

    public final void showBoundaryDialog(CalendarView.Boundary boundary) {
        boundaryDialog = new CalendarPopup(getContext(), boundary, planName, new HomeCalendarView.TrainCalendarCallback());
        boundaryDialog.setCancelable(true);
        boundaryDialog.setCanceledOnTouchOutside(true);
        boundaryDialog.show();
    }

    /**
     * Starts two independent background loads, one for cached marathons and one for local run
     * records. Each one updates the calendar when it finishes, so either may arrive first.
     */
    public void loadMonthData(final boolean loadRecordImmediately) {
        // 加载马拉松
        Observable.create(new DefaultCallbacks<SparseArray<OLMarathonV2>>() {
            @Override
            public void subscribe(ObservableEmitter<SparseArray<OLMarathonV2>> pObservableEmitter) {
                SparseArray<OLMarathonV2> sparseArray = new MarathonCache().getMonthMarathonsByDay(year, month);
                pObservableEmitter.onNext(sparseArray);
                pObservableEmitter.onComplete();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SafeSubscriber<SparseArray<OLMarathonV2>>() {
            @Override
            public void onNext(SparseArray<OLMarathonV2> pSparseArray) {
                // The cached marathons are merged into marathonMap, keeping days already mapped,
                // and the calendar is updated.
                for (int i = 0; i < pSparseArray.size(); i++) {
                    if (marathonMap.indexOfKey(pSparseArray.keyAt(i)) < 0) {
                        marathonMap.put(pSparseArray.keyAt(i), pSparseArray.valueAt(i));
                    }
                }
                updateCalendarData();
                if (marathonMap.indexOfKey(today) >= 0) {
                    selectMarathon(marathonMap.get(today));
                }
            }
        });

        // 加载月跑步数据
        GComponentCenter.RecordDataServiceImpl().queryPage(year, month, true)
                .queryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<RunRecord>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<RunRecord> records) {
                // recordDays is rebuilt from scratch, with records flagged as fraud left out and
                // each day listed once. Two records on the 3rd of 5000 m and 3000 m give
                // recordDays [3] and a monthly total of 8000 m.
                recordDays = new ArrayList<>();
                int monthDistance = 0;
                for (RunRecord record : records) {
                    if (record.getIs_fraud() > 0) {
                        continue;
                    }
                    RecordStats stats = new RecordStats(record);
                    int day = stats.getDayOfMonth();
                    if (!recordDays.contains(day)) {
                        recordDays.add(day);
                    }
                    monthDistance += record.getMeter();
                }

                String distance = DistanceUnits.formatMetersAsKilometers(monthDistance)
                        + " km";
                SpannableString ss = new SpannableString(distance);
                tv_month_total_dis.setText(ss);
                updateCalendarData();

                // The network fallback runs only when the month has no local records and the
                // caller asked for it; loadRecords passes false, so the initial load fetches from
                // the network at most once.
                if (records.size() == 0 && loadRecordImmediately) {
                    loadRecords();
                }
            }
        });
    }

    public final void selectMarathon(OLMarathonV2 marathon) {
        if (marathon != null) {
            calendarState.getOlmarathonIdTips();
        }
    }

    /**
     * Builds a Monday-first grid of day numbers. DAY_OF_WEEK minus 1 gives 0 for Sunday, which is
     * mapped to 7, so the calendar steps back weekday - 1 days to the Monday on or before the 1st.
     * If the 1st is a Wednesday (weekday 3), it steps back 2 days, and after a 31-day month the
     * grid starts 30, 31, 1, 2. The array holds only day numbers, so cells from neighbouring
     * months have the same values as days of the shown month.
     */
    public int[] buildDayNumbers(long timestamp, int dayCount) {
        int[] arr = new int[dayCount];
        Calendar calTime = Calendar.getInstance();
        calTime.setTimeInMillis(timestamp);
        // 定位日历到timestamp时刻的月
        calTime.setFirstDayOfWeek(Calendar.MONDAY); // 以周一为一周的开始
        calTime.set(Calendar.DAY_OF_MONTH, 1);
        int weekday = calTime.get(Calendar.DAY_OF_WEEK) - 1;
        weekday = weekday == 0 ? 7 : weekday;
        calTime.add(Calendar.DAY_OF_MONTH, -weekday + 1);
        for (int i = 0; i < arr.length; i++) {
            arr[i] = calTime.get(Calendar.DAY_OF_MONTH);
            calTime.add(Calendar.DAY_OF_MONTH, 1);
        }
        return arr;
    }

    /**
     * onFinished starts the training service, onRunClicked closes whichever plan or boundary
     * dialog is showing and clears its field, and onFinishClicked does nothing.
     */
    public class TrainCalendarCallback implements TrainCalendarVH.OperateListener {

        @Override
        public void onFinished(int day) {
            startTrainingService();
        }

        @Override
        public void onRunClicked(View v) {
            if (trainPlanDialog != null && trainPlanDialog.isShowing()) {
                trainPlanDialog.cancel();
                trainPlanDialog = null;
            }
            if (boundaryDialog != null && boundaryDialog.isShowing()) {
                boundaryDialog.dismiss();
                boundaryDialog = null;
            }
        }

        @Override
        public void onFinishClicked(View v) {

        }
    }
}
