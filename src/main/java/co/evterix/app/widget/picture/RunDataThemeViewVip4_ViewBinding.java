/*
 * Connects a RunDataThemeViewVip4 to its inflated views. The constructor finds each required view
 * in source by id, checks its type and writes it into the target's public fields. unbind releases
 * the target and nulls those fields, and can run only once.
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

public class RunDataThemeViewVip4_ViewBinding implements Unbinder {
  public RunDataThemeViewVip4 target;

  @UiThread
  public RunDataThemeViewVip4_ViewBinding(RunDataThemeViewVip4 target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails binding here, before any theme method touches the
    // field.
    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
    target.ll_data_container = Utils.findRequiredViewAsType(source, R.id.ll_data_container, "field 'll_data_container'", ConstraintLayout.class);
    target.tv_data_distance = Utils.findRequiredViewAsType(source, R.id.tv_data_distance, "field 'tv_data_distance'", TextView.class);
    target.tv_data_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_data_distance_unit, "field 'tv_data_distance_unit'", TextView.class);
    target.iv_life = Utils.findRequiredViewAsType(source, R.id.iv_life, "field 'iv_life'", ImageView.class);
    target.tv_data_date = Utils.findRequiredViewAsType(source, R.id.tv_data_date, "field 'tv_data_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local so the binding can be cleared before its fields are.
    RunDataThemeViewVip4 target = this.target;
    // Calling unbind twice throws rather than clearing an already-empty binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor. After this, refreshViews or any colour setter on
    // the target would hit null views.
    target.fl_data_container = null;
    target.ll_data_container = null;
    target.tv_data_distance = null;
    target.tv_data_distance_unit = null;
    target.iv_life = null;
    target.tv_data_date = null;
  }
}
