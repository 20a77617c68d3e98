package app.util;

import java.util.List;

/**
 * Points on a route drawn for a course of known length.
 */
public class RouteUtils {

    /** The point on the route the metres have reached, laps folded back onto the route. */
    public static double[] pathAt(int meter, int trackLength, List<double[]> routePoints) {
        return PointOfMeterUtils.getPointOfMeter(meter, trackLength, routePoints,
                PointOfMeterUtils.computeLineLength(routePoints));
    }
}
