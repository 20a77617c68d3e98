/*
 * Shows the start notice for a newly joined training plan, naming the plan and saying which day of
 * it today is. The day count compares calendar days, not elapsed hours. It picks a phrase from a
 * string array, which is then inserted into the tip resource.
 */
package co.evterix.training.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.training.R;
import co.evterix.training.R2;

import app.analytics.PageTracker;
import app.base.core.dialog.BaseDialog;
import app.util.ResourceUtils;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class TrainJoinDialog extends BaseDialog {
    
    @BindView(R2.id.tv_train_plan_name)
    public TextView tv_train_plan_name;
    @BindView(R2.id.iv_new_plan_tips)
    public TextView iv_new_plan_tips;
    
    @SuppressLint("StringFormatInvalid")
    public TrainJoinDialog(Context context, String planName, long planStartTiem) {
        super(context);
        setContentView(R.layout.train_dialog_new_plan_start);
        ButterKnife.bind(this, getWindow().getDecorView());
        tv_train_plan_name.setText(planName);
        // Both times are cut to the start of their day in the default time zone, so a start late
        // yesterday counts as one day.
        DateTime todayDate = new DateTime(System.currentTimeMillis()).withTimeAtStartOfDay();
        DateTime startDate = new DateTime(planStartTiem).withTimeAtStartOfDay();
        // abs makes a start date in the future count the same as one in the past.
        int day = Math.abs(Days.daysBetween(startDate, todayDate).getDays());
        
        // The index is capped at 2: days 0 and 1 use their own entries and anything higher uses
        // entry 2, e.g. day 5 reads entry 2 with "%1$s" replaced by "5".
        String numTip = ResourceUtils.getStringArray(R.array.train_which_day)[day <= 2 ? day : 2];
        numTip = numTip.replace("%1$s", "" + day);
        String tip = context.getString(R.string.train_new_plan_dialog_tips, numTip);
        iv_new_plan_tips.setText(tip);
    }
    
    @OnClick(R2.id.btn_confirm)
    public void onConfirm(View view) {
        cancel();
    }
    
    @Override
    public void show() {
        // Logs the same event name as TrainFinishDialog on each show.
        PageTracker.trackEvent(getContext(), "train2_task_completion");
        
        super.show();
    }
}
