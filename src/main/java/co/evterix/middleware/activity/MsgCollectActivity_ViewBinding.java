/*
 * Binds MsgCollectActivity's tab layout and view pager from the source view through
 * Utils.findRequiredViewAsType, which fails on a missing or mistyped view. unbind clears both
 * fields and drops the activity reference. Calling unbind again throws IllegalStateException.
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

public class MsgCollectActivity_ViewBinding implements Unbinder {
  public MsgCollectActivity activity;

  @UiThread
  public MsgCollectActivity_ViewBinding(MsgCollectActivity activity, View source) {
    this.activity = activity;

    activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", PriradexTabLayout.class);
    activity.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", LoopViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCollectActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tabLayout = null;
    activity.viewpager = null;
  }
}
