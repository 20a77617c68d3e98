/*
 * Ties the six view fields of a RunDataThemeView4 to the views under source, and releases them on
 * unbind. The layout must hold every id looked up here with the expected widget class, or
 * construction fails with an error naming the field.
 */
package co.evterix.app.widget.picture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class RunDataThemeView4_ViewBinding implements Unbinder {
  public RunDataThemeView4 target;

  @UiThread
  public RunDataThemeView4_ViewBinding(RunDataThemeView4 target, View source) {
    this.target = target;

    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", LinearLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    // tv_data_date is the label bindDateText writes to; after unbind it is null again, so
    // bindDateText must run only while the view is bound.
    target.tv_data_date = Utils.findRequiredViewAsType(source, R.id.tv_data_date, "field 'tv_data_date'", TextView.class);
    target.iv_watermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'iv_watermark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataThemeView4 target = this.target;
    // Guards against releasing the same binding twice; the local copy lets the fields be cleared
    // after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_data_container = null;
    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.tv_data_date = null;
    target.iv_watermark = null;
  }
}
