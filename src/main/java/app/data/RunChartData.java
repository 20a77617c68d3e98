/*
 * Derives chart series and axis labels for a finished run record: per-minute step counts and
 * distance per step from the 5-second step nodes and the GPS track, per-kilometre split points
 * parsed from the record's split text, and numeric axis labels sized to a series' range. The float
 * arrays from the series builders are what the label builders and the two threshold helpers take
 * in. The methods of RunChartData are all static and keep no state between calls; only
 * smoothSpikes writes into its argument.
 */
package app.data;

import android.text.TextUtils;

import co.evterix.app.bean.KmNode;
import co.evterix.app.bean.StepNode;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.ChartBaseView;

import app.route2.RecordStats;
import app.util.GeometryUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RunChartData {

    /**
     * Step counts per minute built from 5-second step nodes (each node capped at 30 steps).
     */
    public static float[] buildStepRates(List<StepNode> steps) {
        // One slot per full minute of 12 nodes plus slot 0; e.g. 30 nodes give length 3, filled at
        // index 1 after node 12 and index 2 after node 24, and the 6 trailing nodes are not stored
        // there.
        float[] temp = new float[steps.size() * 5 / 60 + 1];
        int incSec = 0;
        int incStep = 0;
        int index = 1;

        for (StepNode step : steps) {
            incSec += 5;
            int current = step.step5;
            // Each 5-second count is capped at 30 before summing.
            incStep += (current > 30) ? 30 : current;
            if (incSec >= 60) {
                temp[index++] = incStep;
                incSec = 0;
                incStep = 0;
            }
        }

        // With fewer than 12 nodes the array has a single slot and comes back as zero.
        if (temp.length > 1) {
            try {
                // Slot 0 estimates the first minute from nodes 4 and 5, ten seconds, times 6; with
                // fewer than six nodes get throws and slot 0 copies slot 1.
                temp[0] = (((steps.get(4).step5 > 30) ? 30 : steps.get(4).step5) + ((steps.get(5).step5 > 30) ? 30 : steps.get(5).step5)) * 6;
            } catch (Exception e) {
                temp[0] = temp[1];
            }
            // Only when the last stored minute summed to zero does it take the steps counted after
            // it.
            if (temp[temp.length - 1] == 0) {
                temp[temp.length - 1] = incStep;
            }
        }
        return temp;
    }

    /**
     * Distance per step for each one-minute segment (12 step nodes) of the record.
     */
    public static float[] buildPaceSeries(RunRecord record) {
        List<StepNode> steps = StepNode.fromJson(record.stepcontent);
        List<Float> distances = new ArrayList<>();
        List<Integer> stepCounts = new ArrayList<>();

        RecordStats stats = new RecordStats(record);
        List<double[]> tracks = stats.getTracks();
        List<Integer> restIndices = stats.getPauses();

        // Each track segment pairs with one step node, so at least 12 pairs, one minute, are
        // needed; otherwise an empty array is returned.
        int total = Math.min(tracks.size() - 1, steps.size());
        if (total < 12) {
            return new float[0];
        }

        // first segment is estimated from two early nodes
        try {
            int t = 5;
            float distance60 = 0;
            int tempIncStep = 0;
            while (t < 7) {
                double[] point = tracks.get(t - 1);
                double[] pointNext = tracks.get(t);
                StepNode stepNode = steps.get(t - 1);
                distance60 += GeometryUtils.getDistance(point[0], point[1],
                        pointNext[0],
                        pointNext[1]);
                tempIncStep += stepNode.step5 > 30 ? 30 : stepNode.step5;
                t++;
            }
            distances.add(distance60);
            stepCounts.add(tempIncStep);
        } catch (Exception e) {
            // Used when the track or step list is too short for indices 4 to 6: distance 1 over 1
            // step, so the first section is 1.
            distances.add(1f);
            stepCounts.add(1);
        }

        float distanceInc = 0;
        int incStep2 = 0;
        int incIndex = 0;
        // incIndex advances only on non-pause segments, so step nodes stay aligned with moving
        // segments while paused segments are skipped entirely.
        for (int i = 1; i < tracks.size(); i++) {

            int at = i - 1;

            if (incIndex >= steps.size()) {
                break;
            }

            if (restIndices.contains(at)) {//rest
                continue;
            }

            double[] point = tracks.get(at);
            double[] pointNext = tracks.get(i);
            StepNode stepNode = steps.get(incIndex);
            distanceInc += GeometryUtils.getDistance(point[0], point[1], pointNext[0], pointNext[1]);
            incStep2 += stepNode.step5 > 30 ? 30 : stepNode.step5;

            // Every 12 counted segments close one section; a trailing partial minute is dropped.
            if (incIndex % 12 == 11) {
                distances.add(distanceInc);
                stepCounts.add(incStep2);
                distanceInc = 0;
                incStep2 = 0;
            }

            incIndex++;
        }

        float[] sections = new float[distances.size()];
        for (int i = 0; i < distances.size(); i++) {
            float stepCount = stepCounts.get(i);
            float distanceMete = distances.get(i);
            // A section with zero steps stays 0 instead of dividing by zero; e.g. 150 distance
            // over 100 steps gives 1.5.
            if (stepCount > 0) {
                sections[i] = distanceMete / stepCount;
            }
        }

        for (int i = 0; i < sections.length; i++) {
            sections[i] = sections[i];
        }

        return sections;
    }

    /**
     * Set up y-axis labels and splitting.
     */
    public static List<ChartBaseView.AxisLabel> createYLabels(float[] pointValues) {
        return buildYAxisLabels(pointValues);
    }

    public static List<ChartBaseView.AxisLabel> buildYAxisLabels(float[] pointValues) {
        // yMax starts at 0, so an all-negative series tops out at 0; values are truncated to int.
        int yMax = 0;
        int yMin = Integer.MAX_VALUE;
        for (float item : pointValues) {
            if (item > yMax) {
                yMax = (int) item;
            }
            if (item < yMin) {
                yMin = (int) item;
            }
        }

        int yMax2 = yMax;
        if (yMax2 % 10 != 0) {
            yMax2 = ((yMax2 / 10) + 1) * 10;
        }
        int base = 10;
        // Doubles the step from 10 until yMax2 / base + 1 drops below 4: yMax 173 rounds to 180,
        // base goes 10, 20, 40, 80, where 180 / 80 + 1 = 3.
        while (yMax2 / base + 1 >= 4) {
            base = base * 2;
        }

        List<ChartBaseView.AxisLabel> axisYValues = new ArrayList<>();
        // The list always starts with two entries at 0, the first with empty text and the second
        // labelled 0.
        axisYValues.add(new ChartBaseView.AxisLabel(0f, ""));
        axisYValues.add(new ChartBaseView.AxisLabel(0, 0 + ""));

        // Ticks end at the first multiple of base at or above yMax, e.g. 80, 160 and 240 for yMax
        // 173, and none are added when yMax is 0.
        for (int i = base; i < yMax + base; i = i + base) {
            axisYValues.add(new ChartBaseView.AxisLabel(i, "" + i));
        }
        return axisYValues;
    }

    /**
     * Whether more than 80% of the values are above 2.5 (also true for fewer than two values).
     */
    public static boolean isMostlyAboveThreshold(float[] paces) {
        // Fewer than two values count as passing; 9 of 10 above 2.5 gives 0.9 and true, while 8 of
        // 10 gives exactly 0.8 and false.
        if (paces.length < 2) {
            return true;
        }
        int cc = 0;
        for (float pace : paces) {
            if (pace > 2.5) {
                cc++;
            }
        }
        float scale = cc * 1.0f / paces.length;
        return scale > 0.8;
    }

    /**
     * Replace values above 2.5 with the previous value (1 for the first value).
     */
    public static float[] smoothSpikes(float[] paces) {
        // Works in place left to right, so a run of spikes all take the last good value: {3, 1.2,
        // 4, 5} becomes {1, 1.2, 1.2, 1.2}.
        for (int i = 0; i < paces.length; i++) {
            if (paces[i] > 2.5) {
                if (i > 0) {
                    paces[i] = paces[i - 1];
                } else {
                    paces[i] = 1f;
                }
            }
        }
        return paces;
    }

    /**
     * Build time axis labels (in minutes).
     */
    public static List<ChartBaseView.AxisLabel> buildTimeAxisLabels(int totalSeconds) {
        List<ChartBaseView.AxisLabel> axisXValues = new ArrayList<>();
        int startTime;
        // duration is whole minutes, and each tier picks the gap between labels in minutes; the
        // upper tiers compare it with multiples of 60.
        int duration = totalSeconds / 60;
        if (duration >= 115 * 60) {
            startTime = 960;
        } else if (duration >= 86 * 60) {
            startTime = 720;
        } else if (duration >= 67 * 60) {
            startTime = 560;
        } else if (duration >= 42 * 60) {
            startTime = 480;
        } else if (duration >= 36 * 60) {
            startTime = 420;
        } else if (duration >= 24 * 60) {
            startTime = 360;
        } else if (duration >= 18 * 60) {
            startTime = 300;
        } else if (duration >= 12 * 60) {
            startTime = 240;
        } else if (duration >= 8 * 60) {
            startTime = 120;
        } else if (duration > 4 * 60) {
            startTime = 60;
        } else if (duration > 3 * 60) {
            startTime = 45;
        } else if (duration > 2 * 60) {
            startTime = 30;
        } else if (duration > 60) {
            startTime = 20;
        } else if (duration < 30) {
            if (duration >= 15) {
                startTime = 5;
            } else if (duration >= 10) {
                startTime = 2;
            } else {
                startTime = 1;
            }
        } else {
            startTime = 10;
        }

        // Emits duration / startTime + 1 labels from 0; e.g. 1800 s is 30 minutes, gap 10, labels
        // 0, 10, 20 and 30, and under 60 s gives only 0.
        for (int i = 0; i < ((duration / startTime) + 1); i++) {
            int hh = startTime * i;
            if (hh * 60 > totalSeconds) {
                break;
            }
            axisXValues.add(new ChartBaseView.AxisLabel(hh, "" + hh));
        }
        return axisXValues;
    }

    /**
     * Parse split point data from the record.
     */
    public static List<SplitPoint> parseSplits(RunRecord record) {
        // Runs under 1 km, or records without split text, yield an empty list.
        if (record.getMeter() < 1000) {
            return new ArrayList<>();
        }

        if (TextUtils.isEmpty(record.kilonNodeTime)) {//没有传
            return new ArrayList<>();
        }

        // Quotes every value and joins the bracket groups into one JSON array:
        // [1000,300]-[2000,610] becomes [["1000","300"],["2000","610"]] once the outer brackets
        // are added.
        String splitstr = record.kilonNodeTime.replace(",", "\",\"").replace("[", "[\"").replace("]", "\"]").replace("]-[", "],[");
        splitstr = "[" + splitstr + "]";
        List<SplitPoint> info = SplitPoint.parseSplitList(splitstr);

        // A trailing partial kilometre longer than 10 m gets an extra end point measured from the
        // last ordinary split, stepping back over a final marathon or half-marathon mark.
        if (record.meter - record.meter / 1000 * 1000 > 10) {
            // Any exception here, e.g. a list whose only entry is a mark so index size - 2 is -1,
            // is swallowed and no end point is added.
            try {
                SplitPoint lastInfo;
                if (info.size() > 0) {
                    lastInfo = info.get(info.size() - 1);
                    if (lastInfo.isMilestone()) {
                        lastInfo = info.get(info.size() - 2);
                    }
                } else {
                    // Without any splits the end point is measured from 0 m and time 0.
                    lastInfo = new SplitPoint();
                }

                int tempMeter = record.meter - lastInfo.meter;
                int tempTime = record.second - lastInfo.time;
                // Time per 1000 m over the tail: last split 5000 m at 1500 and record 5230 m at
                // 1580 give 80 * 1000 / 230 = 347.
                int tempPace = (int) (tempTime * 1000.0 / tempMeter);

                SplitPoint endPoint = new SplitPoint();
                endPoint.time = record.second;
                endPoint.meter = record.meter;
                endPoint.pace = tempPace;
                if (endPoint.pace > 0) {
                    // A finish exactly at 21097 or 42195 m is moved up by 1 m so isMilestone does
                    // not treat it as a mark.
                    if (endPoint.isMilestone()) {
                        endPoint.meter++;
                    }
                    info.add(endPoint);
                }
            } catch (Exception ignored) {
            }
        }
        return info == null ? new ArrayList<SplitPoint>() : info;
    }

    /**
     * Build value-axis labels (for pace and other series).
     */
    public static List<ChartBaseView.AxisLabel> buildValueAxisLabels(float[] pointValues) {
        // Same truncated min and max scan as buildYAxisLabels; an empty array leaves yMin at
        // Integer.MAX_VALUE and the range negative.
        int yMax = 0;
        int yMin = Integer.MAX_VALUE;
        for (float item : pointValues) {
            if (item > yMax) {
                yMax = (int) item;
            }
            if (item < yMin) {
                yMin = (int) item;
            }
        }

        // The tick step grows with the range; a range of 0 to 5 gives 2, while 6 to 10 and a
        // negative range keep 5.
        int inc = 5;
        int yAxisRange = yMax - yMin;
        if (yAxisRange > 2000) {
            inc = 1000;
        } else if (yAxisRange > 1000) {
            inc = 500;
        } else if (yAxisRange > 400) {
            inc = 200;
        } else if (yAxisRange > 200) {
            inc = 100;
        } else if (yAxisRange > 150) {
            inc = 80;
        } else if (yAxisRange > 80) {
            inc = 50;
        } else if (yAxisRange > 30) {
            inc = 20;
        } else if (yAxisRange > 10) {
            inc = 10;
        } else if (!(yAxisRange > 5 || yAxisRange < 0)) {
            inc = 2;
        }

        int start;
        // Steps from 10 to 98 snap the start down to a multiple of 10, others to a multiple of the
        // step; integer division rounds toward zero, so a negative yMin is then moved one step
        // lower.
        if (inc > 9 && inc < 99) {
            start = (yMin / 10) * 10;
        } else {
            start = (yMin / inc) * inc;
        }

        if (yMin < 0 && start > yMin) {
            start = start - inc;
        }

        // Emits cc + 1 labels so the top one clears yMax: values 12 to 57 give range 45, step 20,
        // start 10, cc 3 and labels 10, 30, 50 and 70.
        int cc = ((yMax - start) / inc) + 1;
        List<ChartBaseView.AxisLabel> axisValues = new ArrayList<>();
        for (int i = 0; i < cc + 1; i++) {
            int hh = start + i * inc;
            axisValues.add(new ChartBaseView.AxisLabel(hh, hh + ""));
        }
        return axisValues;
    }

    /**
     * Format the fastest or slowest kilometre time, falling back to the record's pace text.
     */
    public static String formatPace(RecordStats stats, boolean isBetter) {
        KmNode start = null;
        int value = 0;
        // Each kilometre's time is the gap to the previous kept node, the first being its own
        // time; skipped marks never become the previous node.
        for (KmNode node : stats.getKmNodes()) {
            if (node.node_dis == 42195 || node.node_dis == 21097) {// skip marathon / half-marathon marks
                continue;
            }
            int current;
            if (start != null) {
                current = node.node_time - start.node_time;
            } else {//first
                current = node.node_time;
            }
            if (current < 0) {
                current = 0;
            }
            // value starts at 0, so the fastest search would never move; the check below seeds it
            // with the first nonzero gap, e.g. gaps 300, 280, 310 give 280 when isBetter and 310
            // otherwise.
            if (isBetter ? current < value : current > value) {
                value = current;
            }
            if (value == 0) {
                value = current;
            }
            start = node;
        }
        String pace = TimeUtils.formatMinuteSecondQuoted(value);
        pace = pace + " " + "recordHandler.getPace()=" + stats.getPaceText();

        // Falls back to the record's pace text when no kilometre gave a nonzero time.
        return value != 0 ? TimeUtils.formatMinuteSecondQuoted(value) : stats.getPaceText();
    }

    /**
     * One split row: cumulative meter and time, pace as the time since the previous ordinary
     * split, timeDiff as the change from that split's pace, and index from column 4.
     */
    public static class SplitPoint {
        public int time;
        public int meter;
        public int timeDiff;
        public int pace;
        public int index;

        public static List<SplitPoint> parseSplitList(String data) {
            List<SplitPoint> info = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(data);
                SplitPoint lastInfo = null;
                for (int j = 0; j < array.length(); j++) {
                    SplitPoint entity = new SplitPoint();
                    JSONArray child = array.optJSONArray(j);
                    // Columns 0, 1 and 4 of each row are read; optInt yields 0 when a column is
                    // missing or not numeric.
                    entity.meter = child.optInt(0);
                    entity.time = child.optInt(1);
                    entity.index = child.optInt(4);

                    if (entity.isMilestone()) {//如果是里程碑,不计算配速
                        info.add(entity);
                        continue;
                    }

                    if (lastInfo != null) {
                        // Pace is the time gap between consecutive ordinary splits, clamped at 0;
                        // timeDiff is positive when this split took longer than the previous one.
                        entity.pace = entity.time - lastInfo.time;
                        if (entity.pace < 0) {
                            entity.pace = 0;
                        }
                        entity.timeDiff = entity.pace - lastInfo.pace;
                    } else {
                        entity.pace = entity.time;
                    }
                    info.add(entity);

                    // Marks never become lastInfo, so the split after a mark is measured from the
                    // ordinary split before it.
                    lastInfo = entity;
                }
            } catch (Exception ignored) {
            }
            // A parse failure returns the entries read before it.
            return info;
        }

        @Override
        public String toString() {
            return "{" +
                    "meter=" + meter +
                    ", time=" + time +
                    ", differ=" + timeDiff +
                    ", pace=" + pace +
                    ", index=" + index +
                    '}';
        }

        public boolean isMilestone() {
            // 42195 and 21097 are the marathon and half-marathon distances in metres.
            return meter == 42195 || meter == 21097;
        }
    }
}
