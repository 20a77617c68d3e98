package watch.sync;

/**
 * One position of a watch record: its time in seconds and its latitude and longitude in
 * microdegrees.
 */
public class GpsPoint {
    public long time;
    public int lat;
    public int lon;

    public GpsPoint(long time, int lat, int lon) {
        this.time = time;
        this.lat = lat;
        this.lon = lon;
    }
}
