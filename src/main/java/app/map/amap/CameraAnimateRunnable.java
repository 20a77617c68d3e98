/*
 * First step of a route camera animation. It holds the whole request: presenter, raw coordinates,
 * padding, total duration and listener. It animates the camera flat and north-up over 300 ms, then
 * posts the bounds fit on the map view for when that reset is due.
 */
package app.map.amap;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;

import java.util.List;

public class CameraAnimateRunnable implements Runnable {
    public final RouteMapPresenter presenter;
    /**
     * Lat/lng pairs as double arrays; the next step converts them with the presenter's
     * toLatLngList.
     */
    public final List coordinates;
    public final int padding;
    public final int duration;
    public final MapPresenterBase.AnimationFinishListener listener;

    public CameraAnimateRunnable(RouteMapPresenter presenter, List coordinates, int padding, int duration, MapPresenterBase.AnimationFinishListener listener) {
        this.presenter = presenter;
        this.coordinates = coordinates;
        this.padding = padding;
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    public void run() {
        CameraUpdate topView = CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().tilt(0).bearing(0).build());
        presenter.mapboxMap.animateCamera(topView, 300);
        presenter.mapView.postDelayed(new BoundsFitRunnable(this), 300L);
    }
}
