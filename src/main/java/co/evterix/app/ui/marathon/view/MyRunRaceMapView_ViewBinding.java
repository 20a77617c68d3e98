/*
 * Looks up the map and cover views under a source view into MyRunRaceMapView's fields and clears
 * them on unbind, which throws if called a second time. The two ids come from different R classes:
 * the map view's from the app, the cover's from the map module.
 */
package co.evterix.app.ui.marathon.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.map.widget.MultiMapView;

public class MyRunRaceMapView_ViewBinding implements Unbinder {
  public MyRunRaceMapView target;

  @UiThread
  public MyRunRaceMapView_ViewBinding(MyRunRaceMapView target, View source) {
    this.target = target;

    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MultiMapView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, co.evterix.map.R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRunRaceMapView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_view = null;
    target.iv_cover = null;
  }
}
