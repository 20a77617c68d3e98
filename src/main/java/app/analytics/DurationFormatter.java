/*
 * Formats millisecond durations through TimeUtils.formatMinuteSecond after truncating to whole
 * seconds, so 61999 ms counts as 61 seconds.
 */
package app.analytics;

import app.util.TimeUtils;

/**
 * Play times in milliseconds as "mm:ss".
 */
public class DurationFormatter {

    public static String formatDuration(long millis) {
        return TimeUtils.formatMinuteSecond(millis / 1000, "");
    }

    public static String formatDuration(int millis) {
        return formatDuration((long) millis);
    }
}
