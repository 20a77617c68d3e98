/*
 * Shows one page per fragment in the list given to setFragments. Pages are keyed by fragment
 * identity, so replacing the list drops pages whose fragment is gone and moves those that remain.
 */
package co.evterix.app.widget.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the fragments set, in list order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so there are no pages until setFragments is called.
     */
    private List<? extends Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id depends on the fragment object, not the position. A new fragment at an old
        // position therefore gets a new id, and FragmentPagerAdapter makes a new page for it
        // instead of reusing the old one.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // A fragment no longer in the list gets POSITION_NONE and its page is removed; one still
        // present is moved to its new index.
        return index >= 0 ? index : POSITION_NONE;
    }
}
