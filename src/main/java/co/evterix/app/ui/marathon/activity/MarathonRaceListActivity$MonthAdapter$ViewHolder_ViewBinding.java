/*
 * Binds the month strip's ViewHolder fields to views found in an inflated item and clears them
 * again on unbind. The constructor must run on the UI thread. Each lookup throws with the quoted
 * field description if its id is missing. The ll_content field is filled from the R.id.ll_month
 * view.
 */
package co.evterix.app.ui.marathon.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class MarathonRaceListActivity$MonthAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MarathonRaceListActivity.MonthAdapter.ViewHolder target;

  @UiThread
  public MarathonRaceListActivity$MonthAdapter$ViewHolder_ViewBinding(MarathonRaceListActivity.MonthAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.show_view = Utils.findRequiredView(source, R.id.show_view, "field 'show_view'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarathonRaceListActivity.MonthAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.show_view = null;
    target.ll_content = null;
  }
}
