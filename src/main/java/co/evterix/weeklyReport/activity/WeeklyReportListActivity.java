/*
 * Shows cached weekly reports as a horizontal strip of cards, oldest first, and returns the tapped
 * card's weekDate to the caller as its result. On start it scrolls to the week given in the
 * weekDate router field. The adapter sorts the list and sizes and spaces each card. A scroll
 * listener keeps the year label in step with the visible cards and shows or hides the
 * back-to-current button. Both updates also run once after the first layout, because visible
 * positions and view holders only exist from then on.
 */
package co.evterix.weeklyReport.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.other.R;
import co.evterix.weeklyReport.bean.WeeklyReport;

import com.torvador.TorvaDor;
import com.torvador.RouterField;

import app.util.FontUtil;
import app.util.ScreenUtils;
import weekly.cache.WeeklyReportCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class WeeklyReportListActivity extends AppCompactBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_back_to_current)
    TextView tv_back_to_current;

    @RouterField("weekDate")
    String weekDate = "";
    LinearLayoutManager layoutManager;

    LocalDate now = LocalDate.now();

    /**
     * Scales by screen width against a 375-unit-wide design, not by density; on a 1080-pixel-wide
     * screen, dpToPx(20) is (int)(1080 / 375 * 20) = 57.
     */
    @Override
    public int dpToPx(float dp) {
        return (int) (getScreenWidth() / 375f * dp);
    }

    @OnClick(R.id.iv_close)
    void onClose(View view) {
        finish();
    }

    @OnClick(R.id.tv_back_to_current)
    void onBackToCurrent(View view) {
        // The last position holds the newest week, because setReports sorts the list in ascending
        // order.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Uses the latest year among the visible cards whose left edge lies before the last 20 design
     * units of the screen, so a card that only peeks in from the right does not change the label.
     */
    private void updateYearLabel() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // Both positions are -1 when nothing is laid out, for example when the list is empty.
        if (first < 0 || last < 0) {
            return;
        }
        int targetYear = 0;
        for (int i = first; i <= last; i++) {
            WeeklyReport item = adapter.getItem(i);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // A visible position may not have a holder yet; such items are skipped.
            if (holder == null) {
                continue;
            }
            Rect rect = new Rect();
            holder.itemView.getGlobalVisibleRect(rect);
            if (rect.left <= ScreenUtils.getScreenWidth(this) - dpToPx(20)) {
                String weekDate = item.getWeekDate();
                // A December week may end in the next year, so its Sunday decides the year
                if (weekDate.startsWith("12", 4)) {
                    // Only reached for December weekDates; other weekDates are used as given.
                    LocalDate date = LocalDate.parse(weekDate, DateTimeFormat.forPattern("yyyyMMdd"));
                    // Example: weekDate 20201228 has its Sunday on 20210103, so this card counts
                    // as 2021.
                    weekDate = date.withDayOfWeek(DateTimeConstants.SUNDAY).toString("yyyyMMdd");
                }
                // Taking the maximum keeps the newest year when the visible cards straddle a year
                // boundary; if no card qualifies, targetYear stays 0 and the label shows 0.
                targetYear = Math.max(targetYear, Integer.valueOf(weekDate.substring(0, 4)));
            }
        }
        String year = "" + targetYear;
        if (!tv_year.getText().equals(year)) {
            tv_year.setText(year);
        }
    }

    /**
     * Shows the button unless the newest card is the last visible item and its visible right edge
     * ends before the screen edge, meaning the card is fully scrolled in.
     */
    private void updateBackToCurrentVisibility() {
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(lastPosition);
        // Leaves the visibility as it was when no holder is found for that position.
        if (holder == null) {
            return;
        }
        Rect rect = new Rect();
        holder.itemView.getGlobalVisibleRect(rect);

        WeeklyReport weeklyReport = adapter.getItem(lastPosition);
        String weekDate = weeklyReport.getWeekDate();
        // Visible by default; hidden only in the single case below.
        tv_back_to_current.setVisibility(View.VISIBLE);
        if (lastPosition == adapter.getItemCount() - 1) {
            if (rect.right < ScreenUtils.getScreenWidth(this)) {
                System.out.println("position=last=" + lastPosition + ", weekDate=" + weekDate + ", rect.right=" + rect.right);
                tv_back_to_current.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created in onCreate; the scroll callbacks and the button handler read it, so they rely on
     * onCreate having run.
     */
    WeeklyRepotsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_report_list);
        ButterKnife.bind(this);

        // Must run before weekDate is read below.
        TorvaDor.inject(this);

        WeeklyReportCache reportCache = new WeeklyReportCache();
        List<WeeklyReport> reports = reportCache.getReports();

        adapter = new WeeklyRepotsAdapter();
        adapter.setReports(reports);

        // Not reversed, so position 0 sits at the left and the oldest week is leftmost.
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Returns -1 when no report has that weekDate, including for the default empty string; the
        // list then stays at its start.
        int position = adapter.findPositionByWeekDate(weekDate);
        if (position >= 0) {
            // Puts the target card 35 design units from the left edge instead of flush with it.
            layoutManager.scrollToPositionWithOffset(position, dpToPx(35));
        }

        // The year label changes only when the scroll state changes, for example when a fling
        // settles, while the button is checked on every scroll step.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                updateYearLabel();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateBackToCurrentVisibility();
            }
        });
        recyclerView.post(() -> {
            updateYearLabel();
            updateBackToCurrentVisibility();
        });
    }

    /**
     * Inner class, so the holders can use the activity's dpToPx and finish.
     */
    class WeeklyRepotsAdapter extends RecyclerView.Adapter<WeeklyRepotsAdapter.VH> {

        List<WeeklyReport> reports = new ArrayList<>();

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.bindReport(getItem(position));
        }

        public WeeklyReport getItem(int position) {
            return reports.get(position);
        }

        @Override
        public int getItemCount() {
            return reports.size();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        /**
         * Sorts the list it is given in place, so the caller's list is reordered too. The order is
         * ascending by the numeric value of yyyyMMdd, for example 20201228 before 20210104.
         */
        public void setReports(List<WeeklyReport> reports) {
            this.reports = reports;
            Collections.sort(reports, (o1, o2) -> Integer.valueOf(o1.getWeekDate()) - Integer.valueOf(o2.getWeekDate()));
            notifyDataSetChanged();
        }

        /**
         * Linear search for an exact string match; returns the first match, or -1 if there is
         * none.
         */
        int findPositionByWeekDate(String weekDate) {
            for (int i = 0; i < reports.size(); i++) {
                if (reports.get(i).getWeekDate().equals(weekDate)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * One card per report; the first and last cards get side margins that center them on the
         * screen.
         */
        class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_date)
            TextView tv_date;

            @BindView(R.id.layout_card)
            ViewGroup layout_card;

            private WeeklyReport report;

            /**
             * Read once in the constructor and used for the edge margins in bindReport.
             */
            private int screenWidth;

            public VH(ViewGroup viewGroup) {
                super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_weekly_report_list, viewGroup, false));
                ButterKnife.bind(this, itemView);
                screenWidth = ScreenUtils.getScreenWidth(viewGroup.getContext());
                // The card is 266 by 288 design units; on a 1080-pixel-wide screen that is 766 by
                // 829 pixels.
                layout_card.getLayoutParams().width = dpToPx(266);
                layout_card.getLayoutParams().height = dpToPx(288);
                tv_date.setTypeface(FontUtil.getTypeface());
            }

            /**
             * The label runs from the week's Monday to its Sunday as M.dd-M.dd, with the Monday's
             * month enlarged; for example, 20210106 gives 1.04-1.10, with the leading 1 at 88
             * design units.
             */
            void bindReport(WeeklyReport report) {
                this.report = report;

                LocalDate weekDate = LocalDate.parse(report.getWeekDate(), DateTimeFormat.forPattern("yyyyMMdd"));
                weekDate = weekDate.withDayOfWeek(DateTimeConstants.MONDAY);
                // The month has one or two digits, so the span covers "12" for 12.28 but only "1"
                // for 1.04.
                int indexOfMonth = weekDate.toString("M").length();
                SpannableString spannableString = new SpannableString(weekDate.toString("M.dd") + "-" + weekDate.withDayOfWeek(DateTimeConstants.SUNDAY).toString("M.dd"));
                spannableString.setSpan(new AbsoluteSizeSpan(dpToPx(88)), 0, indexOfMonth, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_date.setText(spannableString);

                // The first card gets a left margin of (screen - card) / 2, which centers it; for
                // example, (1080 - 766) / 2 = 157 pixels. Every other card gets 20 design units.
                if (getAdapterPosition() == 0) {
                    ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = (screenWidth - layout_card.getLayoutParams().width) / 2;
                } else {
                    ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).leftMargin = dpToPx(20);
                }

                // The last card is centered the same way from the right, so it can scroll to the
                // middle of the screen.
                if (getAdapterPosition() == getItemCount() - 1) {
                    ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = (screenWidth - layout_card.getLayoutParams().width) / 2;
                } else {
                    ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin = dpToPx(20);
                }
            }

            /**
             * Hands the tapped week back to the caller as the result and closes the list.
             */
            @OnClick(R.id.layout_card)
            public void onItemClick(View view) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("weekDate", report.getWeekDate()));
                finish();
            }

        }
    }

}
