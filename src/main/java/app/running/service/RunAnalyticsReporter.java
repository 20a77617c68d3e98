/*
 * Builds one analytics event for a finished run from RunInfo and the engine's RecordManager and
 * sends it through Logger.track. For type 1 runs it first sums GPS track distance within
 * pause-separated sections and reports that distance and its share of the total. It then adds run
 * totals and engine counters, sorts every step-content frame into buckets by its two values, and
 * adds percentage and presence properties. Everything accumulates in a single builder that is
 * tracked only at the very end.
 */
package app.running.service;

import android.content.Context;

import app.core.AnalysisConstants;
import app.util.Logger;
import app.util.GeoUtils;
import co.evterix.app.aidl.RunInfo;
import co.evterix.app.handler.MapUtils;
import co.evterix.app.jni.RecordManager;
import co.evterix.app.running.component.CountTimer;
import co.evterix.app.util.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步统计分析
 *
 * 负责将跑步结果上报到统计分析系统。
 */
public class RunAnalyticsReporter {

    /**
     * 上报跑步统计数据
     *
     * @param context        上下文
     * @param runInfo        跑步结果
     * @param recordManager  C++ 跑步引擎
     */
    public static void reportRun(Context context, RunInfo runInfo, RecordManager recordManager) {
        // 初始化统计变量
        int abnormal = 0;       // 异常帧数
        int notwork = 0;        // 停转帧数
        int sleep = 0;          // 休眠帧数
        int kill = 0;           // 被杀帧数
        double gps_distance = 0; // GPS 定位距离

        AnalyticsManager.Builder<String> builder = new AnalyticsManager.Builder<String>();

        // 计算 GPS 定位距离占比
        if (runInfo.getType() == 1) {
            // Pause start seconds split the track into sections, and distance is summed only
            // between consecutive points within one section, so the jump across a pause is never
            // counted.
            List<Integer> pause_start_times = new ArrayList<Integer>();
            if (runInfo.getPause() != null) {
                for (int[] p : runInfo.getPause()) {
                    pause_start_times.add(p[0]);
                }
            }
            List<List<int[]>> gps_sections = MapUtils.getPauseSection(runInfo.getContent(), pause_start_times);
            for (List<int[]> section : gps_sections) {
                int[] lastPoint = null;
                for (int[] point : section) {
                    int lat1 = 0, lng1 = 0;
                    if (lastPoint != null) {
                        lat1 = lastPoint[0];
                        lng1 = lastPoint[1];
                    }
                    int lat2 = point[0];
                    int lng2 = point[1];
                    if (lastPoint != null) {
                        // Coordinates are integers in millionths of a degree; the first point of
                        // each section only seeds lastPoint.
                        gps_distance += GeoUtils.getDistance(lat1 / 1000000.0, lng1 / 1000000.0, lat2 / 1000000.0, lng2 / 1000000.0);
                    }
                    lastPoint = point;
                }
            }
            // Rounds the GPS share of total distance to the nearest ten: 4630 of 5000 m is 92.6,
            // plus 5 truncates to 97, giving 90. A zero meter value makes the quotient infinite or
            // NaN before the int cast.
            int gpsPercent = ((int) ((gps_distance * 100 / runInfo.getMeter()) + 5) / 10) * 10;
            Logger.log("GPS_DISTANCE_PERCENT", gpsPercent);
            Logger.log("GPS_DISTANCE", (int) gps_distance);
            builder.property("GPS_DISTANCE_PERCENT", gpsPercent);
            builder.property("GPS_DISTANCE", (int) gps_distance);
        }

        builder.property("RUNID", runInfo.getRunid());
        builder.property("DISTANCE", runInfo.getMeter());
        builder.property("DURATION", runInfo.getSecond());
        builder.property("TOTAL_STEPS", runInfo.getTotalsteps());

        // 分析步频
        for (float[] arr : runInfo.getStepcontent()) {
            // 根据步频值分类统计
            if (arr[0] > 200
                    || arr[0] < 0
                    || (arr[1] >= 0.4 && arr[1] <= 0.5)) {
                // Frames are tested in this order: a first value above 200 or below 0, or a second
                // value in [0.4, 0.5], is abnormal; then a second value above 0.5 is ignored,
                // [0.3, 0.4) is sleep, [0.2, 0.3) normal, [0.1, 0.2) notwork and anything lower
                // kill. So {250, 0.6} counts as abnormal, not ignored.
                abnormal++;
            } else if (arr[1] > 0.5) {
                // 大于0.5的帧不计入统计
            } else if (arr[1] >= 0.3) {
                sleep++;
            } else if (arr[1] >= 0.2) {
                // 正常区间
            } else if (arr[1] >= 0.1) {
                notwork++;
            } else {
                kill++;
            }
        }

        // 上报计步器统计
        builder.property("PEDOMETER_ELMETRA_COUNT", recordManager.getInfo().getStatisticsPedometerElmetraCount());
        builder.property("PEDOMETER_PRIRADEX_COUNT", recordManager.getInfo().getStatisticsPedometerPriradexCount());
        builder.property("PEDOMETER_SYSTEM_COUNT", recordManager.getInfo().getStatisticsPedometerSystemCount());
        builder.property("START_SYSTEM_PEDOMETER_COUNT", recordManager.getInfo().getStartSystemPedometerCount());
        builder.property("LAST_SYSTEM_PEDOMETER_COUNT", recordManager.getInfo().getLastSystemPedometerCount());
        builder.property("FIRST_KILL_BY_SYSTEM_SECOND", recordManager.getInfo().getKillBySystemSecond());
        builder.property("KILL_SECOND", recordManager.getInfo().getKillSecond());

        // 上报跑步类型
        if (runInfo.isOutdoorToIndoor()) {
            // The outdoor-to-indoor flag is tested first, so it wins whatever isOutDoorMode
            // returns.
            builder.property("RUN_TYPE", "OUTDOOR_TO_INDOOR");
        } else if (runInfo.isOutDoorMode()) {
            builder.property("RUN_TYPE", "OUTDOOR");
        } else {
            builder.property("RUN_TYPE", "INDOOR");
        }

        // 避免除零
        if (runInfo.getStepcontent().size() == 0) {
            // Returning here also skips Logger.track, so a run with no step frames reports
            // nothing, not even the properties already set.
            return;
        }

        // 计算占比并上报
        int kill_percent = kill * 100 / runInfo.getStepcontent().size();
        int notwork_percent = notwork * 100 / runInfo.getStepcontent().size();
        int sleep_percent = sleep * 100 / runInfo.getStepcontent().size();

        builder.property("ABNORMAL_COUNT", abnormal);
        builder.property("SLEEP_PERCENT", sleep_percent / 10 * 10);
        builder.property("KILL_PERCENT", kill_percent / 10 * 10);
        builder.property("STEP_NOTWORK_PERCENT", notwork_percent / 10 * 10);
        // Heart rate and elevation are reported as 1 if any samples exist, else 0.
        builder.property("HEART_RATE", runInfo.getHeartrate().size() > 0 ? 1 : 0);
        builder.property("ELEVATION", runInfo.getAltitude().size() > 0 ? 1 : 0);
        builder.property("AUTOPAUSE", recordManager.getInfo().isAutoPause() ? 1 : 0);
        builder.property("CHEAT_PERCENT", recordManager.getCheatPercent() / 10 * 10);
        builder.property("COUNT_TIMER_ERROR", CountTimer.getDominantSource());
        // 定位来源，非户外模式为 -1
        if(recordManager.isOutDoorMode()) {
            // Outdoor mode here is read from the engine, not from runInfo as for RUN_TYPE.
            builder.property("LOCATION_TYPE", recordManager.getInfo().getUseAMapLocation());
        }else{
            builder.property("LOCATION_TYPE", -1);
        }

        Logger.track(builder.buildTrackV2(AnalysisConstants.runningAnalysisKey));
    }
}
