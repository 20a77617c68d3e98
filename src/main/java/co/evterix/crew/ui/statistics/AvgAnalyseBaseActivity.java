/*
 * Shared screen for the average-statistics pages: a top bar with a back button and a tappable
 * title area, above one container that swaps period fragments. Subclasses fill crewId, nodeId and
 * the fragments list, then call showFragment; taps on the title area go to their onTopChangeClick.
 * showFragment hides every added fragment in the list before adding or showing the chosen one, so
 * only the chosen one from the list stays visible.
 */
package co.evterix.crew.ui.statistics;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.ScreenUtils;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class AvgAnalyseBaseActivity extends AppCompactBaseActivity implements View.OnClickListener {
    public int crewId;
    public int nodeId;

    public RelativeLayout topChangeLayout;
    public TextView titleView;
    public ImageView backButton;

    public FragmentManager fragmentManager;
    /**
     * The subclass must set this before showFragment is called, because hideFragments walks it
     * without a null check.
     */
    public List<Fragment> fragments;

    /**
     * 隐藏所有的Fragment
     */
    public final void hideFragments(FragmentTransaction ft) {
        // Only fragments already added are hidden; ones never shown yet are added later by
        // showFragment.
        for(int i=0; i<fragments.size(); i++){
            if(fragments.get(i).isAdded())
                ft.hide(fragments.get(i));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avg_analyse);
        // 对齐标题栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pushes the top bar's content down by the status bar height and keeps the other
            // paddings as they were.
            int statusHeight = ScreenUtils.getSystemStatusBarHeight();
            View layout = findViewById(R.id.top_bar);
            layout.setPadding(layout.getPaddingLeft(), statusHeight, layout.getPaddingRight(), layout.getPaddingBottom());
        }
        initView();
        // Assigned after initView, so nothing in initView can use it; showFragment relies on it
        // being set.
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 初始化view
     */
    public void initView(){
        backButton = findViewById(R.id.iv_back);
        topChangeLayout = findViewById(R.id.rl_top_change);
        titleView = findViewById(R.id.tv_top_change);
        topChangeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_top_change) {
            onTopChangeClick(view);
        } else if (id == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public abstract void onTopChangeClick(View v);

    public void setTopTitle(String title){
        titleView.setText(title);
    }

    public void showFragment(Fragment fragment){
        if(fragment==null)
            return;

        // The hide and the add or show go into one transaction, so the whole switch is committed
        // together.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        hideFragments(fragmentTransaction);
        if(!fragment.isAdded())
            fragmentTransaction.add(R.id.fragment_container, fragment);
        else
            fragmentTransaction.show(fragment);

        fragmentTransaction.commit();
    }

}
