/*
 * Shows a class's run period as a scrollable list of month calendars with check-in marks. The
 * constructor turns the user's check-in times into local midnights. buildMonthMap lays out every
 * day from the first of the start month to the last of the end month, grouped in order under
 * "yyyy.MM" keys, and the adapter renders one 7-column grid per key. A scroll listener keeps the
 * title in step with the month at the top. The constructor's key list and the adapter's key list
 * both come from the same LinkedHashMap, so a list position means the same month in both.
 */
package co.evterix.bet.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.UserClassInfo;
import co.evterix.bet.ui.adapter.BetCheckinMonthAdapter;
import co.evterix.bet.ui.adapter.bean.BetCheckinDateEmpty;
import co.evterix.bet.ui.adapter.bean.BetCheckinDateTime;

import app.ui.dialog2.FullscreenDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class BetCheckinCalendarBottomSheetDialog extends FullscreenDialog {
    @BindView(R2.id.tv_title)
    public TextView tv_title;
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    public BetCheckinCalendarAdapter adapter;
    public BetCheckinCalendarBottomSheetDialog(@NonNull Context context, BetClass betClass, UserClassInfo userClassInfo) {
        super(context);
        setContentView(R.layout.dialog_bet_checkin_calendar);
        ButterKnife.bind(this, getContentLayout());
        // Check-ins must be reduced to midnight before buildMonthMap, whose contains test compares
        // them by equality against midnight day values.
        List<DateTime> checkinDates = toDateTimes(userClassInfo.getCompleteSheet());
        Map<String, List<BetCheckinDateTime>> data = buildMonthMap(betClass.getStartRunTime(), betClass.getEndRunTime(), checkinDates);
        List<String> monthKeys = new ArrayList<>(data.keySet());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new BetCheckinCalendarAdapter();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setData(data);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 获取第一个可见Item的位置
                int position = layoutManager.findFirstVisibleItemPosition();
                String monthKey = monthKeys.get(position);
                // The text is set only when it differs, since onScrolled fires on every scroll
                // step.
                if (!tv_title.getText().equals(monthKey)) {
                    tv_title.setText(monthKey);
                }
            }
        });
    }
    /**
     * Times are Unix seconds; multiplying by 1000L widens to long before scaling, so large values
     * do not overflow int. Each result is moved to midnight in the default zone. An empty input
     * gives an empty list, so no day is checked.
     */
    public final List<DateTime> toDateTimes(List<Integer> checkinTimes) {
        List<DateTime> dateTimes = new ArrayList<>();
        for (Integer checkinTime : checkinTimes) {
            DateTime dateTime = new DateTime(checkinTime * 1000L);
            dateTime = dateTime.withTime(0, 0, 0, 0);
            dateTimes.add(dateTime);
        }
        return dateTimes;
    }

    public class BetCheckinCalendarAdapter extends RecyclerView.Adapter<BetCheckinCalendarAdapter.VH> {
        public Map<String, List<BetCheckinDateTime>> dateMap = new HashMap<>();
        public List<String> monthKeys = new ArrayList<>();

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            String monthKey = getItem(position);
            holder.bind(dateMap.get(monthKey), position);
        }

        public String getItem(int position) {
            return monthKeys.get(position);
        }

        @Override
        public int getItemCount() {
            return monthKeys.size();
        }

        /**
         * monthKeys is rebuilt in the map's own iteration order, which is chronological for the
         * LinkedHashMap from buildMonthMap. Until this is called the key list is empty and the
         * adapter shows no rows.
         */
        public void setData(Map<String, List<BetCheckinDateTime>> dateMap) {
            this.dateMap = dateMap;
            this.monthKeys = new ArrayList<>(dateMap.keySet());
            notifyDataSetChanged();
        }

        public class VH extends RecyclerView.ViewHolder {
            @BindView(R2.id.recyclerView)
            public RecyclerView recyclerView;
            public BetCheckinMonthAdapter monthAdapter;

            public VH(@NonNull ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_checkin_month, parent, false));
                ButterKnife.bind(this, itemView);
                monthAdapter = new BetCheckinMonthAdapter();
                // The inner grid has 7 columns, one per weekday starting Monday, and refuses
                // vertical scrolling, so the outer list handles all scrolling.
                recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), 7) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setAdapter(monthAdapter);
            }

            /**
             * Only the first month has no top padding. Later months get 40 (passed through dpToPx)
             * above them, and the last one also gets 56 below. With a single month, position 0
             * applies and there is no padding at all.
             */
            public void bind(List<BetCheckinDateTime> dateTimes, int position) {
                monthAdapter.setItems(dateTimes);
                if (position > 0) {
                    if (position == BetCheckinCalendarAdapter.this.getItemCount() - 1) {
                        recyclerView.setPadding(0, dpToPx( 40), 0, dpToPx( 56));
                    } else {
                        recyclerView.setPadding(0, dpToPx( 40), 0, 0);
                    }
                } else {
                    recyclerView.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    @OnClick(R2.id.iv_close)
    public void onClose() {
        cancel();
    }

    public final Map<String, List<BetCheckinDateTime>> buildMonthMap(int startRunTime, int endRunTime, List<DateTime> checkinDates) {
        List<DateTime> daysInRange = getDaysInRange(startRunTime, endRunTime);
        Map<String, List<BetCheckinDateTime>> monthMap = new LinkedHashMap<>();
        for (DateTime day : daysInRange) {
            // A day is active only if its midnight lies between the start day's midnight and the
            // raw end time, so the first day stays active whatever the start time of day.
            boolean isActive = day.getMillis() >= new DateTime(startRunTime * 1000L).withTimeAtStartOfDay().getMillis() && day.getMillis() <= endRunTime * 1000L;
            // contains uses DateTime equality, so a check-in matches only when it carries the same
            // midnight instant and zone as the day.
            boolean isChecked = checkinDates.contains(day);

            String monthKey = formatMonthKey(day);
            if (monthMap.containsKey(monthKey)) {
                monthMap.get(monthKey).add(new BetCheckinDateTime(day, isActive, isChecked));
            } else {
                List<BetCheckinDateTime> dateTimes = new ArrayList<>();
                // 1代表周一，7代表周日
                int dayOfWeek = day.getDayOfWeek();
                // The first day seen for a key is always the 1st, because the day list starts on a
                // month's first day and runs without gaps. It gets dayOfWeek - 1 empty cells so it
                // lands in its weekday column; for example, a month starting on a Thursday (4)
                // gets 3 blanks.
                for (int i = 0; i < dayOfWeek - 1; i++) {
                    dateTimes.add(new BetCheckinDateEmpty());
                }
                dateTimes.add(new BetCheckinDateTime(day, isActive, isChecked));
                monthMap.put(monthKey, dateTimes);
            }
        }


        return monthMap;
    }

    /**
     * Covers whole months. A start and end in two consecutive months of 31 and 30 days give
     * daysBetween 60 plus 1, so 61 midnights counted from the first of the start month. Days
     * outside the run are still listed, and buildMonthMap marks them inactive.
     */
    public final List<DateTime> getDaysInRange(int startRunTime, int endRunTime) {
        DateTime startDate = new DateTime(startRunTime * 1000L).withTimeAtStartOfDay();
        DateTime endDate = new DateTime(endRunTime * 1000L).withTimeAtStartOfDay();

        DateTime startOfMonthDate = new DateTime(startDate).dayOfMonth().withMinimumValue();
        DateTime endOfMonthDate = new DateTime(endDate).dayOfMonth().withMaximumValue();
        int dayCount = Days.daysBetween(startOfMonthDate, endOfMonthDate).getDays() + 1;

        List<DateTime> daysInRange = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            daysInRange.add(new DateTime(startOfMonthDate.getMillis()).plusDays(i));
        }

        return daysInRange;
    }

    /**
     * The zero-padded year and month keep each key unique per month, and the key doubles as the
     * title text.
     */
    public final String formatMonthKey(DateTime day) {
        return day.toString("yyyy.MM");
    }
}
