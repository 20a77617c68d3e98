/*
 * Wires InputTargetActivity to its layout. The constructor fills the target text, unit text and
 * keypad fields from required views and attaches a debounced click listener to the confirm view
 * that calls onConfirmClick. unbind clears those fields, detaches the listener and drops the
 * stored confirm view; a second call throws IllegalStateException since target is already null.
 */
package co.evterix.app.running.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.running.widget.TargetKeyboardView;

public class InputTargetActivity_ViewBinding implements Unbinder {
  public InputTargetActivity target;

  public View confirmView;

  @UiThread
  public InputTargetActivity_ViewBinding(final InputTargetActivity target, View source) {
    this.target = target;

    View view;
    target.et_running_target = Utils.findRequiredViewAsType(source, R.id.et_running_target, "field 'et_running_target'", TextView.class);
    target.tv_running_target_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_target_unit, "field 'tv_running_target_unit'", TextView.class);
    // The keypad is fetched as TargetKeyboardView, so the view at this id must be that custom
    // type.
    target.view_keyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'view_keyboard'", TargetKeyboardView.class);
    view = Utils.findRequiredView(source, R.id.tv_running_confirm, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTargetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_running_target = null;
    target.tv_running_target_unit = null;
    target.view_keyboard = null;

    // The listener is removed before the reference is cleared so the view no longer calls into the
    // activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
