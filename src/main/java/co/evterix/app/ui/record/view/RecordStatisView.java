/*
 * Shows running totals for one week, month or year at a time. setData takes the three record lists
 * and selects the first entry of each. loadPageData copies the chosen record's title, chart values
 * and totals into fields, and updateViews then writes those fields to the labels and the
 * MonthChart. pageIndex (0 week, 1 month, 2 year) decides which list, which current record and
 * which tab each switch in the class uses. The tab listeners change pageIndex, while the left and
 * right arrows step the current record through its list, where index 0 has no next entry and the
 * last index no previous one. When a current record is missing or a list is empty, a zero-filled
 * chart sized to the current week, month or year is drawn instead.
 */
package co.evterix.app.ui.record.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.HistoryRecordMonthRecord;
import co.evterix.app.bean.HistoryRecordSummaryRecord;
import co.evterix.app.bean.HistoryRecordWeekRecord;
import co.evterix.app.bean.HistoryRecordYearRecord;
import co.evterix.app.db.MyInfo;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MonthChart;
import co.evterix.crew.R;
import co.evterix.feed.ui.listener.OnDoubleClickListener;

import app.analytics.NumberChineseConverter;
import app.util.KeyValueStore;
import app.util.ChineseNumberUtils;
import app.util.TimeUtils;
import app.util.SystemUtils;
import app.util.SportFormat;
import app.util.DistanceUnits;
import app.loading.LoadingView;
import app.ui.popup.RecordGuidePopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 历史页 page-内容
 */
public class RecordStatisView extends FrameLayout {
    /**
     * Kept from the constructor to resolve strings in loadPageData and to create the guide popup.
     */
    public Context context;

    /**
     * Selected tab: 0 week, 1 month, 2 year; any other value matches no case in the switch
     * statements, so those steps do nothing.
     */
    public int pageIndex = 0;

    /**
     * Start empty so refreshTabs and the double-click check can read their sizes before setData
     * runs; setData replaces them with the summary's lists, in which index 0 is the end with no
     * next entry.
     */
    public List<HistoryRecordWeekRecord> weekDatas = new ArrayList<>();
    public List<HistoryRecordMonthRecord> monthDatas = new ArrayList<>();
    public List<HistoryRecordYearRecord> yearDatas = new ArrayList<>();

    /**
     * Current entry of each list; all stay null until setData runs, and while any is null
     * loadPageData draws the empty chart.
     */
    public HistoryRecordWeekRecord weekRecord;
    public HistoryRecordMonthRecord monthRecord;
    public HistoryRecordYearRecord yearRecord;

    /**
     * Written by loadPageData for the selected tab and read by updateViews; they keep the previous
     * tab's values until the next successful load.
     */
    public String titleText;
    public float[] chartData;
    public int totalCount;
    public int totalDistance = 0;
    public int totalDuration = 0;
    public int totalDaka;
    /**
     * Chart slot to highlight; loadPageData sets -1 for the year view, and the empty-chart code
     * derives it from today's date.
     */
    public int tipIndex = -1;


    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @BindView(co.evterix.app.R.id.iv_left)
    public ImageView mIvLeft;
    @BindView(co.evterix.app.R.id.iv_right)
    public ImageView mIvRight;
    @BindView(co.evterix.app.R.id.tv_value)
    public TextView tvValue;
    @BindView(co.evterix.app.R.id.tv_y_distance_max)
    public TextView tvYDistanceMax;
    @BindView(co.evterix.app.R.id.tv_y_distance_middle)
    public TextView tvYDistanceMiddle;

    @BindView(co.evterix.app.R.id.view_monthchart)
    public MonthChart mMonthchart;

    @BindView(co.evterix.app.R.id.tv_run_num)
    public TextView tvRunNum;
    @BindView(co.evterix.app.R.id.tv_run_volume)
    public TextView tvRunVolume;
    @BindView(co.evterix.app.R.id.tv_run_speed)
    public TextView tvRunSpeed;
    @BindView(co.evterix.app.R.id.tv_run_time)
    public TextView tvRunTime;
    @BindView(co.evterix.app.R.id.tv_run_consume)
    public TextView tvRunConsume;

    @BindView(co.evterix.app.R.id.tv_tab_week)
    public TextView tvWeek;
    @BindView(co.evterix.app.R.id.tv_tab_month)
    public TextView tvMonth;
    @BindView(co.evterix.app.R.id.tv_tab_year)
    public TextView tvYear;

