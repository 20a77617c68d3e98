/*
 * Shows one rank range as a row of selector tabs above a ViewPager, with one page per entry of the
 * range's selectRange map. Each entry's key becomes the tab title and the page's range title, and
 * its value becomes the cycle handed to the page. The page is a RankShowFragment for rank type 2
 * or a ContributionRankShowFragment for type 3. Tabs and pages are built by walking the same map
 * in order, so tab i matches page i. Tapping a tab moves the pager, and selecting a page
 * highlights its tab and asks that page to load.
 */
package co.evterix.crew.ui.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.PageTracker;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.rank.CrewV25RankJsonBean;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CrewRankItemFragment extends CrewRankItemBaseFragment implements View.OnClickListener {
    public int crewId;
    public int nodeId;
    public int rankType;
    /**
     * Parsed from the rangeJson argument in onViewCreated; initSelector and initPages both read
     * its selectRange map.
     */
    public CrewV25RankJsonBean.CrewV25RankRangeBean rankRange;
    public ViewPager viewPager;
    public FragmentAdapter pagerAdapter;
    public LinearLayout selectorContainer;
    public List<RankBaseFragment> fragments = new ArrayList<>();
    public List<View> selectorItems = new ArrayList<>();

    /**
     * Reuses the click handler, so selection from the pager and from a tap update tabs the same
     * way; an index with no tab is caught and only logged.
     */
    public void selectTab(int tabIndex) {
        try {
            View targetView = selectorItems.get(tabIndex);
            onClick(targetView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Object o = v.getTag();
        // Only views tagged in initSelector carry an entry tag; a tap on any other view is just
        // tracked.
        if (o != null && o instanceof Map.Entry) {
            for (int i = 0; i < selectorContainer.getChildCount(); i++) {
                View rootView = selectorContainer.getChildAt(i);
                View thisTag = rootView.findViewById(R.id.v_this_tag);
                TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_this_title);
                // Tags are compared with equals, so the tapped tab is found by its map entry
                // rather than by view identity.
                if (rootView.getTag().equals(o)) {
                    thisTag.setVisibility(View.VISIBLE);
                    tvTitle.setSelected(true);
                    // Moves the pager to this tab's index; when the page changes, the pager
                    // listener selects the tab again and loads that page.
                    viewPager.setCurrentItem(i, true);
                } else {
                    thisTag.setVisibility(View.INVISIBLE);
                    tvTitle.setSelected(false);
                }
                // Analytics events are sent only for tabs whose cycle value is lastWeek or
                // lastMonth.
                if (((Map.Entry<String, String>) o).getValue().equals("lastWeek")) {
                    PageTracker.trackEvent(getContext(), "crew_rank_lastweek");
                } else if (((Map.Entry<String, String>) o).getValue().equals("lastMonth")) {
                    PageTracker.trackEvent(getContext(), "crew_rank_lastmonth");
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (selectorItems != null) {
            selectorItems.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments come from newInstance; initSelector must run before initPages because it is
        // where viewPager is looked up.
        crewId = getArguments().getInt("crewid");
        nodeId = getArguments().getInt("nodeid");
        rankType = getArguments().getInt("rank_type");
        rankRange = JSON.parseObject(getArguments().getString("rangeJson"), CrewV25RankJsonBean.CrewV25RankRangeBean.class);
        initSelector();
        initPages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crew_rank_item;
    }

    public void initPages() {
        // Cleared so a recreated view does not keep pages from a previous build; a rank type other
        // than 2 or 3 leaves the pager empty.
        fragments.clear();

        Iterator<Map.Entry<String, String>> iterator = rankRange.getSelectRange().entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (rankType == 2) {
                fragments.add(RankShowFragment.newInstance(crewId, nodeId, entry.getKey(), entry.getValue()));
            } else if (rankType == 3) {
                fragments.add(ContributionRankShowFragment.newInstance(crewId, nodeId, entry.getKey(), entry.getValue()));
            }
        }

        pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            // Selecting a page triggers its loadRankData, which decides for itself whether to
            // fetch.
            fragments.get(position).loadRankData();
        }
    };

    public void initSelector() {
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_rank_info);
        selectorContainer = (LinearLayout) rootView.findViewById(R.id.ll_crew_rank_item_selector_container);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        Iterator<Map.Entry<String, String>> iterator = rankRange.getSelectRange().entrySet().iterator();

        int i = 0;
        // Cleared to match the fresh tabs; selectTab indexes this list by page position.
        selectorItems.clear();
        while (iterator.hasNext()) {
            View view = inflater.inflate(R.layout.fragment_crew_rank_item_selector_item, selectorContainer, false);
            selectorItems.add(view);
            Map.Entry<String, String> entry = iterator.next();

            view.setTag(entry);
            ((TextView) view.findViewById(R.id.tv_this_title)).setText(entry.getKey());


            // The first tab starts marked, but its title is not set selected until a tab is
            // clicked.
            if (i == 0) {
                view.findViewById(R.id.v_this_tag).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.v_this_tag).setVisibility(View.INVISIBLE);
            }

            selectorContainer.addView(view);
            view.setOnClickListener(this);
            i++;
        }
    }

    public static CrewRankItemFragment newInstance(int crewId, int nodeId, int rankType, String rangeJson) {
        Bundle args = new Bundle();
        args.putInt("crewid", crewId);
        args.putInt("nodeid", nodeId);
        args.putInt("rank_type", rankType);
        args.putString("rangeJson", rangeJson);
        CrewRankItemFragment fragment = new CrewRankItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class FragmentAdapter extends FragmentPagerAdapter {

        public List<RankBaseFragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<RankBaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager rather than a crash.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // A page restored by the fragment manager replaces the list entry, so callers reach the attached one.
            if (fragments != null && item instanceof RankBaseFragment && fragments.get(position) != item) {
                fragments.set(position, (RankBaseFragment) item);
            }
            return item;
        }
    }
}
