/*
 * Shows a user's lifetime running totals and opens related screens when parts of the summary are
 * tapped. The constructor inflates the layout, binds views, reads the user extra record and the
 * weekly report URL once, then calls refreshSummary, which fills each stat view and ends by
 * updating the weekly report dot. The statistics tap is gated by two load flags that outside code
 * must set through the setters, and the weekly report tap refreshes the dot once the opened page
 * reports back.
 */
package co.evterix.app.ui.record.view;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.bean.UserExtraV2;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.rx.RxRouter;
import co.evterix.app.util.analytics.AnalyticsManager;

import app.rx.SafeSubscriber;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;

import app.core.UserManager;
import app.user.cache.UserLevelManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import j.b.b.launch.BadgeLinks;
import app.util.ScreenUtils;
import app.util.NetworkUtils;
import app.util.ActivityUtils;
import app.util.AppContextHolder;
import app.util.QueryParams;
import app.util.SportFormat;
import app.util.DistanceUnits;
import app.data.MessageManager;
import app.net.util.TextViewUtils;
import app.prefs.HomePrefs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordSummaryView extends FrameLayout {
    @BindView(R.id.iv_right_arrow)
    public ImageView ivRightArrow;
    @BindView(R.id.tv_summary_meter)
    public TextView tvSummaryMeter;
    @BindView(R.id.iv_summary_run_level)
    public ImageView ivSummaryRunLevel;
    @BindView(R.id.tv_summary_time)
    public TextView tvSummaryTime;
    @BindView(R.id.tv_summary_hour)
    public TextView tvSummaryHour;
    @BindView(R.id.tv_summary_consume)
    public TextView tvSummaryConsume;
    @BindView(R.id.tv_summary_km)
    public TextView tvSummaryKm;
    @BindView(R.id.tv_summary_speed)
    public TextView tvSummarySpeed;
    @BindView(R.id.tv_summary_week)
    public TextView tvSummaryWeek;
    @BindView(R.id.tv_summary_data_statis)
    public LinearLayout tvSummaryDataStatis;
    @BindView(R.id.view_weekly_report_notice)
    public View view_weekly_report_notice;
    @BindView(R.id.layout_weekly_report)
    public ConstraintLayout layout_weekly_report;

    public UserProvider2 dataManager;
    public int uid;
    public UserExtraV2 userExtra;
    public String weeklyReportUrl;
    public IMyInfo myInfo;
    /**
     * Both flags start false, so the statistics screen stays blocked until the owner reports
     * loading through setHasLoadCurrentMonthData and setHasLoadAllData.
     */
    public boolean hasLoadCurrentMonthData = false;//是否已经加载当前月份的详细数据，true表示已经加载
    public boolean hasLoadAllData = false;//是否已经加载所有的数据，true表示已经加载

    public RecordSummaryView(Context context) {
        this(context, null);
    }

    public RecordSummaryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before ButterKnife.bind, because binding looks up each bound view by
        // id inside this layout and fails on a missing one.
        FrameLayout.inflate(context, R.layout.view_record_history_summary, this);
        ButterKnife.bind(this);

        dataManager = ProviderManager.userProvider();
        uid = UserManager.getUserInfo().getUid();
        // userExtra is read only here, so later refreshSummary calls reuse these totals and only
        // myInfo is fetched again.
        userExtra = dataManager.getUserExtra(uid);

        NotifyParams.Notify notify = NotifyParams.getInstance().getWeeklyreportv3();
        if (notify != null) {
            NotifyParams.Weeklyreportv3  weeklyreportv3 = (NotifyParams.Weeklyreportv3)notify.param;
            weeklyReportUrl = weeklyreportv3.url;
        }
        // A null or empty URL, including when there is no notify entry, hides the whole weekly
        // report block, so its click handler is only reachable with a URL set.
        layout_weekly_report.setVisibility(TextUtils.isEmpty(weeklyReportUrl) ? GONE : VISIBLE);

        refreshSummary();
    }

    /**
     * Average distance divides total meters by run count only when the count is non-zero, e.g.
     * 10000 m over 4 runs gives 2500 m, while 0 runs shows "0". The arrow shows only for a longest
     * streak of 4 or more weeks, and that visibility later decides whether onBadge does anything.
     */
    public void refreshSummary() {
        myInfo = ProviderManager.userProvider().getMyInfo();

        //跑者等级
        ivSummaryRunLevel.setImageLevel(new UserLevelManager().getLevelIndexByThreshold(userExtra.getUserrunlevel()));
        //里程
        tvSummaryMeter.setText(SportFormat.formatDistance((int) userExtra.allmeter));
        //跑步次数
        tvSummaryTime.setText(String.valueOf(userExtra.getAllpo()));
        //跑步时长（小时）
        tvSummaryHour.setText(getAllHours());
        //热量
        TextViewUtils.fitTextSize(tvSummaryConsume, ScreenUtils.dp2px(80.0F), getAllcalorie());
        // The font size is fitted to an 80 dp width for the same string before it is set, so long
        // totals shrink instead of overflowing.
        tvSummaryConsume.setText(getAllcalorie());
        //平均距离
        tvSummaryKm.setText(userExtra.getAllpo() != 0 ? DistanceUnits.formatMetersAsKilometers(userExtra.allmeter / userExtra.getAllpo()) : "0");
        //平均速度
        String speed = SportFormat.formatPaceLong(userExtra.getAllmeter(), userExtra.getAllsecond());
        tvSummarySpeed.setText(speed);
        //最长连续跑步周数
        tvSummaryWeek.setText(String.valueOf(myInfo.getMaxContinuousWeeks()));
        //连续跑步超过三周才提示可以查看徽章
        ivRightArrow.setVisibility(myInfo.getMaxContinuousWeeks() > 3 ? VISIBLE : GONE);

        updateNoticeVisibility();
    }

    /**
     * Called from refreshSummary and, through refreshNotice, after the weekly report page returns,
     * so the dot follows the message state each time.
     */
    public final void updateNoticeVisibility() {
        // 18: 周报提醒
        if (MessageManager.getInstance().hasNewMessage(18)) {
            view_weekly_report_notice.setVisibility(VISIBLE);
        } else {
            view_weekly_report_notice.setVisibility(GONE);
        }
    }

    public String getAllHours() {
        // Dividing seconds by 360 gives tenths of an hour; ceil rounds up to the next tenth and
        // /10.0 turns it back into hours, e.g. 5400 s gives 15.0, so 1.5 h, and 100 s gives 0.28,
        // rounded up to 0.1 h.
        double hours = Math.ceil(userExtra.getAllsecond() / 360f) / 10.0;
        //getAllsecond单位为秒，换算为小时，保留一位小数并向上取整
        DecimalFormat df = new DecimalFormat("#0.0");
        return hours > 0 ? df.format(hours) : "0";
    }

    public String getAllcalorie() {
        // Integer division by 1000 drops the remainder, e.g. 12345 becomes "12".
        return String.valueOf(userExtra.getAllcalorie() / 1000L);
    }

    @OnClick(R.id.rl_badge)
    public void onBadge() {
        // Gated on the arrow, so with a streak of 3 weeks or less the tap does nothing.
        if (ivRightArrow.getVisibility() == VISIBLE) {
            List<Integer> list = new ArrayList<>();
            list.add(myInfo.getMaxWeekBadgeId());
            Uri uri = BadgeLinks.buildBadgeUri(uid, list,0);
            uri.toString();
            TorvaDor.getInstance().startActivity(AppContextHolder.getContext(), uri.toString());
        }
    }

    @OnClick(R.id.tv_summary_data_statis)
    public void onDataStatis(View view) {
        //如果数据已过期，但是还没有获取最新的所有数据，则提示数据加载中
        if ((new HomePrefs().isUpdateExpired() && !hasLoadAllData) ||
                //如果当前月份的数据还没加载完，则提示数据加载中
                !hasLoadCurrentMonthData) {
            // Blocked when the current month is not loaded, or when stored data is expired and the
            // full reload has not finished; e.g. month loaded, expired and all data not loaded
            // still lands here.
            showLoadError();
            return;
        }

        new AnalyticsManager.Builder().buildTrack("跑步记录-数据统计");
        GActivityCenter.RecordStatisticsActivity().start(getContext());
    }

    @OnClick(R.id.iv_summary_run_level)
    public void onLevelClick(View view) {
        new AnalyticsManager.Builder().buildTrack("跑步记录-跑者等级");
        GActivityCenter.MyLevelActivity().start(getContext());
    }

    @OnClick(R.id.layout_weekly_report)
    public void onWeeklyReport(View view) {
        AnalyticsManager.appClick("跑步记录-查看周报", "", "", 0, "");
        // The message is marked read before the page opens, so the refresh on return can hide the
        // dot.
        MessageManager.getInstance().markRead(18);

        QueryParams queryParams = new QueryParams();
        queryParams.put("url", weeklyReportUrl);
        queryParams.put("FROMACTIVITY", "WeeklyReport");
        String param = queryParams.toQueryString();
        // The router needs a FragmentActivity, so the view's context must resolve to one or this
        // cast fails.
        RxRouter router = new RxRouter((FragmentActivity) ActivityUtils.getActivity(getContext()));
        router.setUrl("priradex://web?" + param);
        router.setIgnoreResultCode(true);
        router.observe().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Runs on the main thread through observeOn, since it changes view
                        // visibility.
                        refreshNotice(RecordSummaryView.this);
                    }
                });
    }

    public static void refreshNotice(RecordSummaryView inst) {
        inst.updateNoticeVisibility();
    }

    public void setHasLoadAllData(boolean hasLoadAllData) {
        this.hasLoadAllData = hasLoadAllData;
    }

    public void setHasLoadCurrentMonthData(boolean hasLoadCurrentMonthData) {
        this.hasLoadCurrentMonthData = hasLoadCurrentMonthData;
    }

    /**
     * No network shows the network error text; otherwise the still-loading text is shown.
     */
    public final void showLoadError() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "当前网络异常，请检查网络连接或刷新后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "数据加载中，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
