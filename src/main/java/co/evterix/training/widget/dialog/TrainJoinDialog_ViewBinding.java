/*
 * Binds the plan-start dialog. The constructor finds the plan name and tip views into the dialog's
 * fields and routes confirm taps to onConfirm; unbind clears them once and throws on a repeat
 * call.
 */
package co.evterix.training.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class TrainJoinDialog_ViewBinding implements Unbinder {
  public TrainJoinDialog target;

  public View viewConfirm;

  @UiThread
  public TrainJoinDialog_ViewBinding(final TrainJoinDialog target, View source) {
    this.target = target;

    View view;
    target.tv_train_plan_name = Utils.findRequiredViewAsType(source, R.id.tv_train_plan_name, "field 'tv_train_plan_name'", TextView.class);
    // Here the tip's layout id matches the field name iv_new_plan_tips.
    target.iv_new_plan_tips = Utils.findRequiredViewAsType(source, R.id.iv_new_plan_tips, "field 'iv_new_plan_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    viewConfirm = view;
    // Taps in quick succession are dropped, so the dialog is cancelled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainJoinDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_train_plan_name = null;
    target.iv_new_plan_tips = null;

    // Detaching the listener releases its reference to the dialog.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
