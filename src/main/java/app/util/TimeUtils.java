/*
 * Turns second counts into clock, pace and Chinese duration texts, turns timestamps into date
 * patterns and relative "ago" texts, and does calendar arithmetic. Timestamps may be in seconds or
 * milliseconds, and toMillis decides which by size before any date is formatted. The hh:mm:ss,
 * mm:ss and pace formatters clamp negative input to zero; the hour-minute and Chinese ones do not.
 * A static map of start times, guarded by its own lock, backs the named timers, and each
 * elapsedTime call consumes its entry.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Time and duration formatting used across the app: durations in seconds ("01:02:03", 5'30"),
 * dates from timestamps, "n minutes ago" texts, and simple named timers for logging.
 */
public class TimeUtils {

    /**
     * Start time in milliseconds for each tag; startTiming overwrites a running tag and
     * elapsedTime removes it.
     */
    public static final Map<String, Long> timers = new HashMap<>();

    /**
     * Server times come in seconds, local ones in milliseconds; a value below this is taken as
     * seconds.
     */
    public static final long SECONDS_LIMIT = 100000000000L;

    public static long toMillis(long time) {
        // Example: 1600000000 is below the limit and becomes 1600000000000 ms; 1600000000000 is
        // already above it and passes through unchanged.
        return time < SECONDS_LIMIT ? time * 1000L : time;
    }

    public static String format(String pattern, long millis) {
        // Builds a new SimpleDateFormat on each call, so calls from different threads share no
        // formatter state; the default locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String padTwoDigits(int value) {
        // Only 0 to 9 get a leading zero; 10 and above, and negatives, come back unchanged, e.g. 7
        // gives "07" and -3 gives "-3".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static String padTwoDigits(long value) {
        return padTwoDigits((int) value);
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatHms(long seconds) {
        return formatHms(seconds, "");
    }

    public static String formatHms(int seconds) {
        return formatHms((long) seconds);
    }

    /** Seconds as "HH:mm:ss" followed by the given suffix. */
    public static String formatHms(long seconds, String suffix) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 gives 01:02:05 (3725 / 3600 = 1, 125 / 60 = 2, remainder 5); hours do not
        // wrap at 24, so 90000 gives 25:00:00.
        return padTwoDigits(seconds / 3600) + ":" + padTwoDigits(seconds % 3600 / 60) + ":"
                + padTwoDigits(seconds % 60) + suffix;
    }

    public static String formatHms(int seconds, String suffix) {
        return formatHms((long) seconds, suffix);
    }

