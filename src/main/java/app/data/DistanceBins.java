/*
 * Splits a run's 5-second step records into consecutive groups and averages each group's distance
 * per second for a chart, and builds five evenly spaced distance labels from 0 to a given total.
 * buildDistanceBins only fixes the group count at 10, and the label builder shares no state with
 * the bin builders.
 */
package app.data;

import co.evterix.app.bean.StepNode;

import app.util.DistanceUnits;
import app.util.NumberFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class DistanceBins {

    /**
     * Build distance bins from step data with a bin count of 10.
     */
    public static float[] buildDistanceBins(List<StepNode> steps) {
        return buildDistanceBinsCount(steps, 10);
    }

    /**
     * Build a fixed number of distance bins from step data.
     */
    public static float[] buildDistanceBinsCount(List<StepNode> steps, int count) {
        // Null or empty input returns this 50-slot array of zeros, not an empty array.
        float[] distances = new float[50];
        if (steps != null && steps.size() > 0) {
            // num = size / count + 1 keeps the bin count at or below count; e.g. 25 nodes and
            // count 10 give num 3, leftSize 1, eight bins of 3 nodes plus one bin for the last
            // node.
            int num = steps.size() / count + 1;
            int leftSize = steps.size() % num;

            List<Float> temp = new ArrayList<>();

            List<StepNode> standardStep = steps.subList(0, steps.size() - leftSize);
            for (int i = 0; i < standardStep.size(); i = i + num) {
                double dd = 0;
                for (int j = i; j < i + num; j++) {
                    dd += standardStep.get(j).distance5;
                }
                // Dividing the summed distance5 by num * 5 seconds gives each bin's average
                // distance per second.
                temp.add((float) dd / (num * 5));
            }

            if (leftSize > 0) {
                int dd2 = 0;
                List<StepNode> leftSteps = steps.subList(steps.size() - leftSize, steps.size());
                for (StepNode item : leftSteps) {
                    dd2 += item.distance5;
                }
                temp.add((float) dd2 / (leftSteps.size() * 5));
            }

            distances = new float[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                distances[i] = temp.get(i);
            }
        }
        return distances;
    }

    /**
     * Build distance labels for the bins.
     */
    public static String[] buildDistanceLabels(int totalDistance) {
        String[] distanceName;
        distanceName = new String[5];
        if (totalDistance > 500) {//超过500米就用公里来计算
            for (int j = 0; j < distanceName.length; j++) {
                if (j == 0) {
                    distanceName[0] = "0 km";
                } else if (j == distanceName.length - 1) {
                    distanceName[distanceName.length - 1] = DistanceUnits.formatMetersAsKilometers(totalDistance) + " km";
                } else {
                    // Middle labels sit at quarters of the total; e.g. 2000 m gives 500, 1000 and
                    // 1500 passed to the kilometre formatter.
                    distanceName[j] = DistanceUnits.formatMetersAsKilometers((int) (totalDistance / 4.0 * j)) + " km";
                }
            }
        } else {
            for (int j = 0; j < distanceName.length; j++) {
                if (j == 0) {
                    distanceName[0] = "0 m";
                } else if (j == distanceName.length - 1) {
                    distanceName[distanceName.length - 1] = totalDistance + " m";
                } else {
                    // totalDistance / 4 is integer division done before multiplying, so 300 m and
                    // 302 m both give 75, 150 and 225.
                    distanceName[j] = NumberFormatUtil.formatDigits(2, totalDistance / 4 * j) + " m";
                }
            }
        }
        return distanceName;
    }
}
