/*
 * Binds the TopicPagerVH pager field to the ViewPager in the source view, and clears it in unbind.
 * findRequiredViewAsType fails when that id is missing or the view is not a ViewPager.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class TopicPagerVH_ViewBinding implements Unbinder {
  public TopicPagerVH target;

  @UiThread
  public TopicPagerVH_ViewBinding(TopicPagerVH target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPagerVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
