/*
 * Shows one month of a three-month home calendar: a month grid and a one-row week grid, each fed
 * from the same list of days, plus a panel with the chosen day's heading and events. The page
 * index given to newInstance picks the month (0 previous, 1 current, 2 next) and fixes startDate
 * and endDate. Posting a new day list through publishDates makes the observer rerun
 * updateCalendar, which keeps only the days in that range, hands them to both adapters and
 * redisplays the selected day. Taps in either grid go through scheduleDateShow, which waits 200 ms
 * and then shows whatever day the month adapter has selected.
 */
package co.evterix.middleware.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ImmovableGridLayoutManager;
import androidx.recyclerview.widget.ViewGroupRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import co.evterix.middleware.R;
import co.evterix.middleware.R2;
import co.evterix.middleware.bean.HomeCalendarDate;
import co.evterix.middleware.widget.calendar.CalendarLayout;
import co.evterix.middleware.widget.calendar.HomeCalendarAdapter;
import co.evterix.middleware.widget.calendar.HomeCalendarDateEventsAdapter;
import co.evterix.middleware.widget.calendar.MonthRecyclerView;
import co.evterix.middleware.widget.calendar.WeekRecyclerView;
import co.evterix.middleware.widget.calendar.vh.HomeWeekCalendarAdapter;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;

public class HomeSingleCalendarFragment extends HomeSubFragment {
    public Unbinder unbinder;
    @BindView(R2.id.layout_calendar)
    public CalendarLayout layout_calendar;
    @BindView(R2.id.recyclerView_month)
    public MonthRecyclerView mRecyclerView;
    @BindView(R2.id.recyclerView_week)
    public WeekRecyclerView wRecyclerView;
    @BindView(R2.id.tv_calendar_date)
    public TextView tv_calendar_date;
    @BindView(R2.id.layout_calendar_event)
    public LinearLayout layout_calendar_event;
    @BindView(R2.id.tv_date_action)
    public TextView tv_date_action;
    @BindView(R2.id.layout_event_empty)
    public View layout_event_empty;

    public HomeCalendarDateEventsAdapter eventsAdapter;
    public HomeCalendarAdapter calendarAdapter;
    public HomeWeekCalendarAdapter weekAdapter;
    /**
     * All days handed to the fragment; filterByRange keeps only this page's month before the
     * adapters get them, and every new value reruns updateCalendar through CalendarDatesObserver.
     */
    public MutableLiveData<List<HomeCalendarDate>> dates = new MutableLiveData<>();
    /**
     * Page index 0, 1 or 2 read from the arguments; computeRange indexes a three-entry offset
     * table with it, so any other value throws.
     */
    public int position;
    /**
     * Inclusive bounds of this page's month set by computeRange: the first day at midnight through
     * one second before the next month begins.
     */
    public DateTime startDate;
    public DateTime endDate;

    public OnDateActionListener listener;

    private Subscription dateShowSubscription;

    public static void refreshCalendar(HomeSingleCalendarFragment calendarFragment) {
        calendarFragment.updateCalendar();
    }

    public static void showDateFor(HomeSingleCalendarFragment me, HomeCalendarDate date) {
        me.showDate(date);
    }

