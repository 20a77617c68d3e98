/*
 * Handles the asynchronous walking-route result for one MapNavigationNode of a RoutePlanner. On
 * success it builds a list of [lat, lng] pairs that runs from mapPoint through the route points to
 * realPoint, stores it on the node as JSON along with its distance, draws it, saves all nodes and
 * reports the planner's new total to its listener and elevation request. On a failure code it
 * removes the node's marker and the node, then shows a toast. The subscriber is passed the result
 * in every case.
 */
package app.map.route;

import android.widget.Toast;

import co.evterix.app.bean.MapNavigationNode;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class WalkRouteListener implements RouteSearch.OnRouteSearchListener {
    public final RoutePlanner owner;
    public final LatLng mapPoint;
    /**
     * End point of this leg; it is added last after the route points.
     */
    public final LatLng realPoint;
    public final MapNavigationNode node;
    public final Subscriber subscriber;

    /**
     * @param start      high-map coordinate
     * @param end        high-map coordinate
     */
    public WalkRouteListener(RoutePlanner owner, LatLng start, LatLng end,
                             MapNavigationNode node, Subscriber subscriber) {
        this.owner = owner;
        this.mapPoint = start;
        this.realPoint = end;
        this.node = node;
        this.subscriber = subscriber;
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
        if (code == 1000 && result != null && result.getPaths() != null
                && result.getPaths().size() > 0) {
            List<double[]> list = new ArrayList<>();
            list.add(new double[]{mapPoint.latitude, mapPoint.longitude});
            list.addAll(owner.extractPathPoints(result));
            list.add(new double[]{realPoint.latitude, realPoint.longitude});


            Gson gson = new Gson();
            node.setLinePath(gson.toJson(list));
            // The distance is worked out only after the new path has been set on the node.
            node.setMeter(owner.totalDistance(node.getLinePoints()));

            owner.drawPolyline(node);
            owner.pathStore.saveNodes(owner.getNodeList());


            // Read after this node is updated, so the total includes the new leg.
            int distance = owner.getTotalMeters();
            if (owner.listener != null) {
                owner.listener.onStepChanged(distance);
            }
            owner.requestElevations(distance);
        }

        // if request fails, remove marker
        if (code != 1000) {
            // The node is dropped from the list only when it has a marker; otherwise it stays in
            // the list.
            if (node.getAMapMarker() != null) {
                node.getAMapMarker().remove();
                owner.getNodeList().remove(node);
            }

            Toast.makeText(owner.context, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT)
                    .show();
        }

        // Called for success, failure and a null result alike; this listener never calls
        // onCompleted or onError.
        subscriber.onNext(result);
    }

    /*Non-used*/
    @Override
    public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
    }
}
