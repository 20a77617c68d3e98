/*
 * Holder with a ViewPager and dot RadioGroup fields, plus a pager adapter that displays a list of
 * prebuilt views. The adapter adds each view to the pager when the page is needed and removes it
 * when the page is destroyed.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import co.evterix.feed.R2;
import co.evterix.feed.ui.vh.IVH;

import java.util.List;

@Deprecated
public class DiscoverTopicsVH2 extends IVH {


    @BindView(R2.id.view_pager)
    public ViewPager viewPager;
    @BindView(R2.id.radios)
    public RadioGroup mRadioGroup;


    /**
     * Passes a null item view and null page host to IVH.
     */
    protected DiscoverTopicsVH2() {
        super(null, null);
    }

    /**
     * 发现页通用模块pageView
     */
    public class TopicPagerAdapter extends PagerAdapter {
        /**
         * Must be assigned before the pager queries the adapter, because getCount reads its size
         * directly.
         */
        public List<View> views;

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns the view itself as the page key, which isViewFromObject matches by identity.
         * Each view can therefore back only one page at a time.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-add every page.
            return POSITION_NONE;
        }
    }
}
