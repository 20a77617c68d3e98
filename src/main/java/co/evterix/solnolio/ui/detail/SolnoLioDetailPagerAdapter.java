/*
 * Feeds the route detail's tab fragments to a ViewPager from the list given to setFragments, and
 * labels each tab by its position in TITLES.
 */
package co.evterix.solnolio.ui.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The route detail's tab pages, in the order SolnoLioDetailFragment adds them: the 30-day rank,
 * yesterday's rank and the route's feed.
 */
public class SolnoLioDetailPagerAdapter extends FragmentPagerAdapter {

    public static final String[] TITLES = {"30天排行", "昨日排行", "路线动态"};

    /**
     * Starts empty, so getCount is 0 until setFragments is called.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public SolnoLioDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // The caller's list is kept as given; notifyDataSetChanged makes the pager ask getCount
        // and getItem again.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the three titles get a null title, e.g. a fourth fragment shows an
        // unlabelled tab.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
