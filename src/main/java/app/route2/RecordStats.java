/*
 * Derives display figures for one run record from its raw fields: ascent, steps per minute,
 * stride, pace, calendar parts, and lists parsed from its text-encoded heart-rate, kilometre-node,
 * pause, track and step data. Ascent and average step frequency first look for a stored value in
 * the record's extras JSON and compute from raw data only when none is usable. Total steps, step
 * nodes, ascent and the calendar are cached in fields. The kilometre-node, pause, track and
 * step-record lists are rebuilt on every call. The step figures depend on isStepDataValid, which
 * calls getTotalSteps.
 */
package app.route2;

import android.text.TextUtils;

import co.evterix.app.bean.KmNode;
import co.evterix.app.bean.RecordStep;
import co.evterix.app.bean.StepNode;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.domain.RunRecordExtras;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import app.util.ChineseNumberUtils;
import app.util.DateUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class RecordStats {

    public RunRecord record;

    /**
     * Zero means the step nodes have not been summed yet; getTotalSteps uses this as its sentinel.
     */
    public int cachedTotalSteps = 0;

    public List<StepNode> stepNodes;

    public Calendar calendar;

    public List<KmNode> kmNodes = null;

    /**
     * -1 means the ascent has not been computed; any other value is returned by later calls
     * without recomputing.
     */
    public float cachedTotalAscent = -1;

    public List<Integer> pauses = null;

    public List<RecordStep> stepRecords = null;

    public List<double[]> tracks = null;

    public RecordStats(RunRecord record) {
        this.record = record;
    }

    public static int nextRandomSeed() {
        return Math.abs((int) System.currentTimeMillis() / 1000 + new Random().nextInt(100));
    }

    /**
     * 获取爬升
     */
    public float getTotalAscent() {

        // The substring test avoids parsing extras that cannot hold the key. A stored ascent is
        // used only when it is positive; otherwise it is computed from the altitude series.
        if (record.getExtras() != null && record.getExtras().contains("totalAscent")) {
            RunRecordExtras extras = JSON.parseObject(record.getExtras(), RunRecordExtras.class);
            if (extras != null) {
                Float totalAscent = extras.totalAscent;
                if (totalAscent != null && totalAscent > 0) {
                    return extras.totalAscent;
                }
            }
        }

        if (-1 == cachedTotalAscent) {

            if (TextUtils.isEmpty(record.getAltitude())) {
                return -1;
            }

            // Set before parsing, so a failure part way keeps whatever was summed so far, and
            // later calls skip the computation.
            cachedTotalAscent = 0.0f;
            try {
                double lastAltitue = 0;
                List<Float> altitudes = JSON.parseArray(record.getAltitude(), Float.class);
                if (altitudes.size() == 0) {
                    return -1;
                }
                // Only rises of more than 1 from the reference altitude count, and descents lower
                // the reference. For 10, 10.6, 11.2, 10.5, 12: 10.6 is ignored, 11.2 adds 1.2,
                // 10.5 becomes the new reference, and 12 adds 1.5, for 2.7 in all.
                for (int i = 0; i < altitudes.size(); i++) {
                    double altitude = altitudes.get(i);
                    if (i > 0) {
                        // 阈值
                        double diff = altitude - lastAltitue;
                        if (diff > 1) {
                            cachedTotalAscent = (float) (cachedTotalAscent + diff);
                            lastAltitue = altitude;
                        } else if (lastAltitue > altitude) {
                            lastAltitue = altitude;
                        }
                    } else {
                        lastAltitue = altitude;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedTotalAscent;
    }

    /**
     * 获取每分钟平均步频
     */
    public String getAvgStepFrequency() {
        if (record.getExtras() != null && record.getExtras().contains("avgStepFrequency")) {
            RunRecordExtras extras = JSON.parseObject(record.getExtras(), RunRecordExtras.class);
            if (extras != null) {
                Integer avgStepFrequency = extras.avgStepFrequency;
                if (avgStepFrequency != null && avgStepFrequency != 0) {
                    return String.valueOf(extras.avgStepFrequency);
                }
            }
        }

        if (!isStepDataValid()) {
            return "-";
        }

        // Steps divided by minutes, truncated; e.g. 6000 steps over 1800 s is 6000 / 30 = 200.
        return String.valueOf((int) (getTotalSteps() / ((double) record.getSecond() / 60)));
    }

    /**
     * 获取平均步幅
     */
    public String getAvgStepLength() {
        if (!isStepDataValid()) {
            return "-";
        }

        // Metres per step, so 5000 m over 4000 steps gives 1.25. isStepDataValid has already made
        // sure the step count is positive.
        return ChineseNumberUtils.toThreeDecimals((float) record.meter / getTotalSteps());
    }

    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            // lasttime is in seconds. The calendar is built once, so later changes to lasttime do
            // not show up here.
            calendar.setTimeInMillis(record.lasttime * 1000L);
        }
        return calendar;
    }

    @JSONField(serialize = false)
    public int getDayOfMonth() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public String getStartTimeText() {
        return DateUtils.formatDateMinute(record.getStarttime() * 1000L);
    }

    public List<Integer> getHeartRates() {
        if (hasHeartRate()) {
            try {
                return JSON.parseArray(record.getHeartRate(), Integer.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    public List<KmNode> getKmNodes() {
        kmNodes = new ArrayList<>();
        if (TextUtils.isEmpty(record.getKilonNodeTime())) {
            return kmNodes;
        }

        if (!record.getKilonNodeTime().contains("[") || !record.getKilonNodeTime().contains("]")) {
            return kmNodes;
        }

        // A parse error ends the loop, but the nodes added before it stay in the list.
        try {
            // Entries are stored as bracketed groups joined by "-". Turning each "]-[" into "],["
            // and wrapping the whole in brackets makes one JSON array of arrays.
            JSONArray array = new JSONArray("[" + record.getKilonNodeTime().replace("]-[", "],[") + "]");

            for (int i = 0; i < array.length(); i++) {
                JSONArray json = array.getJSONArray(i);
                KmNode node = new KmNode();
                node.node_dis = json.optInt(0);
                node.node_time = json.optInt(1);
                // Short entries hold only distance and time. Longer ones also hold latitude,
                // longitude and an index at positions 2 to 4.
                if (json.length() > 2) {
                    node.node_lat = json.optInt(2);
                    node.node_long = json.optInt(3);
                    node.node_index = json.optInt(4);
                }
                kmNodes.add(node);
            }

        } catch (JSONException e) {
        }

        if (kmNodes != null && kmNodes.toString() != null) {

        }
        return kmNodes;
    }

    @JSONField(serialize = false)
    public int getMonth() {
        // Calendar.MONTH is zero-based, so adding 1 gives months 1 to 12.
        return getCalendar().get(Calendar.MONTH) + 1;
    }

    public String getPaceText() {
        int pace = 0;
        if (record.getMeter() > 0) {
            // Seconds per 1000 m; e.g. 1800 s over 6000 m gives 300, five minutes per kilometre. A
            // zero distance leaves the pace at 0.
            pace = (int) (((double) record.getSecond()) * 1000 / record.getMeter());
        }
        return TimeUtils.formatMinuteSecondQuoted(pace);
    }

    public List<Integer> getPauses() {
        pauses = new ArrayList<>();
        try {
            // Each inner array's first element is a pause value, possibly quoted. Any parse or
            // number-format failure returns the values collected so far.
            JSONArray array = new JSONArray(record.getPause());
            if (array.length() > 0) {
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONArray json = array.getJSONArray(i);
                    // Entries with an empty first element are skipped rather than parsed.
                    if (TextUtils.isEmpty(json.get(0).toString())) {
                        continue;
                    }
                    int p = Integer.parseInt(json.get(0).toString().replace("\"", ""));
                    pauses.add(p);
                }
            }
        } catch (JSONException e) {
            return pauses;
        } catch (Throwable e) {
            return pauses;
        }
        return pauses;
    }

    public List<double[]> getTracks() {

        tracks = new ArrayList<>();

        if (!TextUtils.isEmpty(record.getContent())) {

            TimeUtils.trace("getRecordTracks");

            JSONArray posArray;

            try {
                // Uses the same "]-[" joining as the kilometre nodes. If the whole string fails to
                // parse, the result is an empty list.
                posArray = new JSONArray("[" + record.getContent().trim().replace("]-[", "],[") + "]");
            } catch (Exception e) {
                return tracks;
            }

            for (int i = 0; i < posArray.length(); i++) {
                try {
                    JSONArray positions = posArray.getJSONArray(i);
                    // Coordinates are stored as integers scaled by 1,000,000; e.g. 39904200
                    // becomes 39.9042. They pass through float, so precision is limited to a float
                    // before they are widened to double.
                    float lat = positions.optInt(0) / 1000000f;
                    float lng = positions.optInt(1) / 1000000f;
                    tracks.add(new double[]{lat, lng});
                } catch (Exception ignored) {
                }
            }
        }
        return tracks;
    }

    public List<StepNode> getStepNodes() {
        // Only a non-empty list counts as cached, so an empty parse result is retried on the next
        // call.
        if (stepNodes == null || stepNodes.size() == 0) {
            String stepContent = record.getStepcontent();
            if (!TextUtils.isEmpty(stepContent)) {
                this.stepNodes = StepNode.fromJson(stepContent);
            }
        }

        // When nothing was parsed, a fresh empty list is returned and not stored.
        return stepNodes == null ? new ArrayList<>() : stepNodes;
    }

    /**
     * 获取步频记录
     */
    public List<RecordStep> getStepRecords() {
        stepRecords = new ArrayList<>();

        String stepRemark = record.getStepremark();

        if (!TextUtils.isEmpty(stepRemark)) {
            try {
                // Each inner array must hold three integers for the RecordStep constructor. A bad
                // entry stops parsing but keeps the earlier records.
                JSONArray array = new JSONArray(stepRemark);
                for (int i = 0; i < array.length(); i++) {
                    JSONArray json = array.getJSONArray(i);
                    RecordStep recordStep = new RecordStep(json.getInt(0), json.getInt(1), json.getInt(2));
                    stepRecords.add(recordStep);
                }
            } catch (JSONException e) {
            }
        }
        return stepRecords;
    }

    /**
     * 获取总步数
     */
    public int getTotalSteps() {

        // A total already stored on the record wins over the step-node sum.
        if (record.getTotalsteps() > 0) {
            return record.getTotalsteps();
        }

        List<StepNode> nodes = getStepNodes();
        // The step5 values are summed only once, while the cache is still zero.
        if (cachedTotalSteps == 0) {
            for (StepNode node : nodes) {
                cachedTotalSteps += node.step5;
            }
        }

        if (cachedTotalSteps != 0) {
            // Writing the sum back into the record lets the first branch answer later calls
            // directly.
            record.setTotalsteps(cachedTotalSteps);
        }

        // A negative sum is reported as 0.
        return cachedTotalSteps < 0 ? 0 : cachedTotalSteps;
    }

    @JSONField(serialize = false)
    public int getYear() {
        return getCalendar().get(Calendar.YEAR);
    }

    public boolean hasHeartRate() {
        String heartRate = record.getHeartRate();
        // The literal text "null", blank strings and an empty JSON array all count as having no
        // heart-rate data.
        if ("null".equals(heartRate)) {
            return false;
        }
        return !(TextUtils.isEmpty(heartRate) || heartRate.trim().length() == 0 || heartRate.equals("[]"));
    }

    public boolean isStepDataValid() {

        int totalSteps = getTotalSteps();

        if (totalSteps <= 0) {
            return false;
        }

        // An average stride of 2.5 m or more per step is rejected; e.g. 5000 m over 2000 steps
        // gives exactly 2.5 and is invalid.
        if ((float) record.meter / totalSteps >= 2.5) {
            return false;
        }

        return true;
    }
}
