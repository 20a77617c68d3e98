/*
 * Binds the activity's tab bar and pager from the given root view, failing at construction if
 * either id is missing or of the wrong type. unbind clears both fields and the target once, so a
 * second call throws IllegalStateException.
 */
package co.evterix.app.view.event.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.swipeback.LoopViewPager;

import com.google.android.material.tabs.TabLayout;

public class RunningEventActivity_ViewBinding implements Unbinder {
  public RunningEventActivity target;

  @UiThread
  public RunningEventActivity_ViewBinding(RunningEventActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the views are dropped.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
