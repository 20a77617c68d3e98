package app.training.util;

import java.util.Calendar;

import co.evterix.app.bean.JRDate;

/**
 * Whole calendar days between dates of a training plan, counted in the device's time zone; weeks
 * run Monday to Sunday.
 */
public class DayCalculator {

    public static final long DAY_MILLIS = 24 * 3600 * 1000L;

    /**
     * Midnight of the day the time falls on.
     */
    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Days from the start's day to the end's day; rounded, so a daylight-saving shift does not cost
     * a day.
     */
    public static int dayOffset(long start, long end) {
        return (int) Math.round((startOfDay(end) - startOfDay(start)) / (double) DAY_MILLIS);
    }

    /**
     * The day of the plan the date falls on (0 is the start day), or -1 when it lies before the
     * start or after the end.
     */
    public static int dayOffsetBetween(long start, long end, long date) {
        if (startOfDay(date) < startOfDay(start) || startOfDay(date) > startOfDay(end)) {
            return -1;
        }
        return dayOffset(start, date);
    }

    public static int daysBetween(JRDate start, JRDate date) {
        return dayOffset(start.getTimeInMillis(), date.getTimeInMillis());
    }

    /**
     * Days of the start's week from the start day through Sunday: 7 for a Monday, 1 for a Sunday.
     */
    public static int remainingDaysInWeek(long start) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        int mondayBased = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return 7 - mondayBased;
    }
}
