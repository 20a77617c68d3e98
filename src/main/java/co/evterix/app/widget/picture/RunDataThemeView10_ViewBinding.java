/*
 * Finds the theme 9 container and text views by id and stores them in RunDataThemeView10's fields.
 * unbind later clears those fields.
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

public class RunDataThemeView10_ViewBinding implements Unbinder {
  public RunDataThemeView10 target;

  /**
   * Each view is required: a missing id or a wrong type throws, naming the field, so the layout
   * and field types must match.
   */
  @UiThread
  public RunDataThemeView10_ViewBinding(RunDataThemeView10 target, View source) {
    this.target = target;

    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", LinearLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    target.tv_data_date = Utils.findRequiredViewAsType(source, R.id.tv_data_date, "field 'tv_data_date'", TextView.class);
  }

  /**
   * Clears target first so a repeated call throws, then nulls every bound view.
   */
  @Override
  @CallSuper
  public void unbind() {
    RunDataThemeView10 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.fl_data_container = null;
    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.tv_data_date = null;
  }
}
