/*
 * Shows weekly running reports as swipeable cards in a ViewPager, ordered oldest to newest. The
 * screen has a Monday-to-Sunday date label, previous and next arrows, a calendar picker and a
 * share action. onCreate binds the views and sizes the pager, then registers the observer before
 * loading, so whether the list comes from the cache or from the view model it reaches
 * observeReports through viewModel.reports. Each delivery replaces the sorted card list, jumps to
 * the newest card and rebuilds the menu. The page listener then keeps the arrows and the date in
 * step with the selected card, and date, always a Monday, is the state shared by the label, the
 * calendar request and page changes.
 */
package co.evterix.weeklyReport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.tools.media.adapter.RecyclerPagerAdapter;
import co.evterix.app.rx.RxRouter;
import co.evterix.app.widget.AutoScaleLayout;
import co.evterix.other.R;
import co.evterix.other.R2;
import co.evterix.weeklyReport.bean.WeeklyReport;
import co.evterix.weeklyReport.viewmodel.WeeklyReportViewModel;
import co.evterix.weeklyReport.widget.WeeklyReportCardView;

import com.google.gson.Gson;

import app.rx.SafeSubscriber;
import app.loading.PlainSwipeLayoutLoading;
import app.util.ScreenUtils;
import app.util.FontUtil;
import app.data.MessageManager;
import weekly.cache.WeeklyReportCache;
import app.report.share.WeeklyReportShareDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

/**
 * 周跑步报告
 */
public class WeeklyReportActivity extends AppCompactBaseActivity {
    @BindView(R2.id.layout_empty)
    public View layout_empty;
    @BindView(R2.id.tv_weekly_title)
    public TextView tv_weekly_title;
    @BindView(R2.id.tv_date)
    public TextView tv_date;
    @BindView(R2.id.layout_bottom)
    public View layout_bottom;
    @BindView(R2.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.nestScrollView)
    public NestedScrollView nestScrollView;
    @BindView(R2.id.viewPager)
    public ViewPager viewPager;
    @BindView(R2.id.iv_calendar)
    public View iv_calendar;
    @BindView(R2.id.btn_last)
    public View btn_last;
    @BindView(R2.id.btn_next)
    public View btn_next;

    public WeeklyReportCache reportLoader;

