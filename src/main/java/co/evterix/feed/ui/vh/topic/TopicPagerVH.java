/*
 * Declares a deprecated holder with a bound pager field and an inner page holder with five bound
 * slot containers. Both constructors pass null to their superclasses, so neither is given a view.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;

import co.evterix.feed.R2;
import co.evterix.feed.ui.vh.IVH;

@Deprecated
public class TopicPagerVH extends IVH{
	@BindView(R2.id.viewPager)
	public ViewPager viewPager;
	
	protected TopicPagerVH() {
		super(null, null);
	}

	public class OnePagerVH extends RecyclerView.ViewHolder{
		
		/**
		 * The array follows this id order, so layouts[0] is layout_topic_0 and so on.
		 */
		@BindViews({R2.id.layout_topic_0, R2.id.layout_topic_1, R2.id.layout_topic_2, R2.id.layout_topic_3, R2.id.layout_topic_4 })
		public ViewGroup[] layouts;

		protected OnePagerVH() {
			super(null);
		}
	}
}
