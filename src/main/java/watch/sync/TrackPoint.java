/*
 * Holds one track sample. The constructor stores its height argument as elevation and ignores the
 * speed argument.
 */
package watch.sync;

public class TrackPoint {
    public long time;
    public int meter;
    public int cadence;
    public double elevation;

    public TrackPoint(long time, int meter, int cadence, double height, double speed) {
        this.time = time;
        this.meter = meter;
        this.cadence = cadence;
        this.elevation = height;
    }
}