    public WeeklyReportViewModel viewModel;
    public WeeklyReportCardAdapter cardAdapter;
    /**
     * Starts as the Monday of the current week, and every later assignment also snaps to Monday,
     * so updateDateText can derive the Sunday from it.
     */
    public LocalDate date = LocalDate.now().withDayOfWeek(DateTimeConstants.MONDAY);
    /**
     * Holds the list last received from viewModel.reports, which is the same instance the adapter
     * sorts. onCreateOptionsMenu reads its size.
     */
    public List<WeeklyReport> reports = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_report);
        setTitle(R.string.record_weekly_report);
        ButterKnife.bind(this);
        MessageManager.getInstance().markRead(18);
        tv_weekly_title.setTypeface(FontUtil.loadOswaldBold());
        viewPager.setAdapter(cardAdapter = new WeeklyReportCardAdapter());
        // pageListener must be set here, before observeReports, because the observer calls
        // pageListener.onPageSelected directly.
        viewPager.addOnPageChangeListener(pageListener = new WeekPageListener());
        // Height follows a 375 by 418 ratio of the screen width: a screen 1080 px wide gives 1080
        // / 375 * 418 = 1203.84, which the cast cuts to 1203 px.
        viewPager.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(this) / 375F * 418F);
        viewModel = (WeeklyReportViewModel) ViewModelProviders.of(this).get(WeeklyReportViewModel.class)
                .bindLifecycle(this, new PlainSwipeLayoutLoading(swipeRefreshLayout));
        reportLoader = new WeeklyReportCache();
        // The observer is registered before loadReports so that whatever loadReports posts is
        // delivered to it.
        observeReports();
        updateDateText();
        loadReports();
    }

    public final void loadReports() {
        // A cached list is posted through the same LiveData the view model fills, so both paths go
        // through observeReports. A null cache makes the view model load instead.
        List<WeeklyReport> reports = reportLoader.getReports();
        if (reports == null) {
            viewModel.loadReports();
        } else {
            viewModel.reports.postValue(reports);
        }
    }

    public final void observeReports() {
        viewModel.reports.observe(this, reports -> {
            WeeklyReportActivity.this.reports = reports;
            // Pull-to-refresh is switched off once any list has arrived, even an empty one.
            swipeRefreshLayout.setEnabled(false);
            cardAdapter.setReports(reports);
            // setReports sorts ascending by week, so the last index is the newest week; with 3
            // reports this selects index 2.
            viewPager.setCurrentItem(cardAdapter.getItemCount() - 1);
            // Rebuilds the menu so the share item appears or disappears with the new list size.
            invalidateOptionsMenu();
            if (reports.size() == 0) {
                layout_bottom.setVisibility(View.GONE);
                layout_empty.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                layout_bottom.setVisibility(View.VISIBLE);
                layout_empty.setVisibility(View.GONE);
                nestScrollView.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Called directly so the arrows and date label match the selected card even when
                // the pager reports no page change.
                pageListener.onPageSelected(viewPager.getCurrentItem());
            }
        });
    }

    public final void updateDateText() {
        // Pattern M.dd gives month without padding and a two-digit day, for the Monday and for its
        // Sunday, joined by a dash.
        tv_date.setText(date.toString("M.dd") + "-" + date.withDayOfWeek(DateTimeConstants.SUNDAY).toString("M.dd"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onCalendar uses, and the result carries the picked week as a
        // yyyyMMdd string.
        if (resultCode == RESULT_OK && requestCode == 1 && data.hasExtra("weekDate")) {
            String weekDate = data.getStringExtra("weekDate");
            // The label changes even when no card matches the chosen week; the pager moves only
            // when indexOfWeekDate finds an exact match.
            date = LocalDate.parse(weekDate, DateTimeFormat.forPattern("yyyyMMdd")).withDayOfWeek(DateTimeConstants.MONDAY);
            updateDateText();
            int index = cardAdapter.indexOfWeekDate(weekDate);
            if (index >= 0) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    @OnClick(R2.id.iv_calendar)
    public void onCalendar(View view) {
        // Sends the current Monday as yyyyMMdd under the same extra key that onActivityResult
        // reads back.
        startActivityForResult(new Intent(this, WeeklyReportListActivity.class).putExtra("weekDate", date.toString("yyyyMMdd")), 1);
    }

    public WeekPageListener pageListener;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item is added only when there are reports, and its title string is the key
        // that onOptionsItemSelected matches on.
        if (reports.size() > 0) {
            menu.add("分享")
                    .setIcon(R.drawable.ico_weekly_share)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if (title.equals("分享")) {
            WeeklyReport report = cardAdapter.getCurrentReport();
            // The current card is serialized with Gson; if getCurrentReport returns null, Gson
            // writes the JSON text null.
            Intent intent = new Intent(this, WeeklyReportShareActivity.class).putExtra("report_json", new Gson().toJson(report));
            RxRouter router = new RxRouter(this);
            router.setIntent(intent);
            // Each JSONObject the router emits is read for its path field, which is passed to
            // showShareDialog.
            router.observe().subscribe(new SafeSubscriber<JSONObject>() {
                @Override
                public void onNext(JSONObject object) {
                    showShareDialog(object.optString("path"));
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(title);
    }

    public final void showShareDialog(String path) {
        // A null or empty path opens no dialog.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new WeeklyReportShareDialog(this, path).show();
    }

    @OnClick(R2.id.btn_last)
    public void onLast(View view) {
        // ViewPager clamps an index below 0 or past the end, and onPageSelected hides the arrow at
        // either end.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @OnClick(R2.id.btn_next)
    public void onNext(View view) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public class WeekPageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Next is hidden on the last card and last is hidden on the first, so with a single
            // report both are hidden.
            if (position >= cardAdapter.getItemCount() - 1) {
                btn_next.setVisibility(View.GONE);
            } else {
                btn_next.setVisibility(View.VISIBLE);
            }
            if (position == 0) {
                btn_last.setVisibility(View.GONE);
            } else {
                btn_last.setVisibility(View.VISIBLE);
            }
            WeeklyReport report = cardAdapter.getItem(position);
            if (report != null) {
                // Moves date to the Monday of the selected card's week so that the label follows
                // swiping.
                date = LocalDate.parse(report.getWeekDate(), DateTimeFormat.forPattern("yyyyMMdd")).withDayOfWeek(DateTimeConstants.MONDAY);
                updateDateText();
            }
        }
    }


    public class WeeklyReportCardAdapter extends RecyclerPagerAdapter<WeeklyReportCardAdapter.VH> {

        /**
         * A fixed base width of 393 dp in pixels, independent of screen width, from which the
         * holder derives the card size.
         */
        public final int cardWidth = ScreenUtils.dp2px(393F);
        public List<WeeklyReport> reports = new ArrayList<>();

        @Override
        public int getItemCount() {
            return reports.size();
        }

        public WeeklyReport getCurrentReport() {
            // Returns null when the pager index lies outside reports, for example index 0 of an
            // empty list.
            return viewPager.getCurrentItem() < reports.size() ? reports.get(viewPager.getCurrentItem()) : null;
        }

        public WeeklyReport getItem(int position) {
            return reports.get(position);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        @Override
        public void onBindViewHolder(VH holder, int realPosition) {
            holder.bindReport(getItem(realPosition));
        }

        public class VH extends RecyclerView.ViewHolder {

            @BindView(R2.id.autoScaleLayout)
            public AutoScaleLayout autoScaleLayout;
            @BindView(R2.id.reportCardView)
            public WeeklyReportCardView reportCardView;

            public VH(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekly_report_card, parent, false));
                ButterKnife.bind(this, itemView);
                // 按 375 宽的设计稿等比缩放
                int itemViewHeight = (int) (ScreenUtils.getScreenWidth(parent.getContext()) / 375F * 418F);
                autoScaleLayout.getLayoutParams().height = itemViewHeight;
                // The root and the scaling layout get the same height as the pager set in
                // onCreate, so each page fills it.
                itemView.getLayoutParams().height = itemViewHeight;
                // The card keeps a 314 by 418 ratio of cardWidth: if cardWidth were 1179 px, width
                // = 1179 / 375 * 314 = 987 and height = 1314 after truncation.
                reportCardView.getLayoutParams().width = (int) (cardWidth / 375F * 314F);
                reportCardView.getLayoutParams().height = (int) (cardWidth / 375F * 418F);
            }

            public void bindReport(WeeklyReport report) {
                reportCardView.bindReport(report, false);
            }
        }

        public void setReports(List<WeeklyReport> reports) {
            // Keeps and sorts the caller's list in place, so the activity's reports field, which
            // holds the same list, is reordered too. yyyyMMdd strings compared as integers sort in
            // calendar order.
            this.reports = reports;
            Collections.sort(reports, (o1, o2) -> Integer.valueOf(o1.getWeekDate()) - Integer.valueOf(o2.getWeekDate()));
            notifyDataSetChanged();
        }

        public int indexOfWeekDate(String weekDate) {
            // Exact string search that returns -1 when the week is absent, a case onActivityResult
            // checks.
            for (int i = 0; i < reports.size(); i++) {
                if (reports.get(i).getWeekDate().equals(weekDate)) {
                    return i;
                }
            }
            return -1;
        }


    }


}
