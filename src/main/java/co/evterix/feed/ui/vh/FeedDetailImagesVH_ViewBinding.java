/*
 * Binds the images holder's pager and dot indicator from its root view, and throws if either id is
 * absent. unbind nulls both fields again, and a second call throws because target is cleared on
 * the first.
 */
package co.evterix.feed.ui.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;
import co.evterix.topic.widget.DotLayout;

public class FeedDetailImagesVH_ViewBinding implements Unbinder {
  public FeedDetailImagesVH target;

  @UiThread
  public FeedDetailImagesVH_ViewBinding(FeedDetailImagesVH target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mDotLayout = Utils.findRequiredViewAsType(source, R.id.dotLayout, "field 'mDotLayout'", DotLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedDetailImagesVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mDotLayout = null;
  }
}
