/*
 * Buffers location fixes as bracketed text records in two static buffers shared process-wide.
 * logLocation records every fix, while logLocationChange records only fixes whose coordinates
 * differ from the previous one. Both use appendLocation, which calls flushLogs once the buffer
 * just written passes 500 characters; flushLogs hands both buffers to RunCacheManager and starts
 * them afresh.
 */
package app.running.service;

import android.location.Location;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsUtil;

/**
 * 缓存位置日志，满一定长度后写出
 */
public class LocationLogger {
    /**
     * Gets a record for each non-null fix from logLocation and is written out through
     * RunCacheManager.appendLog.
     */
    public static StringBuilder logbuffer = new StringBuilder();
    /**
     * Gets records only from logLocationChange and is written out through
     * RunCacheManager.appendBackupLog.
     */
    public static StringBuilder locationBuffer = new StringBuilder();
    /**
     * The last fix added to locationBuffer; it is null until the first one arrives.
     */
    public static Location lastLocation;

    /**
     * 记录一次过程中的定位
     *
     * @param location
     */
    public static void logLocation(Location location) {
        if (location == null) {
            return;
        }

        appendLocation(logbuffer, location);
    }

    /**
     * 把缓存的日志写出并清空缓存
     */
    public static void flushLogs() {
        RunCacheManager.appendLog(logbuffer.toString());
        // The buffers are replaced rather than cleared, so the strings already handed to
        // RunCacheManager stay as they are.
        logbuffer = new StringBuilder();
        RunCacheManager.appendBackupLog(locationBuffer.toString());
        locationBuffer = new StringBuilder();
    }

    /**
     * Each record is "[time,lat,lon,altitude,accuracy,speed,type]," with a trailing comma. The
     * time is the wall clock when the record is written, not the time of the fix.
     */
    public static void appendLocation(StringBuilder buffer, Location location) {
        long time = System.currentTimeMillis();
        // Degrees are scaled by a million and truncated toward zero, so 31.2345678 becomes
        // 31234567; altitude, accuracy and speed are also truncated to whole units.
        int lat = (int) (location.getLatitude() * 1000000);
        int lon = (int) (location.getLongitude() * 1000000);
        int altitude = (int) location.getAltitude();
        int accuracy = (int) location.getAccuracy();
        int speed = (int) location.getSpeed();
        // Provider "gps" maps to 1, "lbs" maps to 2, and any other provider, including null, maps
        // to 0.
        int type = 0;
        if ("gps".equals(location.getProvider())) {
            type = 1;
        } else if ("lbs".equals(location.getProvider())) {
            type = 2;
        }

        buffer.append('[');
        buffer.append(time);
        buffer.append(',');
        buffer.append(lat);
        buffer.append(',');
        buffer.append(lon);
        buffer.append(',');
        buffer.append(altitude);
        buffer.append(',');
        buffer.append(accuracy);
        buffer.append(',');
        buffer.append(speed);
        buffer.append(',');
        buffer.append(type);
        buffer.append(']');
        buffer.append(',');

        // The length check looks only at the buffer just written, but flushLogs writes out and
        // empties both buffers.
        if (buffer.length() > 500) {
            flushLogs();
        }
    }

    /**
     * 备份位置数据，与上一个点坐标相同时跳过
     *
     * @param location
     */
    public static void logLocationChange(Location location) {
        if (location == null) {
            return;
        }

        // A fix counts as a repeat only when both latitude and longitude are exactly equal to the
        // last one; a change in altitude or speed alone adds no record.
        if (lastLocation == null
                || (lastLocation.getLatitude() != location.getLatitude() || lastLocation.getLongitude() != location.getLongitude())) {
            appendLocation(locationBuffer, location);
            lastLocation = location;
        }
    }

    /**
     * If reading battery or memory values throws, the error goes to RxJavaPluginUtils and an empty
     * builder is returned instead.
     */
    public static AnalyticsManager.Builder getAnalyticsBuilder() {
        try {
            return new AnalyticsManager.Builder()
                    .property("battery", AnalyticsUtil.getElectricity())
                    .property("system_memory", AnalyticsUtil.getTotalMemory())
                    .property("app_memory", AnalyticsUtil.getRunningMemory());
        } catch (Exception e) {
            RxJavaPluginUtils.handleError(e);
            return new AnalyticsManager.Builder();
        }
    }
}
