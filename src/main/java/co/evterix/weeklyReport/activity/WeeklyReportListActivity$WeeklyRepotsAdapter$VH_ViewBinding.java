/*
 * Wires one weekly-report list item holder to its views. The constructor finds the date text and
 * the card container in the inflated item, stores both on the holder, and sends debounced clicks
 * on the card to the holder's onItemClick. unbind undoes this once: it clears both fields and the
 * card's listener, and throws if it is called a second time.
 */
package co.evterix.weeklyReport.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;

public class WeeklyReportListActivity$WeeklyRepotsAdapter$VH_ViewBinding implements Unbinder {
  private WeeklyReportListActivity.WeeklyRepotsAdapter.VH target;

  private View layoutCardView;

  @UiThread
  public WeeklyReportListActivity$WeeklyRepotsAdapter$VH_ViewBinding(
      final WeeklyReportListActivity.WeeklyRepotsAdapter.VH target, View source) {
    this.target = target;

    View view;
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_card, "field 'layout_card' and method 'onItemClick'");
    target.layout_card = Utils.castView(view, R.id.layout_card, "field 'layout_card'", ViewGroup.class);
    // The card view is kept here so unbind can still detach its listener after the holder's field
    // has been nulled.
    layoutCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyReportListActivity.WeeklyRepotsAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.layout_card = null;

    layoutCardView.setOnClickListener(null);
    layoutCardView = null;
  }
}
