/*
 * Serves a fixed list of CrewV1RankShowFragment pages to a FragmentPagerAdapter. The page count
 * and each page come straight from the list passed in; a null list gives zero pages and a null
 * item.
 */
package co.evterix.app.ui.crew.rank.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import co.evterix.app.ui.crew.rank.CrewV1RankShowFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    public ArrayList<CrewV1RankShowFragment> fragments;


    public FragmentAdapter(FragmentManager fm, ArrayList<CrewV1RankShowFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int i) {

        return fragments != null ? fragments.get(i) : null;
    }
}
