/*
 * Per-capita pace screen with the same flow as the distance screen. It builds week and month
 * fragments of type 1 from the intent's crew and node ids, shows the week one first, and switches
 * between them from a dropdown under the title area. A missing or zero crew id gives a toast and
 * no fragments.
 */
package co.evterix.crew.ui.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.evterix.crew.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 平均配速详情
 */
public class AvgPaceActivity extends AvgAnalyseBaseActivity{

    public AvgAnalyseFragment weekFragment;
    public AvgAnalyseFragment monthFragment;

    public PopupWindow typePopup;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the crew id check, so the week title shows even when nothing loads.
        setTopTitle(getString(R.string.this_weekly_pace_per_capita));
        // 初始化后显示周详情
        crewId = getIntent().getIntExtra("crewid", 0);
        nodeId = getIntent().getIntExtra("nodeid", 0);
        if(crewId==0){
            showToast("网络开小差");
            return;
        }
        // Type 1 makes each fragment call fetchAvgStatistics.
        weekFragment = AvgAnalyseFragment.newInstance(crewId, nodeId, "week", 1);
        monthFragment = AvgAnalyseFragment.newInstance(crewId, nodeId, "month", 1);
        // Both fragments go into the base list, so showFragment hides whichever one is not chosen.
        fragments = new ArrayList<>();
        fragments.add(weekFragment);
        fragments.add(monthFragment);

        showFragment(weekFragment);
    }

    @Override
    public void onTopChangeClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated afresh on each tap; typePopup is reassigned below.
        View contentView = inflater.inflate(R.layout.analyse_type_window, null);
        TextView weekText = contentView.findViewById(R.id.tv_week_analyse);
        TextView monthText = contentView.findViewById(R.id.tv_month_analyse);
        weekText.setText(R.string.this_weekly_pace_per_capita);
        monthText.setText(R.string.this_monthly_pace_per_capita);

        weekText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The title and the fragment change together, then the popup closes.
                setTopTitle(getString(R.string.this_weekly_pace_per_capita));
                showFragment(weekFragment);
                typePopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        monthText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                setTopTitle(getString(R.string.this_monthly_pace_per_capita));
                showFragment(monthFragment);
                // typePopup here is the popup created on this tap, assigned before it was shown.
                typePopup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Focusable, so the popup takes input until it is dismissed.
        typePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopup.setTouchable(true);
        typePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });
        typePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_crew_alpha_zero));
        // Drops the list down under the tapped title area.
        typePopup.showAsDropDown(v);
    }

}
