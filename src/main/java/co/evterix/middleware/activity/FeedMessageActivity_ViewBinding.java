/*
 * Binds FeedMessageActivity's tab layout and view pager from the source view at construction,
 * through Utils.findRequiredViewAsType, which fails if either view is absent or of the wrong type.
 * unbind nulls both fields and the activity reference. A second unbind call therefore throws
 * IllegalStateException.
 */
package co.evterix.middleware.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.middleware.R;

public class FeedMessageActivity_ViewBinding implements Unbinder {
  public FeedMessageActivity activity;

  @UiThread
  public FeedMessageActivity_ViewBinding(FeedMessageActivity activity, View source) {
    this.activity = activity;

    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", PriradexTabLayout.class);
    activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", LoopViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedMessageActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tabLayout = null;
    activity.viewpager = null;
  }
}
