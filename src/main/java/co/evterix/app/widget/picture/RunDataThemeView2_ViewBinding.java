/*
 * Connects the seven view fields of a RunDataThemeView2 to the matching views in source, and later
 * releases them. The constructor resolves each id in turn and assigns the view to the target.
 * unbind clears the stored target first and then nulls every field, so a binding can be released
 * only once.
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

public class RunDataThemeView2_ViewBinding implements Unbinder {
  public RunDataThemeView2 target;

  @UiThread
  public RunDataThemeView2_ViewBinding(RunDataThemeView2 target, View source) {
    this.target = target;

    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", LinearLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    target.tv_data_date = Utils.findRequiredViewAsType(source, R.id.tv_data_date, "field 'tv_data_date'", TextView.class);
    // view_line is fetched as a plain View with no type check, because the field is declared as
    // View; every other lookup here also checks the class.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.iv_watermark = Utils.findRequiredViewAsType(source, R.id.iv_watermark, "field 'iv_watermark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataThemeView2 target = this.target;
    // Calling unbind again reaches this null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_data_container = null;
    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.tv_data_date = null;
    target.view_line = null;
    target.iv_watermark = null;
  }
}
