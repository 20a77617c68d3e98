/*
 * Binds and clears RecordDataMapFragment's multiMapView. The constructor looks up the required
 * view by id in the inflated layout and assigns it, and unbind sets it back to null. unbind may
 * run only once: a second call throws IllegalStateException because target is already null.
 */
package co.evterix.app.activity.record.record_data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.map.widget.MultiMapView;

public class RecordDataMapFragment_ViewBinding implements Unbinder {
  public RecordDataMapFragment target;

  @UiThread
  public RecordDataMapFragment_ViewBinding(RecordDataMapFragment target, View source) {
    this.target = target;

    target.multiMapView = Utils.findRequiredViewAsType(source, R.id.multiMapView, "field 'multiMapView'", MultiMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDataMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiMapView = null;
  }
}
