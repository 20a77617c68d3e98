/*
 * Connects a RunDataThemeViewVip3 to the views inflated from its layout. The constructor finds
 * each required view in source by id, checks its type and stores it in the matching public field
 * of the target. unbind drops the target and nulls those fields. It may run only once per binding,
 * and after it the target's colour and refresh methods have no views to work on.
 */
package co.evterix.app.widget.picture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunDataThemeViewVip3_ViewBinding implements Unbinder {
  public RunDataThemeViewVip3 target;

  @UiThread
  public RunDataThemeViewVip3_ViewBinding(RunDataThemeViewVip3 target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail here
    // instead of later in the theme code.
    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", ConstraintLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    target.iv_mood = Utils.findRequiredViewAsType(source, R.id.iv_mood, "field 'iv_mood'", ImageView.class);
    target.iv_data_running = Utils.findRequiredViewAsType(source, R.id.iv_data_running, "field 'iv_data_running'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local lets the binding forget the target before the fields are
    // cleared.
    RunDataThemeViewVip3 target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every reference that the constructor set, so the target no longer holds the inflated
    // views.
    target.fl_data_container = null;
    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.iv_mood = null;
    target.iv_data_running = null;
  }
}
