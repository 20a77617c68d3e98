package co.evterix.crew.bean.crew.statistics;

import java.util.List;

/**
 * Holds a rate value (the week's average pace) and its threshold list, like DistanceStatistics.
 */
public class RateStatistics {
    public int getRate() {
        return rate;
    }

    public List<Integer> getThreshold() {
        return threshold;
    }

    public int rate;
    public List<Integer> threshold;
}
