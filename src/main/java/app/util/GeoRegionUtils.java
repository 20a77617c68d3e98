/*
 * Tests whether a latitude/longitude pair lies inside a region built from axis-aligned boxes. A
 * point counts only if some box in mainlandBounds holds it and no box in excludedBounds does.
 * Points are double arrays with latitude at index 0 and longitude at index 1, and every edge is
 * inclusive.
 */
package app.util;

public class GeoRegionUtils {

    public static class Bounds {
        public double lngMin;
        public double latMax;
        public double lngMax;
        public double latMin;

        /**
         * Corners may be given in any order because min and max sort them. For example,
         * Bounds(49.2204, 79.4462, 42.8899, 96.33) yields latitude 42.8899 to 49.2204 and
         * longitude 79.4462 to 96.33.
         */
        public Bounds(double lat1, double lng1, double lat2, double lng2) {
            this.lngMin = Math.min(lng1, lng2);
            this.latMax = Math.max(lat1, lat2);
            this.lngMax = Math.max(lng1, lng2);
            this.latMin = Math.min(lat1, lat2);
        }
    }

    public static Bounds[] mainlandBounds = {
            // 新疆
            new Bounds(49.2204, 79.4462, 42.8899, 96.330000),
            // 东北三省
            new Bounds(54.1415, 109.6872, 39.3742, 135.000200),
            new Bounds(42.8899, 73.1246, 29.5297, 124.143255),
            // 西南
            new Bounds(29.5297, 82.9684, 26.7186, 97.0352),
            new Bounds(29.5297, 97.0253, 20.414096, 124.367395),
            // 海南三亚
            new Bounds(20.414096, 107.975793, 17.871542, 111.744104)
    };

    public static Bounds[] excludedBounds = {
            // 台湾
            new Bounds(25.398623, 119.921265, 21.785006, 122.497559),
            new Bounds(22.284000, 101.865200, 20.098800, 106.665000),
            new Bounds(21.542200, 106.452500, 20.487800, 108.051000),
            // 俄罗斯
            new Bounds(55.817500, 109.032300, 50.325700, 119.127000),
            new Bounds(55.817500, 127.456800, 49.557400, 137.022700),
            new Bounds(44.892200, 131.266200, 42.569200, 137.022700)
    };

    public static boolean isInMainland(double[] latLng) {
        // 在大陆范围内，且不在排除区域内
        for (int i = 0; i < mainlandBounds.length; i++) {
            Bounds outer = mainlandBounds[i];
            // The first outer box that holds the point settles the answer, since the exclusion
            // check does not depend on which outer box matched. Example: (24.0, 121.0) lies in the
            // fifth outer box (lat 20.414096 to 29.5297, lng 97.0253 to 124.367395). It also lies
            // in the first excluded box (lat 21.785006 to 25.398623, lng 119.921265 to
            // 122.497559), so the result is false.
            if (containsPoint(outer, latLng)) {
                // 是否在排除区域内
                for (int j = 0; j < excludedBounds.length; j++) {
                    Bounds inner = excludedBounds[j];
                    if (containsPoint(inner, latLng)) {
                        return false;
                    }
                }
                return true;
            }
        }

        return false;
    }

    public static boolean containsPoint(Bounds bounds, double[] latLng) {
        return bounds.lngMin <= latLng[1] && bounds.lngMax >= latLng[1] && bounds.latMax >= latLng[0] && bounds.latMin <= latLng[0];
    }
}
