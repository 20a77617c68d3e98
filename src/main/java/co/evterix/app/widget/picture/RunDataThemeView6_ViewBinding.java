/*
 * Connects the nine view fields of a RunDataThemeView6 to views under source, and releases them.
 * Lookups run in field order and stop at the first id that is missing or of the wrong class,
 * throwing with the quoted field name. unbind reads the target once, nulls it, then clears all
 * nine fields.
 */
package co.evterix.app.widget.picture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunDataThemeView6_ViewBinding implements Unbinder {
  public RunDataThemeView6 target;

  @UiThread
  public RunDataThemeView6_ViewBinding(RunDataThemeView6 target, View source) {
    this.target = target;

    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", LinearLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    // The duration and pace pairs and the running label must all be present as TextViews, because
    // refreshViews and setTextColor write to them without null checks.
    target.tv_data_duration = Utils.findRequiredViewAsType(source, R.id.tv_data_duration, "field 'tv_data_duration'", TextView.class);
    target.tv_data_duration_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_duration_unit, "field 'tv_data_duration_unit'", TextView.class);
    target.tv_data_pace = Utils.findRequiredViewAsType(source, R.id.tv_data_pace, "field 'tv_data_pace'", TextView.class);
    target.tv_data_pace_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_pace_unit, "field 'tv_data_pace_unit'", TextView.class);
    target.tv_data_running = Utils.findRequiredViewAsType(source, R.id.tv_data_running, "field 'tv_data_running'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataThemeView6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a second unbind throws instead of running on a
    // released view.
    this.target = null;

    target.fl_data_container = null;
    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.tv_data_duration = null;
    target.tv_data_duration_unit = null;
    target.tv_data_pace = null;
    target.tv_data_pace_unit = null;
    target.tv_data_running = null;
  }
}
