/*
 * Binds a DistanceCalibrationDialog to its layout. The constructor assigns the picker field and
 * installs debouncing click listeners that call onCancelClick and onConfirmClick. It keeps the two
 * button views so that unbind can remove their listeners. unbind sets the picker field and both
 * views to null, and may run only once.
 */
package co.evterix.middleware.widget.dailog.run;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.dialog.JRNumberPicker;
import co.evterix.middleware.R;

public class DistanceCalibrationDialog_ViewBinding implements Unbinder {
  public DistanceCalibrationDialog target;

  public View cancelView;

  public View confirmView;

  @UiThread
  public DistanceCalibrationDialog_ViewBinding(final DistanceCalibrationDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout without picker_distance, btn_cancel or btn_confirm
    // fails here rather than at the first click.
    target.picker_distance = Utils.findRequiredViewAsType(source, R.id.picker_distance, "field 'picker_distance'", JRNumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the dialog's picker field can still be cleared after this.target is
    // set to null.
    DistanceCalibrationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picker_distance = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