    @BindView(co.evterix.app.R.id.tv_y_distance_min)
    public TextView tvYDistanceMin;
    @BindView(co.evterix.app.R.id.rl_ordinate)
    public RelativeLayout rlOrdinate;

    @BindView(co.evterix.app.R.id.tv_statis_tip)
    public TextView tvStatisTip;


    public RecordStatisView(Context context) {
        this(context, null);
    }

    public RecordStatisView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind can find its views, and
     * binding must come before bindTabListeners, which dereferences the tab TextViews.
     */
    public RecordStatisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, co.evterix.app.R.layout.view_record_statis, this);
        ButterKnife.bind(this);

        this.context = context;

        bindTabListeners();
    }

    /**
     * tab点击事件
     */
    public final void bindTabListeners() {
        // The indices 0, 1 and 2 are the pageIndex values each tab selects; the
        // OnDoubleClickListener wrapper hands taps to the callback's onSingleClick or
        // onDoubleClick.
        tvWeek.setOnClickListener(new OnDoubleClickListener(new TabClickListener(0)));
        tvMonth.setOnClickListener(new OnDoubleClickListener(new TabClickListener(1)));
        tvYear.setOnClickListener(new OnDoubleClickListener(new TabClickListener(2)));
    }

    /**
     * Moves to the entry at the next higher list index. If there is none, getPrev* returns null,
     * the current record becomes null and loadPageData draws the empty chart. The guide popup is
     * anchored to the active tab.
     */
    @OnClick(co.evterix.app.R.id.iv_left)
    public void onLeftClick() {
        switch (pageIndex) {
            case 0:
                weekRecord = getPrevWeek(weekRecord);

                showGuideDialog(tvWeek);

                break;
            case 1:
                monthRecord = getPrevMonth(monthRecord);

                showGuideDialog(tvMonth);
                break;
            case 2:
                yearRecord = getPrevYear(yearRecord);

                showGuideDialog(tvYear);
                break;
        }

        loadPageData();
    }

    /**
     * Mirrors onLeftClick but moves to the next lower list index; called at index 0, it sets the
     * current record to null.
     */
    @OnClick(co.evterix.app.R.id.iv_right)
    public void onRightClick() {
        switch (pageIndex) {
            case 0:
                weekRecord = getNextWeek(weekRecord);

                showGuideDialog(tvWeek);
                break;
            case 1:
                monthRecord = getNextMonth(monthRecord);

                showGuideDialog(tvMonth);
                break;
            case 2:
                yearRecord = getNextYear(yearRecord);

                showGuideDialog(tvYear);
                break;
        }

        loadPageData();
    }

    /**
     * 设置数据
     */
    public void setData(HistoryRecordSummaryRecord recordSummaryRecord) {
        // 先初始化UI
        refreshTabs();

        // refreshTabs has already run against the previous lists, so a null summary returns with
        // the lists and current records unchanged.
        if (recordSummaryRecord == null) {
            return;
        }

        weekDatas = recordSummaryRecord.getWeekDatas();
        monthDatas = recordSummaryRecord.getMonthDatas();
        yearDatas = recordSummaryRecord.getYearDatas();

        // Each list must hold at least one entry, because get(0) throws IndexOutOfBoundsException
        // on an empty list.
        weekRecord = weekDatas.get(0);
        monthRecord = monthDatas.get(0);
        yearRecord = yearDatas.get(0);

        loadPageData();
    }


    /**
     * Returns the inner content layout rather than this FrameLayout itself.
     */
    public View getView() {
        return llContent;
    }

    /**
     * Holder with one TextView, filled by RecordStatisView$TabVH_ViewBinding from the view with id
     * tab_text.
     */
    public class TabVH extends RecyclerView.ViewHolder {
        @BindView(co.evterix.app.R.id.tab_text)
        public TextView textView;

        protected TabVH() {
            super(null);
        }
    }

    /**
     * Only stores the index; the tabs and chart change on the next refreshTabs or loadPageData
     * call.
     */
    public void setPageIndex(int position) {
        pageIndex = position;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Callback for one tab, holding the pageIndex value that the tab selects.
     */
    public class TabClickListener implements OnDoubleClickListener.DoubleClickCallback {
        public int tabIndex;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onSingleClick(View v) {
            // A single tap on the tab already selected does nothing, so neither the reload nor the
            // analytics event is repeated.
            if (pageIndex != tabIndex) {
                pageIndex = tabIndex;
                refreshTabs();
                loadPageData();
                trackTab(tabIndex);
            }
        }

        @Override
        public void onDoubleClick(View v) {
            // Every list must be non-empty because index 0 of each is read; before setData the
            // lists are empty, so the double tap is ignored.
            if (weekDatas.size() < 1 || monthDatas.size() < 1 || yearDatas.size() < 1) {
                return;
            }

            // jump back to the first record of the tab
            boolean changed = false;
            switch (tabIndex) {
                case 0:
                    // Identity comparison: changed is set only when the shown object is not the
                    // very object at index 0.
                    if (weekRecord != weekDatas.get(0)) {
                        changed = true;
                        weekRecord = weekDatas.get(0);
                    }
                    break;
                case 1:
                    if (monthRecord != monthDatas.get(0)) {
                        changed = true;
                        monthRecord = monthDatas.get(0);
                    }
                    break;
                case 2:
                    if (yearRecord != yearDatas.get(0)) {
                        changed = true;
                        yearRecord = yearDatas.get(0);
                    }
                    break;
            }

            // Reloads when the record was reset or the tab switched. For example, a double tap on
            // the selected week tab while index 2 is shown resets to index 0 and reloads, while
            // the same tap at index 0 does nothing.
            if (changed || pageIndex != tabIndex) {
                pageIndex = tabIndex;
                refreshTabs();
                loadPageData();
                trackTab(tabIndex);
            }
        }
    }

    /**
     * Sends one analytics track event named for the week, month or year tab; any other index sends
     * nothing.
     */
    public final void trackTab(int index) {
        switch (index) {
            case 0:
                new AnalyticsManager.Builder<>().buildTrack("数据统计-周");
                break;
            case 1:
                new AnalyticsManager.Builder<>().buildTrack("数据统计-月");
                break;
            case 2:
                new AnalyticsManager.Builder<>().buildTrack("数据统计-年");
                break;
        }
    }

    /**
     * 加载展示的数据
     */
    public final void loadPageData() {
        // A missing current record for any tab, not only the selected one, leads to the empty
        // chart. The labels and arrows then keep their old values, because updateViews is skipped.
        if (weekRecord == null || monthRecord == null || yearRecord == null) {
            // no records: show an empty chart with the current day/month highlighted
            Calendar calendar = Calendar.getInstance();
            switch (pageIndex) {
                case 0:
                    // Calendar numbers Monday as 2, so Monday maps to slot 0 of the seven-slot
                    // week.
                    tipIndex = calendar.get(Calendar.DAY_OF_WEEK) - 2;
                    break;
                case 1:
                    // DAY_OF_MONTH starts at 1, so day 15 maps to slot 14.
                    tipIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    break;
                case 2:
                    // Calendar.MONTH is already zero-based, matching the twelve-slot year chart.
                    tipIndex = calendar.get(Calendar.MONTH);
                    break;
                default:
                    break;
            }
            // Zero-filled array of 7 slots, of the current month's day count (the month is passed
            // as Calendar month + 1), or of 12 slots; a 30-day month gives 30 zeros.
            mMonthchart.setDatasWithHighlight(
                    new float[pageIndex == 0 ? 7 : (pageIndex == 1 ? TimeUtils.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1) : 12)], tipIndex);
            return;
        }

        switch (pageIndex) {
            case 0: {
                // The +1900 on getYear and +1 on getMonth turn the year offset and zero-based
                // month into the numbers shown; getDate gives the day of the month.
                String year = context.getString(co.evterix.app.R.string.record_year, String.valueOf(weekRecord.firstDayOfWeek.getYear() + 1900));
                String yearLast = context.getString(co.evterix.app.R.string.record_year, String.valueOf(weekRecord.lastDayOfWeek.getYear() + 1900));
                String month = context.getString(co.evterix.app.R.string.record_month_to_date, String.valueOf(weekRecord.firstDayOfWeek.getMonth() + 1), String.valueOf(weekRecord.firstDayOfWeek.getDate()));
                String monthLast = context.getString(co.evterix.app.R.string.record_month_to_date, String.valueOf(weekRecord.lastDayOfWeek.getMonth() + 1), String.valueOf(weekRecord.lastDayOfWeek.getDate()));


                // The end year is added only when the week spans two years. Within one year, the
                // title is the start year and day, a dash, then the end day.
                titleText = year + month + " - " + (weekRecord.firstDayOfWeek.getYear() == weekRecord.lastDayOfWeek.getYear() ? "" : yearLast) + monthLast;
                chartData = weekRecord.getData();
                tipIndex = weekRecord.tipIndex;
                totalCount = weekRecord.allCount;
                totalDistance = weekRecord.allDistance;
                totalDuration = weekRecord.allDuration;
                totalDaka = weekRecord.allDaka;
            }
            break;
            case 1: {
                // When the device language is English, the formatted year-month string is replaced
                // by the month abbreviation followed by the year.
                titleText = context.getString(co.evterix.app.R.string.year_month_total_km, String.valueOf(monthRecord.year), String.valueOf(monthRecord.month));
                if (SystemUtils.isEnglishLanguageType()) {
                    titleText = NumberChineseConverter.getMonthAbbreviation(monthRecord.month) + " " + monthRecord.year;
                }
                chartData = monthRecord.getData();
                tipIndex = monthRecord.tipIndex;
                totalCount = monthRecord.allCount;
                totalDistance = monthRecord.allDistance;
                totalDuration = monthRecord.allDuration;
                totalDaka = monthRecord.allDaka;
            }
            break;
            case 2: {
                String year = context.getString(co.evterix.app.R.string.record_year, String.valueOf(yearRecord.year));
                // Removes any dots from the formatted year string for the year title.
                titleText = year.replace(".", "");
                chartData = yearRecord.getData();
                // The year view always clears the highlight, while week and month records supply
                // their own tipIndex.
                tipIndex = -1;
                totalCount = yearRecord.allCount;
                totalDistance = yearRecord.allDistance;
                totalDuration = yearRecord.allDuration;
                totalDaka = yearRecord.allDaka;
            }
            break;
        }
        updateViews();
    }

    /**
     * 更新ui
     */
    public final void updateViews() {
        tvValue.setText(titleText);

        tvRunNum.setText(getContext().getString(co.evterix.app.R.string.record_statis_total_times, totalCount));
        // totalDistance goes to the kilometre formatter as metres, and the pace label combines it
        // with totalDuration.
        tvRunVolume.setText(DistanceUnits.formatMetersAsKilometers(totalDistance));
        tvRunSpeed.setText(SportFormat.formatPaceLong(totalDistance, totalDuration));
        tvRunTime.setText(TimeUtils.formatHms(totalDuration));

        // Integer division: a totalDaka of 5,500,000 gives 5500, which is shown as is. Above
        // 99999, the value is shown in units of 10,000 with a w suffix; for example, 123456
        // becomes 12.3456 before three-decimal formatting.
        int kcal = totalDaka / 1000;
        tvRunConsume.setText(kcal > 99999 ? ChineseNumberUtils.toThreeDecimals((float) kcal / 10000) + "w" : kcal + "");

        // The chart is cleared and refilled before getMaxData is read, so the axis labels describe
        // the new data.
        mMonthchart.clearDatas();

        mMonthchart.setDatasWithHighlight(chartData, tipIndex);

        // The top label truncates the chart maximum to an int, and the middle label is half of it
        // with any trailing .0 removed: 10 shows 5, while 7 shows 3.5.
        int maxData = (int) mMonthchart.getMaxData();
        tvYDistanceMax.setText(String.valueOf(maxData));
        tvYDistanceMiddle.setText(String.valueOf(maxData / 2f).replace(".0",""));
        mMonthchart.startAnimation();


        // Runs last, so the arrows reflect the record that is now current.
        updateArrowVisibility();
    }

    /**
     * 更新箭头的逻辑
     */
    public final void updateArrowVisibility() {
        // An arrow is hidden when its neighbour is missing. With three weeks, index 0 hides the
        // right arrow and index 2 hides the left one, and a record absent from its list hides
        // both.
        switch (pageIndex) {
            case 0:
                mIvLeft.setVisibility(getPrevWeek(weekRecord) != null ? View.VISIBLE : View.GONE);
                mIvRight.setVisibility(getNextWeek(weekRecord) != null ? View.VISIBLE : View.GONE);
                break;
            case 1:
                mIvLeft.setVisibility(getPrevMonth(monthRecord) != null ? View.VISIBLE : View.GONE);
                mIvRight.setVisibility(getNextMonth(monthRecord) != null ? View.VISIBLE : View.GONE);
                break;
            case 2:
                mIvLeft.setVisibility(getPrevYear(yearRecord) != null ? View.VISIBLE : View.GONE);
                mIvRight.setVisibility(getNextYear(yearRecord) != null ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * indexOf matches by equals. A record not in the list, or the last entry, yields null;
     * otherwise the result is the entry at the next higher index.
     */
    public final HistoryRecordWeekRecord getPrevWeek(HistoryRecordWeekRecord weekRecord) {
        int index = weekDatas.indexOf(weekRecord);
        if (index == -1 || index == weekDatas.size() - 1) {
            return null;
        }
        return weekDatas.get(index + 1);
    }

    /**
     * Moves toward index 0, so index 0 itself and a record not in the list yield null.
     */
    public final HistoryRecordWeekRecord getNextWeek(HistoryRecordWeekRecord weekRecord) {
        int index = weekDatas.indexOf(weekRecord);
        if (index == -1 || index == 0) {
            return null;
        }
        return weekDatas.get(index - 1);
    }

    /**
     * Same index rules as getPrevWeek, applied to monthDatas.
     */
    public final HistoryRecordMonthRecord getPrevMonth(HistoryRecordMonthRecord monthRecord) {
        int index = monthDatas.indexOf(monthRecord);
        if (index == -1 || index == monthDatas.size() - 1) {
            return null;
        }
        return monthDatas.get(index + 1);
    }

    /**
     * Same index rules as getNextWeek, applied to monthDatas.
     */
    public final HistoryRecordMonthRecord getNextMonth(HistoryRecordMonthRecord monthRecord) {
        int index = monthDatas.indexOf(monthRecord);
        if (index == -1 || index == 0) {
            return null;
        }
        return monthDatas.get(index - 1);
    }

    /**
     * Same index rules as getPrevWeek, applied to yearDatas.
     */
    public final HistoryRecordYearRecord getPrevYear(HistoryRecordYearRecord yearRecord) {
        int index = yearDatas.indexOf(yearRecord);
        if (index == -1 || index == yearDatas.size() - 1) {
            return null;
        }
        return yearDatas.get(index + 1);
    }

    /**
     * Same index rules as getNextWeek, applied to yearDatas.
     */
    public final HistoryRecordYearRecord getNextYear(HistoryRecordYearRecord yearRecord) {
        int index = yearDatas.indexOf(yearRecord);
        if (index == -1 || index == 0) {
            return null;
        }
        return yearDatas.get(index - 1);
    }

    /**
     * 刷新三个tab的颜色
     */
    public final void refreshTabs() {
        // For pageIndex 0 to 2, exactly one tab is selected; any other value selects none.
        tvWeek.setSelected(pageIndex == 0);
        tvMonth.setSelected(pageIndex == 1);
        tvYear.setSelected(pageIndex == 2);

        // Any pageIndex other than 0 or 1 shows the yearly tip.
        tvStatisTip.setText(pageIndex == 0 ? getContext().getString(co.evterix.app.R.string.record_statis_weekly) : (pageIndex == 1 ? getContext().getString(co.evterix.app.R.string.record_statis_monthly) : getContext().getString(co.evterix.app.R.string.record_statis_yearly)));

        // Draws the same zero-filled, date-highlighted chart as loadPageData when any list is
        // empty. On the first setData call this sees the initial empty lists, and the later
        // loadPageData replaces that chart if records arrive.
        if (weekDatas.size() < 1 || monthDatas.size() < 1 || yearDatas.size() < 1) {
            Calendar calendar = Calendar.getInstance();
            switch (pageIndex) {
                case 0:
                    tipIndex = calendar.get(Calendar.DAY_OF_WEEK) - 2;
                    break;
                case 1:
                    tipIndex = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                    break;
                case 2:
                    tipIndex = calendar.get(Calendar.MONTH);
                    break;
                default:
                    break;
            }
            mMonthchart.setDatasWithHighlight(
                    new float[pageIndex == 0 ? 7 : (pageIndex == 1 ? TimeUtils.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1) : 12)], tipIndex);
        }
    }

    public final void showGuideDialog(View view) {
        if (view == null) {
            return;
        }
        // the guide is shown only once per user
        String showKey = "RecordStatisDialog" + "_" + MyInfo.getInstance().uid;
        // The key includes the uid, and a missing key reads as false, so each account sees the
        // popup once. The flag is written only after toggle has run.
        if (KeyValueStore.getInstance().getBoolean(showKey, false)) {
            return;
        }
        RecordGuidePopup popup = new RecordGuidePopup(context);
        popup.setUp(context);
        popup.toggle(view);
        KeyValueStore.getInstance().putBoolean(showKey, true);
    }
}
