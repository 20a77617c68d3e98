/*
 * Connects the seven view fields of TrainCalendarVH to the views with matching ids under a given
 * root view and clears them again on unbind. The constructor must run before the holder's fields
 * are used. unbind works once; a second call finds the target cleared and throws
 * IllegalStateException.
 */
package co.evterix.training.ui.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.training.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TrainCalendarVH_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; its null value is what marks the bindings as released.
   */
  public TrainCalendarVH target;

  @UiThread
  public TrainCalendarVH_ViewBinding(TrainCalendarVH target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name identifies
    // the field in the error raised if it does not.
    target.iv_dialog_train_plan_icon = Utils.findRequiredViewAsType(source, R.id.iv_dialog_train_plan_icon, "field 'iv_dialog_train_plan_icon'", SimpleDraweeView.class);
    target.tv_dialog_train_plan_name = Utils.findRequiredViewAsType(source, R.id.tv_dialog_train_plan_name, "field 'tv_dialog_train_plan_name'", TextView.class);
    target.tv_dialog_train_plan_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_dialog_train_plan_detail_name, "field 'tv_dialog_train_plan_detail_name'", TextView.class);
    target.tv_dialog_train_plan_detail_desc = Utils.findRequiredViewAsType(source, R.id.tv_dialog_train_plan_detail_desc, "field 'tv_dialog_train_plan_detail_desc'", TextView.class);
    target.btn_train_dialog_operate_run = Utils.findRequiredViewAsType(source, R.id.btn_train_dialog_operate_run, "field 'btn_train_dialog_operate_run'", Button.class);
    target.btn_train_dialog_operate_finish = Utils.findRequiredViewAsType(source, R.id.btn_train_dialog_operate_finish, "field 'btn_train_dialog_operate_finish'", Button.class);
    target.iv_detail_status = Utils.findRequiredViewAsType(source, R.id.iv_detail_status, "field 'iv_detail_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and nulled before the views are cleared, so calling again hits the null
    // check and throws.
    TrainCalendarVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the views once it is unbound.
    target.iv_dialog_train_plan_icon = null;
    target.tv_dialog_train_plan_name = null;
    target.tv_dialog_train_plan_detail_name = null;
    target.tv_dialog_train_plan_detail_desc = null;
    target.btn_train_dialog_operate_run = null;
    target.btn_train_dialog_operate_finish = null;
    target.iv_detail_status = null;
  }
}
