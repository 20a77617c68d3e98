/*
 * Shows a two-page ranking screen for a crew node, with two tab headers above a ViewPager.
 * onCreate injects the routed crew and node ids, then finds the views, builds one
 * CrewV1RankItemFragment per page (cycle "this" on page 0, "last" on page 1) and colours the tabs.
 * Tapping a header switches pages. Each page change recolours the headers and asks the newly shown
 * fragment to reload its first sub-page.
 */
package co.evterix.app.ui.crew.rank;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.evterix.app.R;
import co.evterix.app.ui.BasePresenterActivity;

import com.torvador.TorvaDor;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CrewV1RankActivity extends BasePresenterActivity implements View.OnClickListener {

    /**
     * Filled from routing parameters by TorvaDor.inject in onCreate, which must run before
     * setupPager passes these ids to the fragments.
     */
    @RouterField("cid")
    public int crew_id;
    @RouterField("nodeid")
    public int node_id;


    public boolean crewSelected = false; //若当前页为 Crew ，不管子页面是什么，为true，否则false
    public View runnerLine;
    public View crewLine;
    public TextView runnerTab;
    public TextView crewTab;
    public ViewPager pager;
    public FragmentAdapter pagerAdapter;

    public ArrayList<CrewV1RankItemFragment> fragments = new ArrayList<>();
    public CrewV1RankItemFragment thisWeekFragment;
    public CrewV1RankItemFragment lastWeekFragment;

    /**
     * Must run before setupPager and updateTabs, which use the pager and tab views found here.
     */
    public final void initView() {
        findViewById(R.id.layout_runner_rank).setOnClickListener(this);
        findViewById(R.id.layout_crew_rank).setOnClickListener(this);
        runnerLine = findViewById(R.id.img_bottom_line_runner);
        crewLine = findViewById(R.id.img_bottom_line_crew);
        runnerTab = (TextView) findViewById(R.id.tv_runner_rank);
        crewTab = (TextView) findViewById(R.id.tv_crew_rank);
        pager = (ViewPager) findViewById(R.id.view_pager);
    }

    public final void setupPager() {
        thisWeekFragment = CrewV1RankItemFragment.newInstance(crew_id, node_id, "this");
        lastWeekFragment = CrewV1RankItemFragment.newInstance(crew_id, node_id, "last");
        fragments.add(thisWeekFragment);
        fragments.add(lastWeekFragment);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageListener);
        // With only two pages, a limit of 2 keeps both fragments alive while switching between
        // them.
        pager.setOffscreenPageLimit(2);
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs();
            // The position matches the list index: 0 is the "this" fragment and 1 is the "last"
            // one.
            fragments.get(position).reloadFirstPage();
        }
    };

    public class FragmentAdapter extends FragmentPagerAdapter {
        public ArrayList<CrewV1RankItemFragment> fragments;

        public FragmentAdapter(FragmentManager fm, ArrayList<CrewV1RankItemFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        /**
         * After a state restore the FragmentManager can hand back an existing fragment instead of
         * calling getItem. The list entry and the two fields are therefore replaced with the
         * instance actually shown, so reloadFirstPage reaches the attached fragment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (fragments != null && item instanceof CrewV1RankItemFragment) {
                fragments.set(position, (CrewV1RankItemFragment) item);
                if (position == 0) {
                    thisWeekFragment = (CrewV1RankItemFragment) item;
                } else if (position == 1) {
                    lastWeekFragment = (CrewV1RankItemFragment) item;
                }
            }
            return item;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The layout_runner_rank header selects page 0 and layout_crew_rank selects page 1; the
        // page listener then recolours the tabs.
        if (v.getId() == R.id.layout_runner_rank) {
            pager.setCurrentItem(0);
        } else if (v.getId() == R.id.layout_crew_rank) {
            pager.setCurrentItem(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_rank_member);
        TorvaDor.inject(this);
        getTopBar().setTitle(getString(R.string.crew_member_rank));
        initView();
        setupPager();
        updateTabs();
    }

    public final void updateTabs(){
        int currentItem = pager.getCurrentItem();
        // A negative index is treated as page 0.
        currentItem = currentItem < 0 ? 0: currentItem;
        // The selected header gets the red underline and white text, and the other gets a
        // transparent line and gray text; crewSelected picks the text colours below.
        if (currentItem == 0){
            //runner
            runnerLine.setBackgroundColor(getResources().getColor(R.color.priradex_red));
            crewLine.setBackgroundColor(getResources().getColor(R.color.transparent));
            crewSelected = false;
        } else {
            //crew
            runnerLine.setBackgroundColor(getResources().getColor(R.color.transparent));
            crewLine.setBackgroundColor(getResources().getColor(R.color.priradex_red));
            crewSelected = true;
        }
        runnerTab.setTextColor(getResources().getColor(crewSelected ? R.color.rank_gray_text : R.color.white));
        crewTab.setTextColor(getResources().getColor(crewSelected ? R.color.white : R.color.rank_gray_text));

    }
}
