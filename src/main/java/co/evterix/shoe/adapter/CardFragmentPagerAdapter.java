/*
 * Pages through a list of UserShoeDetailFragment instances and exposes each page's card view to
 * CardProvider consumers, along with a radius value. setFragments removes each fragment in the
 * given list from the fragment manager and runs that removal at once. It then replaces the list
 * and notifies the pager. getItemPosition returns POSITION_NONE, so the pager rebuilds every page
 * after such a change. instantiateItem writes back whichever fragment the superclass returns, so
 * findCard reads the instance that is actually attached.
 */
package co.evterix.shoe.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import co.evterix.shoe.fragment.UserShoeDetailFragment;

import app.ui.adapter.CardProvider;

import java.util.ArrayList;
import java.util.List;

public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardProvider {

    public FragmentManager fragmentManager;

    public List<UserShoeDetailFragment> fragments;
    public float ratio;

    public CardFragmentPagerAdapter(FragmentManager supportFragmentManager, float ratio) {
        super(supportFragmentManager);
        this.fragmentManager = supportFragmentManager;
        this.fragments = new ArrayList<>();
        this.ratio = ratio;
    }

    @Override
    public CardView findCard(int i) {
        return fragments.get(i).getCardView();
    }

    @Override
    public float getRadius() {
        return ratio;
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
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a restored fragment instead of the one in the list; storing it
        // keeps findCard and getItem on the live instance.
        UserShoeDetailFragment fragment = (UserShoeDetailFragment)super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    public void setFragments(List<UserShoeDetailFragment> fragments) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            ft.remove(f);
        }
        ft.commit();
        // Runs the removals synchronously, so they finish before the list is replaced and the
        // pager is notified.
        fragmentManager.executePendingTransactions();
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCardCount() {
        return fragments.size();
    }

}
