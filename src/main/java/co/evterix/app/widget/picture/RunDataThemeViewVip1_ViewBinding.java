/*
 * Connects a RunDataThemeViewVip1 to the eleven views it uses. Each view is looked up by id in
 * source and stored in the matching public field of the target, and unbind nulls them again. Every
 * lookup is required, so inflating a layout that lacks any of these ids fails in this constructor.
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

public class RunDataThemeViewVip1_ViewBinding implements Unbinder {
  public RunDataThemeViewVip1 target;

  @UiThread
  public RunDataThemeViewVip1_ViewBinding(RunDataThemeViewVip1 target, View source) {
    this.target = target;

    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
    // ll_data_container is cast to ConstraintLayout here, so the layout's view with this id has to
    // be one.
    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", ConstraintLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    target.tv_data_date = Utils.findRequiredViewAsType(source, R.id.tv_data_date, "field 'tv_data_date'", TextView.class);
    // view_line is only used through View methods, so the untyped lookup is enough. It still
    // throws if the id is absent.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.iv_watermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'iv_watermark'", ImageView.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.iv_lecibupi = Utils.findRequiredViewAsType(source, R.id.iv_lecibupi, "field 'iv_lecibupi'", ImageView.class);
    target.tv_vip_label = Utils.findRequiredViewAsType(source, R.id.tv_vip_label, "field 'tv_vip_label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataThemeViewVip1 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a repeated unbind throw the IllegalStateException
    // above instead of nulling twice.
    this.target = null;

    target.fl_data_container = null;
    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.tv_data_date = null;
    target.view_line = null;
    target.iv_watermark = null;
    target.iv_location = null;
    target.tv_location = null;
    target.iv_lecibupi = null;
    target.tv_vip_label = null;
  }
}
