/*
 * Shows a user's progress in one bet class: the days left until the class's end date, and how many
 * of the planned runs are done, both as a bar and as text. bindData must run before the layout is
 * tapped, because the tap opens a check-in calendar dialog built from the objects bindData stored.
 * The dialog is created on the first tap and then reused, keeping the objects it was built with.
 */
package co.evterix.bet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.bean.BetClass;
import co.evterix.bet.bean.UserClassInfo;
import co.evterix.bet.widget.dialog.BetCheckinCalendarBottomSheetDialog;

import app.util.ResourceUtils;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class BetCheckinDetailView extends RelativeLayout {

    @BindView(R2.id.tv_remain_days)
    public TextView tv_remain_days;
    @BindView(R2.id.pb)
    public ProgressBar pb;
    @BindView(R2.id.tv_current_progress)
    public TextView tv_current_progress;

    public BetCheckinCalendarBottomSheetDialog calendarDialog;
    public BetClass betClass;
    public UserClassInfo classInfo;

    public BetCheckinDetailView(Context context) {
        this(context, null);
    }

    public BetCheckinDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BetCheckinDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_bet_checkin_detail, this);
        // Binding must come after inflate, since the bound views exist only once the layout has
        // been added to this view.
        ButterKnife.bind(this);
    }

    public void bindData(BetClass betClass, UserClassInfo classInfo) {
        this.betClass = betClass;
        this.classInfo = classInfo;
        int planNum = betClass.getRunNum();
        int completeNum = classInfo.getCompleteNum();

        DateTime startTime = new DateTime().withTimeAtStartOfDay();
        // getEndRunTime is in seconds, and multiplying by 1000L gives milliseconds in long
        // arithmetic. Both ends are cut to midnight so that only calendar days count.
        DateTime endTime = new DateTime(betClass.getEndRunTime() * 1000L).withTimeAtStartOfDay();
        // The +1 counts the end day itself. Ending today gives 0 + 1 = 1, tomorrow gives 2,
        // yesterday gives 0, and two days ago gives -1, which the next check shows as 0.
        int remainDays = Days.daysBetween(startTime, endTime).getDays() + 1;
        if (betClass.isSettlingOrEnd() || remainDays < 0) {
            tv_remain_days.setText("0");
        } else {
            tv_remain_days.setText(remainDays + "");
        }


        // Float division avoids integer truncation: 3 of 10 runs gives 0.3, which becomes 30 on
        // the bar's 0–100 scale.
        float progress = (float) completeNum / planNum;
        pb.setProgress((int) (progress * 100));
        tv_current_progress.setText(ResourceUtils.getString(R.string.bet_current_progress, completeNum + "/" + planNum));
    }

    @OnClick(R2.id.layout_checkin_detail)
    public void onCheckinDetail(View view) {
        // The dialog is built only on the first tap. Later bindData calls change the fields, but
        // not the dialog already built.
        if (calendarDialog == null) {
            calendarDialog = new BetCheckinCalendarBottomSheetDialog(getContext(), betClass, classInfo);
        }
        new AnalyticsManager.Builder().buildTrack("我的约定跑-打卡日历");

        calendarDialog.show();
    }
}
