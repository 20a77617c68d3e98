/*
 * Adds empty_view to the base fragment bindings. Its unbind clears that field first, then calls
 * super, which clears the inherited fields. Each class keeps its own target field and its own
 * guard against a repeated unbind.
 */
package co.evterix.app.watch.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.app.watch.R;

public class MyDeviceListFragment_ViewBinding extends DeviceListFragment_ViewBinding {
  public MyDeviceListFragment target;

  @UiThread
  public MyDeviceListFragment_ViewBinding(MyDeviceListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind() {
    MyDeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;

    super.unbind();
  }
}
