/*
 * Looks up four views of the outdoor run screen inside the given root view and stores them in the
 * fragment's fields: a map view, a GPS status icon, a heart rate view and a plain cover view. The
 * constructor must run on the UI thread once the layout exists. unbind() later sets those fields
 * back to null and may be called only once per binding.
 */
package co.evterix.app.running.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.map.widget.MultiMapView;
import co.evterix.middleware.widget.run.RunHeartView;

public class OutdoorRunFragment_ViewBinding implements Unbinder {
    private OutdoorRunFragment target;

    @UiThread
    public OutdoorRunFragment_ViewBinding(OutdoorRunFragment target, View source) {
        this.target = target;

         // Each lookup throws if the id is not found under source, or if the view is not of the
         // requested class, so the layout must contain all four ids.
         target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MultiMapView.class);
         target.iv_running_gps_status = Utils.findRequiredViewAsType(source, R.id.iv_running_gps_status, "field 'iv_running_gps_status'", ImageView.class);
         target.heartView = Utils.findRequiredViewAsType(source, R.id.heartView, "field 'heartView'", RunHeartView.class);
         target.v_running_outdoor_cover = Utils.findRequiredView(source, R.id.v_running_outdoor_cover, "field 'v_running_outdoor_cover'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OutdoorRunFragment target = this.target;
        // A second call to unbind() fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.map_view = null;
        target.iv_running_gps_status = null;
        target.heartView = null;
        target.v_running_outdoor_cover = null;
    }
}
