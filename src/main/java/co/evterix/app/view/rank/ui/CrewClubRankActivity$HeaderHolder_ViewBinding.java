/*
 * Connects a header row's two text views, found inside the inflated row view, to the holder's
 * fields, and releases them on unbind. The constructor does the binding; unbind may run only once.
 */
package co.evterix.app.view.rank.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class CrewClubRankActivity$HeaderHolder_ViewBinding implements Unbinder {
  public CrewClubRankActivity.HeaderHolder target;

  @UiThread
  public CrewClubRankActivity$HeaderHolder_ViewBinding(CrewClubRankActivity.HeaderHolder target,
      View source) {
    this.target = target;

    target.tvTopviewTip = Utils.findRequiredViewAsType(source, R.id.tv_topview_tip, "field 'tvTopviewTip'", TextView.class);
    target.tvMyrankTip = Utils.findRequiredViewAsType(source, R.id.tv_myrank_tip, "field 'tvMyrankTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewClubRankActivity.HeaderHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopviewTip = null;
    target.tvMyrankTip = null;
  }
}
