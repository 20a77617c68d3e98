/*
 * Pairs an int distance with a list of integer threshold values. The setter keeps the given list
 * itself rather than a copy.
 */
package co.evterix.crew.bean.crew.statistics;

import java.util.List;

public class DistanceStatistics {
    public int getDistance() {
        return distance;
    }

    public List<Integer> getThreshold() {
        return threshold;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * The parameter is named range but it fills threshold.
     */
    public void setThreshold(List<Integer> range) {
        this.threshold = range;
    }

    public int distance;
    public List<Integer> threshold;
}
