/*
 * Connects the termination reason dialog to its layout. The constructor finds each bound view by
 * id, stores it in the dialog's public field, and attaches cover-touch, confirm-click and
 * close-click handlers that forward to the dialog's methods. ButterKnife.bind in the dialog's
 * onCreate reaches this constructor with the decor view as source. unbind reverses this once,
 * clearing the dialog's fields and detaching each listener; the three View fields here keep the
 * views whose listeners must later be removed.
 */
package co.evterix.training.widget.dialog;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class TerminalPlanResonDialog_ViewBinding implements Unbinder {
  public TerminalPlanResonDialog target;

  public View viewEdtTerminalCover;

  public View viewTerminalConfirm;

  public View viewClose;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public TerminalPlanResonDialog_ViewBinding(final TerminalPlanResonDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type; the
    // quoted text names the field in that error.
    target.edt_terminal_reason = Utils.findRequiredViewAsType(source, R.id.edt_terminal_reason, "field 'edt_terminal_reason'", EditText.class);
    target.linear_reson = Utils.findRequiredViewAsType(source, R.id.linear_reson, "field 'linear_reson'", ViewGroup.class);
    target.chk_reason0 = Utils.findRequiredViewAsType(source, R.id.chk_reason0, "field 'chk_reason0'", CompoundButton.class);
    target.chk_reason1 = Utils.findRequiredViewAsType(source, R.id.chk_reason1, "field 'chk_reason1'", CompoundButton.class);
    target.chk_reason2 = Utils.findRequiredViewAsType(source, R.id.chk_reason2, "field 'chk_reason2'", CompoundButton.class);
    target.chk_other_reason = Utils.findRequiredViewAsType(source, R.id.chk_terminal_reason_other, "field 'chk_other_reason'", CompoundButton.class);
    target.tv_reason0 = Utils.findRequiredViewAsType(source, R.id.tv_reason0, "field 'tv_reason0'", TextView.class);
    target.tv_reason1 = Utils.findRequiredViewAsType(source, R.id.tv_reason1, "field 'tv_reason1'", TextView.class);
    target.tv_reason2 = Utils.findRequiredViewAsType(source, R.id.tv_reason2, "field 'tv_reason2'", TextView.class);
    target.tv_reason3 = Utils.findRequiredViewAsType(source, R.id.tv_reason3, "field 'tv_reason3'", TextView.class);
    // The cover is stored both on the dialog and here, so unbind can still detach its touch
    // listener after nulling the dialog field.
    view = Utils.findRequiredView(source, R.id.view_edt_terminal_cover, "field 'view_edt_terminal_cover' and method 'onEdtTerminalResonTouch'");
    target.view_edt_terminal_cover = view;
    viewEdtTerminalCover = view;
    // The handler's return value is passed through, so the touch is consumed only when the dialog
    // has just selected the free-text row.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onEdtTerminalResonTouch(v, event);
      }
    });
    // Looked up as a plain View for the listener, then cast to Button for the dialog field.
    view = Utils.findRequiredView(source, R.id.btn_terminal_confirm, "field 'btn_terminal_confirm' and method 'onTerminalConfirm'");
    target.btn_terminal_confirm = Utils.castView(view, R.id.btn_terminal_confirm, "field 'btn_terminal_confirm'", Button.class);
    viewTerminalConfirm = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap sends
    // one confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTerminalConfirm(v);
      }
    });
    // Close has no field on the dialog; its view is kept here only to detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TerminalPlanResonDialog target = this.target;
    // A second unbind throws instead of running again on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_terminal_reason = null;
    target.linear_reson = null;
    target.chk_reason0 = null;
    target.chk_reason1 = null;
    target.chk_reason2 = null;
    target.chk_other_reason = null;
    target.tv_reason0 = null;
    target.tv_reason1 = null;
    target.tv_reason2 = null;
    target.tv_reason3 = null;
    target.view_edt_terminal_cover = null;
    target.btn_terminal_confirm = null;

    // Detaching the listeners drops the anonymous handlers' references to the dialog.
    viewEdtTerminalCover.setOnTouchListener(null);
    viewEdtTerminalCover = null;
    viewTerminalConfirm.setOnClickListener(null);
    viewTerminalConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
