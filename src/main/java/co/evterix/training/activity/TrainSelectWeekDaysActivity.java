/*
 * Lets the user pick the weekdays to train on and joins the plan with them. The router fills
 * planId, planWeekDays and categoryName through TorvaDor.inject, and onCreate then labels seven
 * check boxes and wires the join button. joinPlan reads the ticked boxes through selectedDays and
 * rejects a count other than planWeekDays; otherwise it asks the presenter to join starting today.
 * The presenter's listener callback is taken as success and ends the screen.
 */
package co.evterix.training.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.training.R;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.loading.BaseLoading;
import app.training.listener.EmptyPageListener;
import app.training.mvp.TrainPlanPresenter;
import app.training.mvp.TrainPlanView;
import app.util.TimeZoneUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择每周的训练日（周一为 1 … 周日为 7），选够计划要求的天数后从今天开始参加计划；成功后 RESULT_OK 返回
 */
@RouterActivity("train_select_week_day")
public class TrainSelectWeekDaysActivity extends AppCompactBaseActivity {

    @RouterField("planId")
    public int planId;
    @RouterField("planWeekDays")
    public int planWeekDays;
    @RouterField("categoryName")
    public String mCategoryName = "";

    public CheckBox[] dayBoxes;
    public TrainPlanView trainPlanPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_select_week_days);
        // Must run before setTitle and the tip text, which read the injected fields; without it
        // the title would be "" and the tip would ask for 0 days.
        TorvaDor.inject(this);
        setTitle(mCategoryName);

        ((TextView) findViewById(R.id.tv_week_days_tip)).setText(getString(R.string.train_select_week_days_tip, planWeekDays));
        int[] ids = {R.id.cb_week_day_1, R.id.cb_week_day_2, R.id.cb_week_day_3, R.id.cb_week_day_4,
                R.id.cb_week_day_5, R.id.cb_week_day_6, R.id.cb_week_day_7};
        dayBoxes = new CheckBox[ids.length];
        // Joda counts Monday as day 1, so plusDays(i) for i from 0 to 6 labels the boxes Monday to
        // Sunday in the device locale, matching the day numbers selectedDays builds.
        DateTime monday = new DateTime().withDayOfWeek(1);
        for (int i = 0; i < ids.length; i++) {
            dayBoxes[i] = (CheckBox) findViewById(ids[i]);
            dayBoxes[i].setText(monday.plusDays(i).dayOfWeek().getAsShortText());
        }

        // The presenter reports a completed join through onItemClick, whatever position it passes.
        trainPlanPresenter = new TrainPlanPresenter(new EmptyPageListener() {
            @Override
            public void onItemClick(int position) {
                // 已参加计划
                setResult(RESULT_OK);
                finish();
            }
        }, new BaseLoading(this));
        findViewById(R.id.btn_join_plan).setOnClickListener(v -> joinPlan());
    }

    public int[] selectedDays() {
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < dayBoxes.length; i++) {
            if (dayBoxes[i].isChecked()) {
                // Box index i stands for day i + 1, so the third box (index 2) gives 3; the result
                // comes out in ascending order.
                days.add(i + 1);
            }
        }
        int[] result = new int[days.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = days.get(i);
        }
        return result;
    }

    public void joinPlan() {
        int[] days = selectedDays();
        // The count must match exactly: for a 3-day plan, 2 or 4 ticked boxes only repeat the tip.
        if (days.length != planWeekDays) {
            showToast(getString(R.string.train_select_week_days_tip, planWeekDays));
            return;
        }
        // Midnight today in the default time zone, as epoch milliseconds divided down to seconds.
        int startDateline = (int) (new DateTime().withTimeAtStartOfDay().getMillis() / 1000);
        trainPlanPresenter.joinTrainPlan(planId, TimeZoneUtils.getStandardOffsetHours(), days, startDateline, mCategoryName);
    }
}
