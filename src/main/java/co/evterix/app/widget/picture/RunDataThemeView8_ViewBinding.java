/*
 * Connects a RunDataThemeView8 to the six views it uses and undoes that in unbind. Each view is
 * looked up by id in source and written straight into the target's public fields.
 */
package co.evterix.app.widget.picture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunDataThemeView8_ViewBinding implements Unbinder {
  public RunDataThemeView8 target;

  @UiThread
  public RunDataThemeView8_ViewBinding(RunDataThemeView8 target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from source or maps to a view of
    // another class. A layout without one of these ids therefore fails here rather than later.
    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_date = Utils.findRequiredViewAsType(source, R.id.tv_data_date, "field 'tv_data_date'", TextView.class);
    target.tv_data_duration = Utils.findRequiredViewAsType(source, R.id.tv_data_duration, "field 'tv_data_duration'", TextView.class);
    target.tv_data_pace = Utils.findRequiredViewAsType(source, R.id.tv_data_pace, "field 'tv_data_pace'", TextView.class);
    target.tv_data_running = Utils.findRequiredViewAsType(source, R.id.tv_data_running, "field 'tv_data_running'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataThemeView8 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields means a second unbind throws rather than running again.
    this.target = null;

    target.fl_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_date = null;
    target.tv_data_duration = null;
    target.tv_data_pace = null;
    target.tv_data_running = null;
  }
}
