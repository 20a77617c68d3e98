/*
 * Wires a CustomDistanceDialog to its inflated layout. The constructor looks up three number
 * pickers, a title and a content group by id and stores them on the dialog. It then attaches
 * debounced click listeners that forward taps on the cancel, blank and confirm views to the
 * dialog's matching handlers. Those three clicked views are also kept in fields so unbind can
 * detach their listeners later. unbind may run once per instance, and a second call throws.
 */
package co.evterix.bet.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class CustomDistanceDialog_ViewBinding implements Unbinder {
  public CustomDistanceDialog target;

  public View cancelView;

  public View blankView;

  public View confirmView;

  @UiThread
  public CustomDistanceDialog_ViewBinding(CustomDistanceDialog target, View source) {
    this.target = target;

    View view;
    target.picker_integer = Utils.findRequiredViewAsType(source, R.id.picker_integer, "field 'picker_integer'", NumberPicker.class);
    target.picker_decimal0 = Utils.findRequiredViewAsType(source, R.id.picker_decimal0, "field 'picker_decimal0'", NumberPicker.class);
    target.picker_decimal1 = Utils.findRequiredViewAsType(source, R.id.picker_decimal1, "field 'picker_decimal1'", NumberPicker.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", ViewGroup.class);
    // The same local is reused for each clicked view, and each view is saved into its own field
    // before its listener is attached, because unbind still needs the reference after the
    // constructor returns.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_blank, "method 'onBlank'");
    blankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlank();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be cleared before the dialog's views are nulled, so
    // a repeated call finds null and throws instead of touching the dialog again.
    CustomDistanceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picker_integer = null;
    target.picker_decimal0 = null;
    target.picker_decimal1 = null;
    target.tv_title = null;
    target.layout_content = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    blankView.setOnClickListener(null);
    blankView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
