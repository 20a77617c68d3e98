/*
 * Connects the week list screen to its layout. It finds the recycler, the year label and the
 * back-to-current button by id and assigns them to the activity. Debounced clicks on that button
 * go to onBackToCurrent, and clicks on the close icon go to onClose. The close icon gets a
 * listener but no field. unbind undoes each step once and throws if the bindings were already
 * cleared.
 */
package co.evterix.weeklyReport.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;

public class WeeklyReportListActivity_ViewBinding implements Unbinder {
  private WeeklyReportListActivity target;

  /**
   * Views that carry listeners are kept here so unbind can detach them; the close view has no
   * activity field to clear.
   */
  private View backToCurrentView;

  private View closeView;

  @UiThread
  public WeeklyReportListActivity_ViewBinding(final WeeklyReportListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back_to_current, "field 'tv_back_to_current' and method 'onBackToCurrent'");
    target.tv_back_to_current = Utils.castView(view, R.id.tv_back_to_current, "field 'tv_back_to_current'", TextView.class);
    backToCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToCurrent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyReportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing everything twice.
    this.target = null;

    target.recyclerView = null;
    target.tv_year = null;
    target.tv_back_to_current = null;

    backToCurrentView.setOnClickListener(null);
    backToCurrentView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
