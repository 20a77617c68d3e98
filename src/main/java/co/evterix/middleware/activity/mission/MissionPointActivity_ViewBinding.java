/*
 * Binds tv_point, tab_layout and view_pager of MissionPointActivity from a laid-out view and
 * routes taps on the rules text to onRoleClick through a debouncing listener. Each lookup throws
 * if its id is missing or the view has another type. unbind may be called only once, and it clears
 * the fields and the listener so the views no longer refer to the activity.
 */
package co.evterix.middleware.activity.mission;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.PriradexTabLayout;
import co.evterix.middleware.R;

public class MissionPointActivity_ViewBinding implements Unbinder {
  public MissionPointActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  public View viewPointRole;

  @UiThread
  public MissionPointActivity_ViewBinding(final MissionPointActivity target, View source) {
    this.target = target;

    View view;
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", PriradexTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_point_role, "method 'onRoleClick'");
    viewPointRole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionPointActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_point = null;
    target.tab_layout = null;
    target.view_pager = null;

    viewPointRole.setOnClickListener(null);
    viewPointRole = null;
  }
}
