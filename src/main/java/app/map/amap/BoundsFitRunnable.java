/*
 * Second step of the route camera animation. After the tilt and bearing reset, it fits the camera
 * to the bounds of the parent's coordinates, then schedules the finish step.
 */
package app.map.amap;

import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.List;

public class BoundsFitRunnable implements Runnable {
    public final CameraAnimateRunnable parent;

    public BoundsFitRunnable(CameraAnimateRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // With no coordinates nothing animates, and the finish listener is never called.
        if(parent.coordinates.size() == 0) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        final List<LatLng> latLngList = parent.presenter.toLatLngList(parent.coordinates);
        for(LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        // The 300 ms spent on the reset is taken from the total. For example, duration 1000 gives
        // a 700 ms fit, and the listener is posted to fire 700 ms later.
        parent.presenter.mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), parent.padding), parent.duration - 300);
        parent.presenter.mapView.postDelayed(new AnimationEndRunnable(this), (long)(parent.duration - 300));
    }
}
