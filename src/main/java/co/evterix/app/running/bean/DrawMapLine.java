package co.evterix.app.running.bean;

import java.util.Arrays;
import java.util.List;

/**
 * One update of the running map line, as RunningDataViewModel posts it: the points to draw (the
 * whole track when it is redrawn after a pause, otherwise the new points plus one joining point,
 * newest first), the node indices where the run was paused, whether the whole track is redrawn,
 * and the track's first point (the start marker), or null while there is none.
 */
public class DrawMapLine {

    public List<double[]> latLngs;

    public List<Integer> pauseList;

    public boolean isPause;

    public double[] startLatLng;

    public DrawMapLine(List<double[]> latLngs, List<Integer> pauseList, boolean isPause, double[] startLatLng) {
        this.latLngs = latLngs;
        this.pauseList = pauseList;
        this.isPause = isPause;
        this.startLatLng = startLatLng;
    }

    @Override
    public String toString() {
        return "DrawMapLine{latLngs=" + latLngs.size() + ", pauseList=" + pauseList + ", isPause=" + isPause
                + ", startLatLng=" + Arrays.toString(startLatLng) + "}";
    }
}