    /** Seconds as "mm:ss", or "H:mm:ss" from one hour on, followed by the suffix. */
    public static String formatDurationOptionalHours(long seconds, String suffix) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Under an hour the hour part is dropped: 330 gives 05:30, while 3725 gives 1:02:05 with
        // an unpadded hour.
        if (seconds >= 3600) {
            return seconds / 3600 + ":" + padTwoDigits(seconds % 3600 / 60) + ":"
                    + padTwoDigits(seconds % 60) + suffix;
        }
        return padTwoDigits(seconds / 60) + ":" + padTwoDigits(seconds % 60) + suffix;
    }

    public static String formatDurationOptionalHours(int seconds, String suffix) {
        return formatDurationOptionalHours((long) seconds, suffix);
    }

    public static String formatSeconds(long seconds, String suffix) {
        return formatDurationOptionalHours(seconds, suffix);
    }

    public static String formatSeconds(int seconds, String suffix) {
        return formatDurationOptionalHours((long) seconds, suffix);
    }

    /** Seconds as "mm:ss" (minutes keep counting past an hour) followed by the suffix. */
    public static String formatMinuteSecond(long seconds, String suffix) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 gives 62:05.
        return padTwoDigits(seconds / 60) + ":" + padTwoDigits(seconds % 60) + suffix;
    }

    public static String formatMinuteSecond(int seconds, String suffix) {
        return formatMinuteSecond((long) seconds, suffix);
    }

    /** A pace in seconds per kilometre as 5'30". */
    public static String formatMinuteSecondQuoted(long seconds) {
        return formatMinuteSecondQuoted(seconds, "'", "\"");
    }

    public static String formatMinuteSecondQuoted(int seconds) {
        return formatMinuteSecondQuoted((long) seconds);
    }

    public static String formatMinuteSecondQuoted(double seconds) {
        // The cast drops the fraction, so 330.9 formats as 5'30".
        return formatMinuteSecondQuoted((long) seconds);
    }

    public static String formatMinuteSecondQuoted(long seconds, String suffix) {
        // The suffix follows the default marks, e.g. 330 with "/km" gives 5'30"/km.
        return formatMinuteSecondQuoted(seconds) + suffix;
    }

    public static String formatMinuteSecondQuoted(int seconds, String suffix) {
        return formatMinuteSecondQuoted((long) seconds, suffix);
    }

    public static String formatMinuteSecondQuoted(long seconds, String minuteMark, String secondMark) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Whole minutes unpadded, seconds padded: 330 gives 5'30" and 65 gives 1'05".
        return seconds / 60 + minuteMark + padTwoDigits(seconds % 60) + secondMark;
    }

    public static String formatMinuteSecondQuoted(int seconds, String minuteMark, String secondMark) {
        return formatMinuteSecondQuoted((long) seconds, minuteMark, secondMark);
    }

    public static String formatMinuteSecondQuoted(double seconds, String minuteMark, String secondMark) {
        return formatMinuteSecondQuoted((long) seconds, minuteMark, secondMark);
    }

    public static String formatMinuteSecondQuotedLong(long seconds) {
        return formatMinuteSecondQuoted(seconds);
    }

    /** Seconds as "H:mm". */
    public static String formatHourMinute(long seconds) {
        // Example: 3725 gives 1:02; the seconds are cut off, not rounded.
        return seconds / 3600 + ":" + padTwoDigits(seconds % 3600 / 60);
    }

    /** Seconds as "HH:mm". */
    public static String formatHoursMinutes(long seconds) {
        // Example: 3725 gives 01:02, and 90000 gives 25:00.
        return padTwoDigits(seconds / 3600) + ":" + padTwoDigits(seconds % 3600 / 60);
    }

    /** Seconds as "1天2小时3分4秒", leaving out leading zero parts. */
    public static String formatDurationChinese(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        // Once a larger unit is shown, every smaller one is written, zeros included: 86405 gives
        // 1天0小时0分5秒, while 65 gives 1分5秒.
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        // Seconds always appear, so 0 gives 0秒.
        sb.append(seconds % 60).append("秒");
        return sb.toString();
    }

    public static String formatDate(long time) {
        return format("yyyy-MM-dd", toMillis(time));
    }

    public static String formatDateWithSeparator(long time, String separator) {
        return format("yyyy" + separator + "MM" + separator + "dd", toMillis(time));
    }

    public static String formatDateDots(long time) {
        return formatDateWithSeparator(time, ".");
    }

    public static String time2FormatYMD(long time) {
        return formatDate(time);
    }

    /**
     * A date joined with the separator, with or without the year, with or without the time of day.
     */
    public static String formatDateFlags(long time, String separator, boolean withYear, boolean withTime) {
        // Example: separator "/", no year and with time builds the pattern MM/dd HH:mm.
        String pattern = (withYear ? "yyyy" + separator : "") + "MM" + separator + "dd"
                + (withTime ? " HH:mm" : "");
        return format(pattern, toMillis(time));
    }

    public static String formatDateMinute(long time) {
        return format("yyyy-MM-dd HH:mm", toMillis(time));
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", toMillis(time));
    }

    public static String formatMonthDay(long time) {
        return format("M月d日", toMillis(time));
    }

    /**
     * Null text, or text that throws a ParseException, gives null.
     */
    public static Date stringToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Time since the given moment: just now, minutes, hours, days, then the date. */
    public static String formatTimeAgo(long time) {
        long millis = toMillis(time);
        // A moment in the future gives a negative difference and so falls into the first branch.
        long diff = (System.currentTimeMillis() - millis) / 1000;
        if (diff < 60) {
            return "刚刚";
        }
        // Each step divides and truncates: 150 seconds ago gives 2分钟前, and 7199 seconds ago gives
        // 1小时前.
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        if (diff < 86400 * 7) {
            return diff / 86400 + "天前";
        }
        // From seven days on the date itself is shown, without the year when the year matches the
        // current one.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    public static String formatRelativeTime(long time) {
        return formatTimeAgo(time);
    }

    /** Whole calendar days from the first date to the second. */
    public static int daysBetween(Date from, Date to) throws ParseException {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        // Both dates are moved to midnight so the time of day cannot change the count.
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Dividing by a day's milliseconds and rounding absorbs days of 23 or 25 hours when the
        // clocks change.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000d);
    }

    public static int getYearsSince(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
        // The count drops by one while this year's day of the year is still before the date's day
        // of the year.
        if (now.get(Calendar.DAY_OF_YEAR) < then.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return years;
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear resets the current day, so a day of month such as 31 cannot spill the set month
        // into the next one before the maximum is read.
        c.clear();
        c.set(Calendar.YEAR, year);
        // month is 1-based here while Calendar months start at 0, so (year, 2) reads February of
        // that year, which gives 28 or 29.
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Whether the value lies between start and end, both included. */
    public static boolean isWithinWindow(long value, long end, long start) {
        // end is the second argument and start the third.
        return value >= start && value <= end;
    }

    public static void startTiming(String tag) {
        synchronized (timers) {
            // Restarting a tag overwrites its earlier start.
            timers.put(tag, System.currentTimeMillis());
        }
    }

    /** Milliseconds since startTiming for the tag, or 0 if it was never started. */
    public static long elapsedTime(String tag) {
        Long start;
        synchronized (timers) {
            // Removing the entry means a second call for the same tag returns 0 until the tag is
            // started again.
            start = timers.remove(tag);
        }
        return start == null ? 0 : System.currentTimeMillis() - start;
    }

    public static void trace(String tag) {
        // Only starts the timer under the tag; elapsedTime reads it back.
        startTiming(tag);
    }

    // int versions, for Kotlin callers (Kotlin does not widen Int to Long)

    public static long toMillis(int time) {
        // Every int value is below SECONDS_LIMIT, so int times are always read as seconds and
        // multiplied by 1000.
        return toMillis((long) time);
    }

    public static String formatMinuteSecondQuotedLong(int seconds) {
        return formatMinuteSecondQuotedLong((long) seconds);
    }

    public static String formatHourMinute(int seconds) {
        return formatHourMinute((long) seconds);
    }

    public static String formatHoursMinutes(int seconds) {
        return formatHoursMinutes((long) seconds);
    }

    public static String formatDurationChinese(int seconds) {
        return formatDurationChinese((long) seconds);
    }

    public static String formatDate(int time) {
        return formatDate((long) time);
    }

    public static String formatDateWithSeparator(int time, String separator) {
        return formatDateWithSeparator((long) time, separator);
    }

    public static String formatDateDots(int time) {
        return formatDateDots((long) time);
    }

    public static String time2FormatYMD(int time) {
        return time2FormatYMD((long) time);
    }

    public static String formatDateFlags(int time, String separator, boolean withYear, boolean withTime) {
        return formatDateFlags((long) time, separator, withYear, withTime);
    }

    public static String formatDateMinute(int time) {
        return formatDateMinute((long) time);
    }

    public static String formatDateTime(int time) {
        return formatDateTime((long) time);
    }

    public static String formatMonthDay(int time) {
        return formatMonthDay((long) time);
    }

    public static String formatTimeAgo(int time) {
        return formatTimeAgo((long) time);
    }

    public static String formatRelativeTime(int time) {
        return formatRelativeTime((long) time);
    }

    public static boolean isWithinWindow(int value, long end, long start) {
        return isWithinWindow((long) value, end, start);
    }
}
