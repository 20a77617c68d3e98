/*
 * Pages a caller-filled list of ready-made views through a ViewPager, and each page object is the
 * view itself. Instantiating a page first detaches the view from any other parent before adding it
 * to the pager.
 */
package co.evterix.training.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class CalendarViewAdapter<V extends View> extends PagerAdapter {

    /**
     * Filled by the caller; while it is null the pager sees zero pages.
     */
    public List<V> views;

    @Override
    public int getCount() {

        return views != null ? views.size() : 0;

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        return view == o;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager)container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {

            // A view may have only one parent, so one still attached elsewhere is removed from
            // that parent before being added here.
            if (views.get(position).getParent() == null) {
                container.addView(views.get(position));
            } else {
                ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
                container.addView(views.get(position));
            }

        } catch (Exception e) {
        }

        return views.get(position);
    }
}
