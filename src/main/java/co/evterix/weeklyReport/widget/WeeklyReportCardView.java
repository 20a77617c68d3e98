/*
 * Renders one weekly report as a card in one of two modes, an in-list card or a share card, chosen
 * by the isShare flag of bindReport. The constructor inflates the card layout into itself, binds
 * the view fields and sets their fonts. bindReport then fills text from the report and the current
 * user, and sets visibility, background, padding and margins for the chosen mode.
 * showCompletedMarathons builds the race name rows, and the detail button opens the URL of the
 * report kept by bindReport.
 */
package co.evterix.weeklyReport.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.other.R;
import co.evterix.other.R2;
import co.evterix.weeklyReport.bean.WeeklyReport;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;

import app.core.UserManager;
import app.core.UserInfo;
import app.api.misc2.ImageUrls;
import app.util.FontUtil;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.TimeUtils;
import app.util.UnitConverter;
import weekly.util.WeeklyDayCounter;

import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class WeeklyReportCardView extends RelativeLayout {

    /**
     * Each field below is null until ButterKnife.bind in the constructor assigns it from the
     * inflated layout.
     */
    @BindView(R2.id.itemView)
    public View itemView;
    @BindView(R2.id.layout_child_card)
    public ViewGroup layout_child_card;
    @BindView(R2.id.iv_avatar)
    public SimpleDraweeView iv_avatar;
    @BindView(R2.id.tv_name)
    public TextView tv_name;
    @BindView(R2.id.tv_desc)
    public TextView tv_desc;
    @BindView(R2.id.layout_distance_and_pace)
    public ViewGroup layout_distance_and_pace;
    @BindView(R2.id.tv_date)
    public TextView tv_date;
    @BindView(R2.id.tv_distance)
    public TextView tv_distance;
    @BindView(R2.id.tv_km)
    public TextView tv_km;
    @BindView(R2.id.tv_pace)
    public TextView tv_pace;

    @BindView(R2.id.tv_badge_count)
    public TextView tv_badge_count;

    @BindView(R2.id.layout_race)
    public LinearLayout layout_race;

    @BindView(R2.id.layout_race_wrapper)
    public ViewGroup layout_race_wrapper;
    @BindView(R2.id.layout_badge_wrapper)
    public ViewGroup layout_badge_wrapper;
    @BindView(R2.id.layout_daily)
    public ViewGroup layout_daily;
    @BindView(R2.id.tv_daily_content)
    public TextView tv_daily_content;
    @BindView(R2.id.tv_daily_source)
    public TextView tv_daily_source;
    @BindView(R2.id.btn_detail)
    public Button btn_detail;

    /**
     * Last report passed to bindReport; onDetail reads its URL, so the card must be bound before
     * its button is used.
     */
    public WeeklyReport report;

    public WeeklyReportCardView(Context context) {
        this(context, null);
    }

    public WeeklyReportCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyReportCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come first, because bind looks the views up among the children added
        // here, and the typeface calls below need the bound fields.
        inflate(context, R.layout.view_weekly_card, this);
        ButterKnife.bind(this);

        tv_date.setTypeface(FontUtil.getTitleTypeface());
        tv_distance.setTypeface(FontUtil.getNumberTypeface());
        tv_pace.setTypeface(FontUtil.getNumberTypeface());
        tv_badge_count.setTypeface(FontUtil.getNumberTypeface());
        tv_km.setTypeface(FontUtil.getNumberTypeface());
    }


    /**
     * In share mode the card shows a date range, avatar, day count and larger margins, with no
     * detail button. Otherwise it shows a greeting and the detail button. The mode-specific
     * changes are made on the card's existing views and layout params.
     */
    public void bindReport(WeeklyReport report, boolean isShare) {
        this.report = report;

        // weekDate is a yyyyMMdd string. Joda's withDayOfWeek(SUNDAY) moves to the Sunday of the
        // same Monday-based week, so a Monday start gives a label from that day to six days later,
        // both in M.dd form.
        LocalDate beginDate = LocalDate.parse(report.getWeekDate(), DateTimeFormat.forPattern("yyyyMMdd"));
        if (isShare) {
            tv_date.setText(beginDate.toString("M.dd") + "-" + beginDate.withDayOfWeek(DateTimeConstants.SUNDAY).toString("M.dd"));
            tv_date.setVisibility(VISIBLE);
        } else {
            tv_date.setVisibility(GONE);
        }
        // The user is read once and used for the avatar, the name and the registration-based day
        // count.
        UserInfo user = UserManager.getUserInfo();
        if (isShare) {
            iv_avatar.setVisibility(VISIBLE);
            // The avatar URL is built from the user's face URL and gender plus a fixed size and
            // format suffix.
            iv_avatar.setImageURI(ImageUrls.buildSizedUrl(user.getFaceurl(), user.getGender(),
                    "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"));
        } else {
            iv_avatar.setVisibility(GONE);
        }

        if (isShare) {
            tv_name.setText(user.getNick());
        } else {
            tv_name.setText("Hi，" + user.getNick());
        }

        if (isShare) {
            // Dividing currentTimeMillis by 1000 gives whole seconds; both this value and the
            // registration time are narrowed to int before the day count.
            long currentDate = System.currentTimeMillis() / 1000;
            long days = WeeklyDayCounter.countDaysBetween((int) user.getRegtime(), (int) currentDate);
            tv_desc.setText("已经在晨风" + days + "天了");
        }

        // Only share mode sets this 28 dp top margin. The change is written into the live layout
        // params and applied by the requestLayout call at the end.
        if (isShare) {
            ((MarginLayoutParams) layout_distance_and_pace.getLayoutParams()).topMargin = dpToPx(28);
        }

        // Distance is formatted from meters; pace is bestPace passed through divideByDistance with
        // 1000, then formatted as minutes and seconds.
        tv_distance.setText(UnitConverter.formatKilometers(report.getMeter()));
        String paceStr = TimeUtils.formatMinuteSecondQuoted(UnitConverter.divideByDistance(report.getBestPace(), 1000));
        tv_pace.setText(paceStr);

        // With no badges and no completed races, the daily content and source are shown instead.
        // Otherwise each wrapper shows only for a positive count: for example, 0 badges and 2
        // races shows the race wrapper alone and hides the daily block.
        if (report.getBadgeCount() <= 0 && report.getCompletedMarathon().size() <= 0) {
            layout_daily.setVisibility(VISIBLE);
            tv_daily_content.setText(report.getContent());
            tv_daily_source.setText(report.getSource());
            layout_badge_wrapper.setVisibility(GONE);
            layout_race_wrapper.setVisibility(GONE);
        } else {
            if (report.getBadgeCount() > 0) {
                layout_badge_wrapper.setVisibility(VISIBLE);
                // Concatenating with an empty string turns the count into text; an int passed to
                // setText would be read as a string resource id.
                tv_badge_count.setText("" + report.getBadgeCount());
            } else {
                layout_badge_wrapper.setVisibility(GONE);
            }

            if (report.getCompletedMarathon().size() > 0) {
                layout_race_wrapper.setVisibility(VISIBLE);
                showCompletedMarathons(report.getCompletedMarathon());
            } else {
                layout_race_wrapper.setVisibility(GONE);
            }

            layout_daily.setVisibility(GONE);
        }

        if (isShare) {
            btn_detail.setVisibility(GONE);
        } else {
            btn_detail.setVisibility(VISIBLE);
        }

        // Share mode uses the share background, 8 dp side padding and a 52 dp top margin on the
        // inner card. List mode resets the padding to zero and uses 24 dp.
        if (isShare) {
            itemView.setBackgroundResource(R.drawable.pic_weekly_report_card_share_bg);
            setPadding(dpToPx(8), 0, dpToPx(8), 0);
            MarginLayoutParams params = (MarginLayoutParams) layout_child_card.getLayoutParams();
            params.topMargin = dpToPx(52);
        } else {
            itemView.setBackgroundResource(R.drawable.pic_weekly_report_card_bg);
            setPadding(0, 0, 0, 0);
            MarginLayoutParams params = (MarginLayoutParams) layout_child_card.getLayoutParams();
            params.topMargin = dpToPx(24);
        }
        // The margins above were changed in place on existing layout params, which does not
        // trigger a layout pass by itself.
        requestLayout();
    }

    public final void showCompletedMarathons(List<String> completedMarathons) {
        // Clears the rows from a previous bind so that rebinding does not stack names.
        layout_race.removeAllViews();

        // at most three race names are shown
        List<String> subList = completedMarathons;
        if (completedMarathons.size() > 3) {
            // subList is a view over the first three entries; five names, for example, yield rows
            // for indices 0 to 2 only.
            subList = completedMarathons.subList(0, 3);
        }
        for (String name : subList) {
            TextView textView = new TextView(this.getContext());
            textView.setTextColor(ResourceUtils.getColor(R.color.TextPrimaryInverse));
            textView.setTextSize(16);
            textView.setText(name);
            textView.setIncludeFontPadding(false);
            // Each row stays on a single line and is cut with an ellipsis at the end, so long race
            // names never wrap.
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine(true);
            textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows are spaced by a 10 dp top margin inside the vertical race layout.
            params.topMargin = ScreenUtils.dp2px(10);
            textView.setLayoutParams(params);

            layout_race.addView(textView);
        }
    }

    @OnClick(R2.id.btn_detail)
    public void onDetail(View view) {
        // Does nothing for a null or empty URL. Otherwise it opens the URL in a web view screen
        // tagged with its source activity and records a click event.
        if (!TextUtils.isEmpty(report.getUrl())) {
            GActivityCenter.WebViewActivity()
                    .url(report.getUrl())
                    .fromActivity("WeeklyReportActivity")
                    .start(view.getContext());

            AnalyticsManager.appClick("悦跑周报-查看详情", "", "", 0, "");
        }
    }

    /**
     * Wraps ScreenUtils.dp2px; bindReport uses it for every padding and margin.
     */
    public final int dpToPx(float dp) {
        return ScreenUtils.dp2px(dp);
    }
}