    /**
     * The index goes into the arguments, which the framework keeps across fragment recreation, and
     * is read back in onViewCreated.
     */
    public static HomeSingleCalendarFragment newInstance(int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        HomeSingleCalendarFragment fragment = new HomeSingleCalendarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_calendar_single, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are cleared here, so any view field is null after this; a pending delayed
        // showDate is cancelled first so it cannot touch null views.
        if (dateShowSubscription != null) {
            dateShowSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Views must be bound before anything below touches them; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        position = bundle.getInt("position");
        // The range has to exist before the observer can run updateCalendar, which filters by it.
        computeRange();
        calendarAdapter = new HomeCalendarAdapter();
        calendarAdapter.setRecyclerView(mRecyclerView);
        // Both grids use seven columns, one per weekday.
        mRecyclerView.setLayoutManager(new ImmovableGridLayoutManager(getContext(), 7));
        mRecyclerView.setAdapter(calendarAdapter);

        weekAdapter = new HomeWeekCalendarAdapter();
        weekAdapter.setRecyclerView(wRecyclerView);
        wRecyclerView.setAdapter(weekAdapter);
        wRecyclerView.setLayoutManager(new ImmovableGridLayoutManager(getContext(), 7));

        eventsAdapter = new HomeCalendarDateEventsAdapter();
        new ViewGroupRecyclerAdapter<>(layout_calendar_event).setAdapter(eventsAdapter);

        // Registered last so every adapter exists when the observer first fires; a list posted
        // earlier is delivered as soon as the fragment is active, and each later post reruns
        // updateCalendar.
        dates.observe(this, new CalendarDatesObserver());
    }

    @OnClick(R2.id.tv_date_action)
    public void onDateAction(View v) {
        // Forwards only when the selected day is not today; comparing at start of day ignores the
        // hour. showDate also hides this view when today is shown.
        if (!calendarAdapter.getSelectedDate().getDate().withTimeAtStartOfDay().isEqual(new DateTime().withTimeAtStartOfDay())) {
            if (listener != null) {
                listener.onDateAction(v);
            }
        }
    }

    public final void updateCalendar() {
        ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate.toDate());
        int actualWeeks = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        lp.height = ScreenUtils.dp2px(40) * actualWeeks + ScreenUtils.dp2px(7);
        // the height is then set again from the weeks the month spans in the year
        int weeks = endDate.getWeekOfWeekyear() - startDate.getWeekOfWeekyear() + 1;
        // Rows are the span of week-of-weekyear numbers: a month from week 9 to week 13 gives 5
        // rows, so 5 × 40 dp. When the first or last days fall in another weekyear the span turns
        // negative, e.g. 1 − 48 + 1 = −46, and the height falls back to WRAP_CONTENT.
        if (weeks < 0) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = ScreenUtils.dp2px(40) * weeks;
        }
        // Each adapter gets its own filtered list, built from the current value of dates.
        List<HomeCalendarDate> inDates = filterByRange(dates.getValue());
        calendarAdapter.setDates(inDates);
        calendarAdapter.setOnDateSelectListener(new MonthSelectListener());
        inDates = filterByRange(dates.getValue());
        // The week grid is given the month grid's selected position, so the month adapter must
        // receive its dates first.
        weekAdapter.setDates(inDates, calendarAdapter.getSelectedPosition());

