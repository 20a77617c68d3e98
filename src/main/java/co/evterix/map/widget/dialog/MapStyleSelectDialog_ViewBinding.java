/*
 * Binds MapStyleSelectDialog to its content view. It fills the checkbox and RecyclerView fields
 * and attaches listeners that forward checkbox changes to onPerKiloCheckChange, row clicks to
 * onPerKiloClick and finish-button clicks to onFinish. After the dialog's handler runs, the
 * checkbox listener also reports the change to the SensorsData auto-tracker. unbind clears the
 * fields, detaches all three listeners, and throws if it is called twice.
 */
package co.evterix.map.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.map.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MapStyleSelectDialog_ViewBinding implements Unbinder {
  public MapStyleSelectDialog target;

  public View viewChkPerKiloFlag;

  public View viewLayoutPerKiloFlag;

  public View viewBtnFinish;

  @UiThread
  public MapStyleSelectDialog_ViewBinding(final MapStyleSelectDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chk_per_kilo_flag, "field 'chk_per_kilo_flag' and method 'onPerKiloCheckChange'");
    // castView throws if the view under this id is not a CheckBox.
    target.chk_per_kilo_flag = Utils.castView(view, R.id.chk_per_kilo_flag, "field 'chk_per_kilo_flag'", CheckBox.class);
    viewChkPerKiloFlag = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @SensorsDataInstrumented
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onPerKiloCheckChange(button, checked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_per_kilo_flag, "method 'onPerKiloClick'");
    viewLayoutPerKiloFlag = view;
    // The row and the finish button use debouncing listeners, which drop repeated clicks that
    // arrive close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPerKiloClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onFinish'");
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinish(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapStyleSelectDialog target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chk_per_kilo_flag = null;
    target.recyclerView = null;

    ((CompoundButton) viewChkPerKiloFlag).setOnCheckedChangeListener(null);
    viewChkPerKiloFlag = null;
    viewLayoutPerKiloFlag.setOnClickListener(null);
    viewLayoutPerKiloFlag = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
