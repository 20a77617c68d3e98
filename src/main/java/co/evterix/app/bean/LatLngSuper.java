package co.evterix.app.bean;

/**
 * A position in degrees, kept as plain doubles so it can be built, compared and sent as JSON
 * without a map library.
 */
public class LatLngSuper {
    public double latitude;
    public double longitude;

    public LatLngSuper(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