        weekAdapter.setOnDateClickListener(new WeekSelectListener());
        // A negative position means no day in the new list is selected, so a default is picked by
        // page: the first of the month for the other months, today for the current one.
        if (calendarAdapter.getSelectedPosition() < 0) {
            refreshPreviousMonth();
            refreshNextMonth();
        }
        // Shown at once here, without the 200 ms delay used for taps.
        HomeCalendarDate date = calendarAdapter.getSelectedDate();
        if (date != null) {
            showDate(date);
        }
    }

    /**
     * Keeps days whose time lies within startDate..endDate inclusive, in input order; since
     * endDate is one second before the next month, a day stamped midnight on the next month's 1st
     * is left out. The input list must not be null.
     */
    public final List<HomeCalendarDate> filterByRange(List<HomeCalendarDate> value) {
        List<HomeCalendarDate> rs = new ArrayList<>();
        long nS = startDate.getMillis();
        long nE = endDate.getMillis();
        for (HomeCalendarDate v : value) {
            DateTime dateTime = v.getDate();
            long t = dateTime.getMillis();
            if (t >= nS && t <= nE) {
                rs.add(v);
            }
        }
        return rs;
    }

    /**
     * postValue may be called from any thread; the observer runs later on the main thread, and if
     * several posts arrive before then only the last list is delivered.
     */
    public void publishDates(List<HomeCalendarDate> list) {
        dates.postValue(list);
    }

    public void refreshPreviousMonth() {
        if (position == 2 || position == 0) {
            calendarAdapter.selectFirstDayOfMonth();
        }
    }


    public void refreshNextMonth() {
        if (position == 1) {
            calendarAdapter.selectToday();
        }
    }

    public void computeRange() {
        final int[] offsets = new int[]{-1, 0, 1};
        // Position 0 gives the month before the current one, 1 the current month, 2 the next. The
        // day is set to 1 before adding months, so plusMonths never has to clamp a day such as the
        // 31st.
        DateTime dateTime = (DateTime.now().withTimeAtStartOfDay().withDayOfMonth(1)).plusMonths(offsets[position]);
        startDate = dateTime.withDayOfMonth(1).withTimeAtStartOfDay();
        // The next month's 1st minus one second is 23:59:59 on the last day, whatever the month's
        // length from 28 to 31 days.
        endDate = dateTime.plusMonths(1).withDayOfMonth(1).withTimeAtStartOfDay().minusSeconds(1);

    }

    public class CalendarDatesObserver implements Observer<List<HomeCalendarDate>> {
        @Override
        public void onChanged(@Nullable List<HomeCalendarDate> homeCalendarDates) {
            refreshCalendar(HomeSingleCalendarFragment.this);
        }
    }

    /**
     * The show is scheduled before selecting; the delayed callback reads the month adapter's
     * selection, which selectDate has updated by the time it runs.
     */
    public class WeekSelectListener implements HomeWeekCalendarAdapter.OnDateClickListener {

        @Override
        public void onDateClick(int i, HomeCalendarDate date) {
            HomeSingleCalendarFragment.this.scheduleDateShow(date);
            calendarAdapter.selectDate(date);
        }
    }

    public class MonthSelectListener implements HomeCalendarAdapter.OnDateSelectListener {


        @Override
        public void onDateSelected(int position, HomeCalendarDate date) {
            HomeSingleCalendarFragment.this.scheduleDateShow(date);
            calendarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the event panel and heading for one day and syncs the selection of both grids; it
     * touches views, so it runs on the main thread.
     */
    public final void showDate(HomeCalendarDate date) {
        eventsAdapter.setData(date);
        DateTime dateTime = date.getDate();
        DateTime now = DateTime.now();
        boolean isToday = dateTime.withTimeAtStartOfDay().equals(now.withTimeAtStartOfDay());
        StringBuilder sb = new StringBuilder();


        // The heading is the today label or nothing, a space, then the date: day number and month
        // name in English, otherwise month and day in the 月/日 form; the weekday name closes it.
        sb.append(isToday ? getString(R.string.calendar_today) : "");
        sb.append(" ");
        if (SystemUtils.isEnglishLanguageType()) {
            // The month array is indexed by Joda's month 1–12, and the weekday array below by
            // Joda's day of week, 1 for Monday to 7 for Sunday.
            sb.append(dateTime.toString("dd")).append(" ").append(ResourceUtils.getStringArray(R.array.calendar_months_of_year)[dateTime.getMonthOfYear()] + ". ");
        } else {
            sb.append(dateTime.toString("MM月dd日")).append(" ");
        }
        sb.append(ResourceUtils.getStringArray(R.array.calendar_days_of_week)[dateTime.getDayOfWeek()]);
        tv_calendar_date.setText(sb.toString());
        if (isToday) {
            tv_date_action.setVisibility(View.GONE);
        } else {
            tv_date_action.setText(getString(R.string.home_calendar_return_today));
            tv_date_action.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams lp = layout_calendar_event.getLayoutParams();
        // The panel is sized to fit every event row at 64 dp: three events give 192 dp, none gives
        // 0.
        lp.height = eventsAdapter.getItemCount() * dpToPx(64);


        if(date.hasEvents()){
            layout_event_empty.setVisibility(View.GONE);
        }else{
            layout_event_empty.setVisibility(View.VISIBLE);
        }
        // Keeps the week row and month grid on the same day as the panel.
        weekAdapter.selectDate(date);
        mRecyclerView.onDateSelected(date);
    }


    public void setListener(OnDateActionListener l) {
        this.listener = l;
    }

    public interface OnDateActionListener {
        void onDateAction(View v);
    }

    public static void scheduleDateShow(HomeSingleCalendarFragment fragment, HomeCalendarDate date) {
        fragment.scheduleDateShow(date);
    }

    public final void scheduleDateShow(HomeCalendarDate date) {
        // The subscription is kept so it can be cancelled when the view is destroyed within the
        // 200 ms.
        if (dateShowSubscription != null) {
            dateShowSubscription.unsubscribe();
        }
        // Each new call cancels the pending one, so only the last tap within 200 ms updates the
        // panel. delay runs on a background scheduler, so the result is moved to the main thread
        // before it touches views.
        dateShowSubscription = Observable.just(date).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<HomeCalendarDate>() {
            @Override
            public void onNext(HomeCalendarDate homeCalendarDate) {
                // the selected day as the dates now hold it (data that arrived within the 200 ms replaced them)
                HomeCalendarDate selected = calendarAdapter.getSelectedDate();
                if (selected != null) {
                    HomeSingleCalendarFragment.showDateFor(HomeSingleCalendarFragment.this, selected);
                }
            }
        });
    }
}
