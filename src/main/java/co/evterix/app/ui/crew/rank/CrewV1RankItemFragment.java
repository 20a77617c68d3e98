/*
 * Holds one ranking cycle inside the crew rank screen and splits it into two nested pages, weekly
 * and monthly. newInstance stores the crew id, node id and cycle in the arguments. onViewCreated
 * reads them back, binds the segmented tab views with labels chosen by cycle, and builds two
 * CrewV1RankShowFragment pages under the child fragment manager. Switching pages, by swipe or by
 * tab tap, updates the segmented background and reloads the shown page. The parent activity calls
 * reloadFirstPage when this fragment's page is selected.
 */
package co.evterix.app.ui.crew.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import co.evterix.app.R;
import co.evterix.app.ui.crew.rank.adapter.FragmentAdapter;
import co.evterix.app.ui.crew.rank.basefragment.CrewRankItemBaseFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CrewV1RankItemFragment extends CrewRankItemBaseFragment implements View.OnClickListener {

    public ViewPager pager;
    public FragmentAdapter pagerAdapter;
    public LinearLayout tabContainer;
    public TextView leftTab;
    public TextView rightTab;

    public ArrayList<CrewV1RankShowFragment> showFragments = new ArrayList<>();
    public CrewV1RankShowFragment thisWeekFragment;
    public CrewV1RankShowFragment thisMonthFragment;


    /**
     * The cycle string gets a suffix later; for example "this" yields the show cycles "thisWeek"
     * and "thisMonth".
     */
    public static CrewV1RankItemFragment newInstance(int crewId, int nodeId, String cycle) {
        Bundle bundle = new Bundle();
        bundle.putInt("crewId", crewId);
        bundle.putInt("nodeId", nodeId);
        bundle.putString("cycle", cycle);
        CrewV1RankItemFragment fragment = new CrewV1RankItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int crewId;
    public int nodeId;
    public String cycle;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each tab jumps to its page with animation and sets the matching segmented background
        // right away.
        switch (v.getId()) {
            case R.id.tab_left:
                pager.setCurrentItem(0, true);
                tabContainer.setBackgroundResource(R.drawable.rank_segmented_left);
                break;
            case R.id.tab_right:
                pager.setCurrentItem(1, true);
                tabContainer.setBackgroundResource(R.drawable.rank_segmented_right);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crewId = getArguments().getInt("crewId");
        nodeId = getArguments().getInt("nodeId");
        // cycle must be read before bindViews, which calls equals on it to pick the tab labels.
        cycle = getArguments().getString("cycle");

        bindViews();
        setupPager();
    }

    public void setupPager() {
        // Page 0 is the week fragment and page 1 is the month fragment, matching the left and
        // right tabs.
        thisWeekFragment = CrewV1RankShowFragment.newInstance(crewId, nodeId, cycle+"Week");
        thisMonthFragment = CrewV1RankShowFragment.newInstance(crewId, nodeId, cycle+"Month");

        showFragments.add(thisWeekFragment);
        showFragments.add(thisMonthFragment);
        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), showFragments);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(pageListener);
    }

    public void bindViews() {
        pager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabContainer = (LinearLayout) rootView.findViewById(R.id.tab_top_widget);
        leftTab = (TextView) rootView.findViewById(R.id.tab_left);
        rightTab = (TextView) rootView.findViewById(R.id.tab_right);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        // Any cycle other than "this" gets the last-week and last-month labels.
        if (cycle.equals("this")) {
            leftTab.setText(getResources().getString(R.string.this_week));
            rightTab.setText(getResources().getString(R.string.this_month));
        } else {
            leftTab.setText(getResources().getString(R.string.last_week));
            rightTab.setText(getResources().getString(R.string.last_month));
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabBackground();
            // Reloads the page that just became visible.
            showFragments.get(position).reload();
        }
    };

    /**
     * Reloads the week page at index 0 whatever page is showing; showFragments must already have
     * been filled by setupPager.
     */
    public void reloadFirstPage() {
        showFragments.get(0).reload();
    }

    public void updateTabBackground() {
        int currentItem = pager.getCurrentItem();
        // A negative index counts as the left tab.
        currentItem = currentItem < 0 ? 0: currentItem;
        if (currentItem == 0){
            tabContainer.setBackgroundResource(R.drawable.rank_segmented_left);
        } else {
            tabContainer.setBackgroundResource(R.drawable.rank_segmented_right);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_crew_rank_item;
    }
}
