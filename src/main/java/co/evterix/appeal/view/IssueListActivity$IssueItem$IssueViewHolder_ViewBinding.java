/*
 * Binds the seven child views of an IssueViewHolder row. Six are checked for their class, and line
 * is accepted as any View. unbind drops the holder reference and then clears every field, so a
 * second unbind throws.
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

public class IssueListActivity$IssueItem$IssueViewHolder_ViewBinding implements Unbinder {
  public IssueListActivity.IssueItem.IssueViewHolder target;

  @UiThread
  public IssueListActivity$IssueItem$IssueViewHolder_ViewBinding(
      IssueListActivity.IssueItem.IssueViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at construction if the row layout lacks the id or the view has another
    // class, and the error names the field.
    target.tvItemRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_item_record_time, "field 'tvItemRecordTime'", TextView.class);
    target.tvItemRecordMeter = Utils.findRequiredViewAsType(source, R.id.tv_item_record_meter, "field 'tvItemRecordMeter'", TextView.class);
    target.tvItemRecordDisUnit = Utils.findRequiredViewAsType(source, R.id.tv_item_record_dis_unit, "field 'tvItemRecordDisUnit'", TextView.class);
    target.tvItemRecordSecond = Utils.findRequiredViewAsType(source, R.id.tv_item_record_second, "field 'tvItemRecordSecond'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    target.layoutBtnVenueAddressR = Utils.findRequiredViewAsType(source, R.id.layout_btn_venue_address_r, "field 'layoutBtnVenueAddressR'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueListActivity.IssueItem.IssueViewHolder target = this.target;
    // target is cleared before the fields, so only the first unbind gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemRecordTime = null;
    target.tvItemRecordMeter = null;
    target.tvItemRecordDisUnit = null;
    target.tvItemRecordSecond = null;
    target.layoutInfo = null;
    target.layoutBtnVenueAddressR = null;
    target.line = null;
  }
}
