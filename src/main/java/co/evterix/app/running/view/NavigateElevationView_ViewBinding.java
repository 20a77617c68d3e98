/*
 * Generated ButterKnife binding that looks up NavigateElevationView's chart view by id and casts
 * it into chart_view. unbind clears that field again.
 */
package co.evterix.app.running.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.RunCurveChartView;

public class NavigateElevationView_ViewBinding implements Unbinder {
  public NavigateElevationView target;

  @UiThread
  public NavigateElevationView_ViewBinding(NavigateElevationView target, View source) {
    this.target = target;

    target.chart_view = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chart_view'", RunCurveChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigateElevationView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart_view = null;
  }
}
