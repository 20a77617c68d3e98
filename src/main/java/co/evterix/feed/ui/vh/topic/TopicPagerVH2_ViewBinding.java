/*
 * Looks up the pager and dot indicator of TopicPagerVH2 by id in the row view, failing if either
 * is missing, and nulls both on unbind. A second unbind throws because the target is already null.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;
import co.evterix.topic.widget.DotLayout;

public class TopicPagerVH2_ViewBinding implements Unbinder {
  public TopicPagerVH2 target;

  @UiThread
  public TopicPagerVH2_ViewBinding(TopicPagerVH2 target, View source) {
    this.target = target;

    // Both fields must be set before the holder's constructor attaches the adapter and page
    // listener to the pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mDotLayout = Utils.findRequiredViewAsType(source, R.id.dotLayout, "field 'mDotLayout'", DotLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPagerVH2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mDotLayout = null;
  }
}
