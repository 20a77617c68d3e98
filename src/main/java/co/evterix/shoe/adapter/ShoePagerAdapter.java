/*
 * Supplies a fragment pager with fragments by position from the given list, which is kept by
 * reference, so getCount reads that list's current size.
 */
package co.evterix.shoe.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ShoePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public ShoePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
