package app.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Time zone offsets, whole-day counts and a clock that does not go back when the device clock is
 * set back.
 */
public class TimeZoneUtils {

    public static final String KEY_LAST_SYSTEM_TIME = "last_system_time";

    /** The offset of the device's time zone from UTC now, in hours, daylight saving included. */
    public static int getTimeZoneOffsetHours() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    /** The standard offset of the device's time zone from UTC, in hours. */
    public static int getStandardOffsetHours() {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    /** Calendar days from the first time to the second, both counted: the same day gives 1. */
    public static int getInclusiveDayCount(long startMillis, long endMillis) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endMillis);
        for (Calendar c : new Calendar[]{start, end}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000d) + 1;
    }

    /** The latest system time seen so far, in milliseconds. */
    public static long getLastSystemTime() {
        KeyValueStore store = KeyValueStore.getInstance();
        long last = Math.max(store.getLong(KEY_LAST_SYSTEM_TIME, 0), System.currentTimeMillis());
        store.putLong(KEY_LAST_SYSTEM_TIME, last);
        return last;
    }

    public static String formatTimeAgo(long time) {
        return TimeUtils.formatTimeAgo(time);
    }
}
