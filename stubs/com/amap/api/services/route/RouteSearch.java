// Stand-in for the AMap search SDK's route search. With no road data on the device, a walking route
// is the straight way between the query's two points, cut into points about every 10 m, its length the
// great-circle distance and its time at walking pace; the answer reaches the listener on the main
// thread.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static final int WalkDefault = 0;

    private static final double EARTH_RADIUS = 6378137.0;
    private static final double WALK_SPEED = 1.2;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {

        private final FromAndTo fromAndTo;
        private final int mode;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this(fromAndTo, WalkDefault);
        }

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private volatile OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        PlaceLookup.run(new Runnable() {
            @Override
            public void run() {
                final WalkRouteResult result = walk(query.getFromAndTo().getFrom(), query.getFromAndTo().getTo());
                PlaceLookup.answer(new Runnable() {
                    @Override
                    public void run() {
                        OnRouteSearchListener target = listener;
                        if (target != null) {
                            // Always 1000 with a straight-line route, even where the SDK would
                            // find no walking route and report a failure code.
                            target.onWalkRouteSearched(result, PlaceLookup.CODE_SUCCESS);
                        }
                    }
                });
            }
        });
    }

    private static WalkRouteResult walk(LatLonPoint from, LatLonPoint to) {
        double distance = distance(from, to);
        int parts = Math.max(1, (int) Math.ceil(distance / 10d));
        List<LatLonPoint> line = new ArrayList<>();
        for (int i = 0; i <= parts; i++) {
            double f = i / (double) parts;
            line.add(new LatLonPoint(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * f,
                    from.getLongitude() + (to.getLongitude() - from.getLongitude()) * f));
        }
        WalkStep step = new WalkStep(line, (float) distance);
        WalkPath path = new WalkPath(Collections.singletonList(step), (float) distance, Math.round(distance / WALK_SPEED));
        return new WalkRouteResult(Collections.singletonList(path), from, to);
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1d, Math.sqrt(h)));
    }
}
