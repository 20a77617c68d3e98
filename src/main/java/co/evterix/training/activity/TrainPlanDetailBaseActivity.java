package co.evterix.training.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.training.util.DayCalculator;
import co.evterix.training.R;
import co.evterix.training.adapter.PlanDetailPagerAdapter;
import co.evterix.training.bean.TrainData;
import co.evterix.training.bean.TrainPlan;
import co.evterix.training.bean.UserTrainPlan;
import co.evterix.training.helper.TrainHelper;

/**
 * A plan shown one day per page, from the plan's start day (mStartTime, ms) to its last day
 * (endTime); the screen below the pages (progress, train button) follows the page shown through
 * onPlanLoaded.
 */
public abstract class TrainPlanDetailBaseActivity extends TrainEditBaseActivity {

    public RelativeLayout mRelativeLayout_main;
    public ViewPager viewPager;
    public TextView tv_plan_progress;
    public TextView btn_train_plan;

    public PlanDetailPagerAdapter pagerAdapter;
    public List<TrainData> trainDataList = new ArrayList<>();
    public long mStartTime;
    public long endTime;

    public TrainPlan shownPlan;
    public UserTrainPlan shownUserPlan;

    /**
     * The page of the given day is on screen now.
     */
    public void onPlanLoaded(TrainPlan plan, UserTrainPlan userPlan, int position) {
        shownPlan = plan;
        shownUserPlan = userPlan;
    }

    /**
     * Asks the screen to fetch the user's plan in progress again.
     */
    public void onRequestProceedPlan(int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_plan_detail);
        mRelativeLayout_main = (RelativeLayout) findViewById(R.id.mRelativeLayout_main);
        viewPager = (ViewPager) findViewById(R.id.viewpager_plan_detail);
        tv_plan_progress = (TextView) findViewById(R.id.tv_plan_progress);
        btn_train_plan = (TextView) findViewById(R.id.btn_train_plan);

        pagerAdapter = new PlanDetailPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (shownPlan != null) {
                    onPlanLoaded(shownPlan, shownUserPlan, position);
                }
            }
        });
    }

    /**
     * Builds one page per plan day, pairing each with the user's day when there is a user plan;
     * days after today cannot be started.
     */
    public void showPlan(TrainPlan plan, UserTrainPlan userPlan, long startTime) {
        shownPlan = plan;
        shownUserPlan = userPlan;
        mStartTime = startTime;
        endTime = startTime + plan.getTimeSpan() * 24 * 3600 * 1000L - 1L;
        trainDataList = TrainHelper.buildTrainData(String.valueOf(startTime), plan.getPlanDetails(),
                userPlan != null ? userPlan.getUserPlanDetails() : null);
        pagerAdapter.setLimitPosition(getCurrentDay());
        pagerAdapter.setItems(trainDataList);
    }

    public PlanDetailPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public TrainData getTrainData(int position) {
        return trainDataList.get(position);
    }

    /**
     * Today's day of the plan; below 0 before the plan starts.
     */
    public int getCurrentDay() {
        return DayCalculator.dayOffset(mStartTime, System.currentTimeMillis());
    }

    /**
     * The page on screen.
     */
    public int getCurrentWeek() {
        return viewPager.getCurrentItem();
    }

    public void scrollToPage(int position) {
        viewPager.setCurrentItem(position, false);
    }
}
