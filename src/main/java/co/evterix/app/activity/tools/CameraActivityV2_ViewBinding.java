/*
 * Connects CameraActivityV2's pager and tab fields to views under a root view and clears them
 * again on unbind.
 */
package co.evterix.app.activity.tools;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.google.android.material.tabs.TabLayout;

public class CameraActivityV2_ViewBinding implements Unbinder {
  public CameraActivityV2 target;

  @UiThread
  public CameraActivityV2_ViewBinding(CameraActivityV2 target, View source) {
    this.target = target;

    // A required lookup: a missing id or wrong view type fails here instead of leaving the field
    // null.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivityV2 target = this.target;
    // target is cleared first, so a second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.tab_layout = null;
  }
}
