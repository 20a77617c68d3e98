package co.evterix.app.bean;

import java.util.List;

/**
 * The elevations along a route as the elevation service answers: "OK" status and one result per
 * point asked for.
 */
public class LatLngElevationResult {
    public String status;
    public List<LatLngElevation> results;

    public String getStatus() {
        return status;
    }

    public List<LatLngElevation> getResults() {
        return results;
    }

    public static class LatLngElevation {
        public double elevation;
        public Location location;
        public double resolution;

        public double getElevation() {
            return elevation;
        }

        public Location getLocation() {
            return location;
        }

        public double getResolution() {
            return resolution;
        }
    }

    public static class Location {
        public double lat;
        public double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
