/*
 * Assigns the DayVH date text and check-in icon from a day cell view and nulls them again in
 * unbind. unbind throws on a second call, because the first one clears target.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetCheckinMonthAdapter$DayVH_ViewBinding implements Unbinder {
  public BetCheckinMonthAdapter.DayVH target;

  @UiThread
  public BetCheckinMonthAdapter$DayVH_ViewBinding(BetCheckinMonthAdapter.DayVH target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another type; the quoted text names
    // the field in the error.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_checkin = Utils.findRequiredViewAsType(source, R.id.iv_checkin, "field 'iv_checkin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetCheckinMonthAdapter.DayVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.iv_checkin = null;
  }
}
