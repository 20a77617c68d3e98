/*
 * Wires the view fields of a RunDataThemeView1 to the views in an inflated layout, and clears them
 * again later. The constructor looks up each of five ids under source and stores the typed view in
 * the target's matching field. unbind drops the target and nulls those fields, so the view fields
 * can be used only between the two calls.
 */
package co.evterix.app.widget.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunDataThemeView1_ViewBinding implements Unbinder {
  public RunDataThemeView1 target;

  @UiThread
  public RunDataThemeView1_ViewBinding(RunDataThemeView1 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the quoted field name goes into that error message.
    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", LinearLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    target.iv_crew_cover = Utils.findRequiredViewAsType(source, R.id.iv_crew_cover, "field 'iv_crew_cover'", ImageView.class);
    target.tv_crew_name = Utils.findRequiredViewAsType(source, R.id.tv_crew_name, "field 'tv_crew_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataThemeView1 target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.iv_crew_cover = null;
    target.tv_crew_name = null;
  }
}
