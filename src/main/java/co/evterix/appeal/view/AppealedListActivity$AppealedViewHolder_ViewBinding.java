/*
 * Fills the view fields of an AppealedViewHolder from its row view and clears them again. The
 * constructor looks up each of the six required children by id, checks its class and stores it on
 * the holder. unbind drops the holder reference first and then nulls every field, so the binding
 * can be undone only once.
 */
package co.evterix.appeal.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.appeal.R;

public class AppealedListActivity$AppealedViewHolder_ViewBinding implements Unbinder {
  public AppealedListActivity.AppealedViewHolder target;

  @UiThread
  public AppealedListActivity$AppealedViewHolder_ViewBinding(
      AppealedListActivity.AppealedViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView, and the
    // quoted field name labels that error.
    target.tvItemRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_item_record_time, "field 'tvItemRecordTime'", TextView.class);
    target.tvItemRecordMeter = Utils.findRequiredViewAsType(source, R.id.tv_item_record_meter, "field 'tvItemRecordMeter'", TextView.class);
    // line is stored as a plain View, so only its presence is checked, not its class.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvItemRecordSecond = Utils.findRequiredViewAsType(source, R.id.tv_item_record_second, "field 'tvItemRecordSecond'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.layoutBtnVenueAddressR = Utils.findRequiredViewAsType(source, R.id.layout_btn_venue_address_r, "field 'layoutBtnVenueAddressR'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealedListActivity.AppealedViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemRecordTime = null;
    target.tvItemRecordMeter = null;
    target.line = null;
    target.tvItemRecordSecond = null;
    target.tvStatus = null;
    target.layoutBtnVenueAddressR = null;
  }
}
