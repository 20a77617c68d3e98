/*
 * Wires DistanceCalibrationActivity to its layout. The constructor looks up five required
 * TextViews by id and stores them in the activity's fields. It also attaches debounced click
 * listeners that call onCalibrationClick and onSaveClick, and keeps both clickable views so unbind
 * can detach them. unbind nulls the activity's view fields and the stored views; a second call
 * throws IllegalStateException because the first clears target.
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

public class DistanceCalibrationActivity_ViewBinding implements Unbinder {
  public DistanceCalibrationActivity target;

  public View calibrationView;

  public View saveView;

  @UiThread
  public DistanceCalibrationActivity_ViewBinding(final DistanceCalibrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_running_data_main = Utils.findRequiredViewAsType(source, R.id.tv_running_data_main, "field 'tv_running_data_main'", TextView.class);
    target.tv_running_data1 = Utils.findRequiredViewAsType(source, R.id.tv_running_data1, "field 'tv_running_data1'", TextView.class);
    target.tv_running_data2 = Utils.findRequiredViewAsType(source, R.id.tv_running_data2, "field 'tv_running_data2'", TextView.class);
    target.tv_running_data2_unit = Utils.findRequiredViewAsType(source, R.id.tv_running_data2_unit, "field 'tv_running_data2_unit'", TextView.class);
    target.tv_running_data3 = Utils.findRequiredViewAsType(source, R.id.tv_running_data3, "field 'tv_running_data3'", TextView.class);
    // findRequiredView is used because both click targets must exist in the layout; the string
    // names the bound method for its error message.
    view = Utils.findRequiredView(source, R.id.tv_running_calibration, "method 'onCalibrationClick'");
    calibrationView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalibrationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_running_save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DistanceCalibrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeat call fails at the check above.
    this.target = null;

    target.tv_running_data_main = null;
    target.tv_running_data1 = null;
    target.tv_running_data2 = null;
    target.tv_running_data2_unit = null;
    target.tv_running_data3 = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    calibrationView.setOnClickListener(null);
    calibrationView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
