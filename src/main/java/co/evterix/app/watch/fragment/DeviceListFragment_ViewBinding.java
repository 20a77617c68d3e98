/*
 * Binds DeviceListFragment's list view and add-device button from a source view, and routes button
 * clicks to addAction through a debouncing listener. unbind undoes this once: it clears the
 * fragment's fields and the click listener, and a second call throws.
 */
package co.evterix.app.watch.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.watch.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  public DeviceListFragment target;

  public View viewBtnAddDevice;

  @UiThread
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_device, "field 'btn_add_device' and method 'addAction'");
    target.btn_add_device = Utils.castView(view, R.id.btn_add_device, "field 'btn_add_device'", Button.class);
    // Kept so unbind can detach the click listener from this same view.
    viewBtnAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    // Nulling target right after this check makes the check a one-shot guard against a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btn_add_device = null;

    viewBtnAddDevice.setOnClickListener(null);
    viewBtnAddDevice = null;
  }
}
