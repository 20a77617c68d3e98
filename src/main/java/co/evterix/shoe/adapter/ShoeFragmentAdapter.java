/*
 * Feeds a fragment pager with tabs titled from five string resources, in order. The fragment list
 * is copied on construction, so later changes to the caller's list do not reach the pager. Every
 * page is reported as changed on refresh.
 */
package co.evterix.shoe.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import co.evterix.shoe.R;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoeFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private int[] titleResIds = new int[]{
            R.string.shoe_home_recommend,
            R.string.shoe_home_video,
            R.string.shoe_home_ranking,
            R.string.shoe_home_comment,
            R.string.shoe_home_dynamic
    };

    public ShoeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = new ArrayList<>(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each fragment's hashCode, so the pager keys its cached fragments by
        // instance rather than by position.
        return fragments.get(position).hashCode();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles exist only for positions 0 to 4; a sixth fragment would index past the array.
        return ResourceUtils.getString(titleResIds[position]);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
