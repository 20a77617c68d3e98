/*
 * Collects decoded FIT record messages into a shared singleton and turns them into one RunRecord.
 * addMesg splits each message into a distance/cadence TrackPoint and a GpsPoint and tracks the
 * first and last timestamps. buildRecord then fills in duration and distance, a GPS path sampled
 * every 5 s with linear interpolation, kilometre split nodes with positions, and a step string
 * built by appendTracks. The state persists until reset is called, so separate sessions need a
 * reset between them.
 */
package watch.sync;

import co.evterix.app.domain.RunRecord;

import com.alibaba.fastjson.JSON;
import com.garmin.fit.RecordMesg;

import app.util.ChineseNumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecordSession {

    /**
     * Only messages with a distance add a point; buildRecord assumes arrival order has
     * non-decreasing time.
     */
    public List<TrackPoint> trackPoints = new ArrayList<>();
    public List<GpsPoint> gpsPoints = new ArrayList<>();

    //state var
    public int meterCount = 0;
    /**
     * Epoch seconds of the first message with distance or position; 0 means nothing has been
     * recorded yet.
     */
    public long startTime = 0;
    public long endTime = 0;

    public static RecordSession instance;

    public static RecordSession getInstance() {
        if (instance == null) {
            instance = new RecordSession();
        }
        return instance;
    }

    public void addMesg(RecordMesg recordMesg) {
        if (recordMesg.getDistance() != null) {
            // Distance is truncated to whole meters, e.g. 1234.9 becomes 1234.
            int meter = (int) (double) recordMesg.getDistance();
            long time = recordMesg.getTimestamp().getDate().getTime() / 1000;

            int cadence = 0;
            if (recordMesg.getCadence() != null) {
                // Stored cadence is twice the message value, e.g. 85 becomes 170.
                cadence = recordMesg.getCadence() * 2;
            }
            double altitude = 0;
            // Both stay 0, so every TrackPoint gets elevation 0.
            double height = 0;

            TrackPoint trackPoint = new TrackPoint(time, meter, cadence, altitude, height);
            this.trackPoints.add(trackPoint);
            this.meterCount = meter;

            if (startTime == 0) {
                startTime = time;
            }
            this.endTime = time;
        }

        if (recordMesg.getPositionLat() != null) {
            long time = recordMesg.getTimestamp().getDate().getTime() / 1000;
            // Converts FIT semicircles to microdegrees (value / 2^31 * 180 * 1e6), e.g. 2^30
            // semicircles gives 90 degrees, stored as 90000000.
            GpsPoint gpsPoint = new GpsPoint(time,
                    (int) ((double) recordMesg.getPositionLat() / Math.pow(2, 31) * 180 * 1000000),
                    (int) ((double) recordMesg.getPositionLong() / Math.pow(2, 31) * 180 * 1000000)
            );
            gpsPoints.add(gpsPoint);

            if (startTime == 0) {
                startTime = time;
            }
            this.endTime = time;
        }
    }

    public RunRecord buildRecord() {
        // Returns null when there is no GPS fix, even if track points exist.
        if (gpsPoints.size() == 0) {
            return null;
        }

        RunRecord runRecord = new RunRecord();
        runRecord.setStarttime(startTime);
        runRecord.setSecond((int) (endTime - startTime));
        // Requires at least one track point; with an empty list, get(-1) throws.
        runRecord.setMeter(trackPoints.get(trackPoints.size() - 1).meter);
        runRecord.setLasttime(endTime);
        // Sets the meter value again from meterCount, the last distance recorded in addMesg.
        runRecord.setMeter(meterCount);

        GpsPoint firstGps = gpsPoints.get(0);
        GpsPoint lastGps = gpsPoints.get(gpsPoints.size() - 1);
        // Prepends a copy of the first fix at startTime when that fix is more than 5 s late, e.g.
        // start 100 and first fix 110 add a point at 100.
        if (firstGps.time - startTime > 5) {
            gpsPoints.add(0, new GpsPoint(startTime, firstGps.lat, firstGps.lon));
        }
        // startTime plus second equals endTime; a last fix at endTime gives 0 here and appends a
        // point with the same time and position.
        if (lastGps.time - (startTime + runRecord.getSecond()) < 5) {
            gpsPoints.add(new GpsPoint(startTime + runRecord.getSecond(), lastGps.lat, lastGps.lon));
        }

        StringBuilder steps = new StringBuilder();
        StringBuilder heights = new StringBuilder();
        List<int[]> kilo = new ArrayList<>();
        appendTracks(kilo, steps, heights);

        StringBuilder gps = new StringBuilder();
        // Sampling cursor in epoch seconds, starting at the first fix and advancing 5 s per
        // emitted sample.
        long time = gpsPoints.get(0).time;
        for (int i = 0; i < gpsPoints.size() - 1; i++) {
            GpsPoint point1 = gpsPoints.get(i);
            GpsPoint point2 = gpsPoints.get(i + 1);
            // only the first unfilled kilometer node is checked
            for (int[] entry : kilo) {
                if (entry[2] == 0) {
                    // A node takes the position of the first segment start whose elapsed time
                    // reaches the node's split time (entry[1]); the last fix is never point1, so
                    // later nodes keep 0,0.
                    if ((int) (point1.time - startTime) >= entry[1]) {
                        entry[2] = point1.lat;
                        entry[3] = point1.lon;
                        break;
                    }
                    break;
                }
            }

            // Emits samples at the cursor from point1 up to, but not including, point2.time, e.g.
            // fixes at 0 and 12 give samples at 0, 5 and 10, and the cursor moves on at 15.
            // Because of this, the final fix itself is never emitted.
            while (true) {
                if (time == point1.time) {
                    gps.append(String.format("[%d,%d]-", point1.lat, point1.lon));
                    time += 5;
                } else if (time > point1.time && time < point2.time) {
                    // Linear interpolation, e.g. times 0 and 10 with lat 100 and 200 give lat 150
                    // at time 5.
                    double f = (double) (time - point1.time) / (point2.time - point1.time);
                    int lat = (int) (point1.lat + (point2.lat - point1.lat) * f);
                    int lon = (int) (point1.lon + (point2.lon - point1.lon) * f);
                    gps.append(String.format("[%d,%d]-", lat, lon));
                    time += 5;
                } else {
                    break;
                }

            }
        }

        if (gps.length() > 0) {
            gps.deleteCharAt(gps.length() - 1);
        }
        runRecord.setContent(gps.toString());

        if (kilo.size() > 0) {
            // Flattens the JSON list into dash-joined arrays of distance, elapsed seconds, lat,
            // lon and track index, e.g. [[1000,300,1,2,12],[2000,610,3,4,25]] becomes
            // [1000,300,1,2,12]-[2000,610,3,4,25].
            runRecord.setKilonNodeTime(JSON.toJSONString(kilo).replace("[[", "[").replace("]]", "]")
                    .replace("],[", "]-["));
        } else {
            runRecord.setKilonNodeTime("");
        }

        runRecord.setPause("[]");

        runRecord.setStepcontent(steps.toString());
        // Negative random id from -999999 to 0; RunRecordDao.save updates rather than inserts when
        // the same fid already exists.
        runRecord.setFid(-1 * new Random().nextInt(1000000));
        runRecord.setRunType(1);
        return runRecord;
    }

    /**
     * Adds split nodes to kilo and builds bracketed step and height strings from trackPoints; it
     * does nothing to them when there are no track points.
     */
    public final void appendTracks(List<int[]> kilo, StringBuilder steps, StringBuilder heights) {
        if (trackPoints.size() == 0) {
            return;
        }

        long time = trackPoints.get(0).time;

        steps.append("[");
        heights.append("[");

        int index = 0;
        // Thresholds go up by 1000 m, with 21097 and 42195 (half and full marathon) inserted. Each
        // track point adds at most one node, so a jump past two thresholds needs two points.
        int distance = 1000;//下一公里节点
        int prevTimeMeter = 0;
        for (int i = 0; i < trackPoints.size(); i++) {
            TrackPoint trackPoint = trackPoints.get(i);
            if (trackPoint.meter >= distance) {
                kilo.add(new int[]{distance, (int) (trackPoint.time - startTime), 0, 0, index});
                if (distance == 21000) {
                    distance = 21097;
                } else if (distance == 21097) {
                    distance = 22000;
                } else if (distance == 42000) {
                    distance = 42195;
                } else if (distance == 42195) {
                    distance = 43000;
                } else {
                    distance += 1000;
                }
            }
            index++;

            // A sample is emitted only when a point is later than the cursor, and the cursor moves
            // just 5 s each time, e.g. points at 0, 3, 7 and 12 emit at 3, 7 and 12.
            if (time < trackPoint.time) {
                // cadence * 0.08333 is roughly cadence / 12, e.g. 170 gives 14; the second value
                // is meters since the previous emitted sample.
                steps.append(String.format("[%d,%d],", (int) (trackPoint.cadence * 0.08333),
                        trackPoint.meter - prevTimeMeter));
                time += 5;
                prevTimeMeter = trackPoint.meter;
                heights.append(ChineseNumberUtils.format(trackPoint.elevation));
                heights.append(',');
            }


        }
        // Removes the trailing comma; a lone "[" (length 1) means no sample was added.
        if (steps.length() > 1) {
            steps.deleteCharAt(steps.length() - 1);
        }
        steps.append("]");

        if (heights.length() > 1) {
            heights.deleteCharAt(heights.length() - 1);
        }
        heights.append("]");

    }

    /**
     * Without this call, messages from a later read are added to the earlier session's points and
     * timestamps.
     */
    public void reset() {
        meterCount = 0;
        startTime = 0;
        endTime = 0;
        trackPoints.clear();
        gpsPoints.clear();
    }
}
