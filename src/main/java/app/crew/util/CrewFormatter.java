/*
 * Stateless static helpers that turn raw crew numbers into display strings: paces, durations,
 * epoch-second and millisecond timestamps, meters as kilometers, and part-of-total ratios. It also
 * strips emoji from text and decides from three integer codes whether a join application still
 * needs review. Date formatting goes through DateUtils.getFormat with a pattern per method.
 */
package app.crew.util;

import app.util.DateUtils;
import app.util.TimeUtils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrewFormatter {
    public static String formatPace(int pace) {
        // A pace of zero has no value to format, so it shows a dash placeholder instead of a time.
        return pace == 0 ? "-'--''" : TimeUtils.formatMinuteSecondQuoted(pace);
    }

    public static String formatDuration(int duration) {
        return TimeUtils.formatHms(duration);
    }

    public static String formatDateMinute(int time) {
        // The int is epoch seconds; widening to long before multiplying by 1000 keeps large
        // timestamps from overflowing int. The same applies to the next four methods.
        Date d = new Date((long) time * 1000);
        return DateUtils.getFormat("yyyy.MM.dd HH:mm").format(d);
    }

    public static String formatDateSecond(int time) {
        Date d = new Date((long) time * 1000);
        return DateUtils.getFormat("yyyy.MM.dd HH:mm:ss").format(d);
    }

    public static String formatTimeMinute(int time) {
        Date d = new Date((long) time * 1000);
        return DateUtils.getFormat("HH:mm").format(d);
    }

    public static String formatMonth(int time) {
        Date d = new Date((long) time * 1000);
        return DateUtils.getFormat("M月").format(d);
    }

    public static String formatMonthDay(int time) {
        Date d = new Date((long) time * 1000);
        return DateUtils.getFormat("M月d日").format(d);
    }

    /**
     * 12345->12.34
     */
    public static String formatKm(long distance) {
        // Meters split into whole kilometers and hundredths, with the third digit truncated: 12345
        // gives km 12 and point 34, so "12.34"; 12045 gives point 4 and "12.04"; 12005 gives point
        // 0 and "12.00".
        long km = (distance / 1000);
        long point = (distance % 1000 / 10);
        return point == 0 ? km + ".00" : ((point / 10) == 0 ? km + ".0" + point : km + "." + point);
    }

    /**
     * Unlike the int-based methods above, this and formatHour take epoch milliseconds directly.
     */
    public static String formatDay(long time) {
        Date d = new Date(time);
        return DateUtils.getFormat("dd").format(d);
    }

    public static String formatHour(long time) {
        Date d = new Date(time);
        return DateUtils.getFormat("HH").format(d);
    }

    public static String formatRatio(int part, int total) {
        // Scales to hundredths of a percent, so total must be nonzero: part 1 and total 3 give val
        // 3333, count 33 and point 33, so "33.33"; part 1 and total 20 give val 500 and "5.00".
        int val = part * 10000 / total;
        int point = val % 100;
        int count = val / 100;

        return point == 0 ? count + ".00" : ((point / 10) == 0 ? count + ".0" + point : count + "." + point);
    }

    /**
     * 去除Emoji
     */
    public static String stripEmoji(String str) {
        // The first two ranges cover surrogate-pair code points from U+1F000 to U+1F7FF; the third
        // covers the BMP symbol blocks U+2600 to U+27FF.
        String regex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";

        Pattern pattern = Pattern.compile(regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        // Each pass removes every occurrence of the text just matched, then restarts matching on
        // the shortened string, until no match remains.
        while (matcher.find()) {
            String group = str.substring(matcher.start(), matcher.end());
            str = str.replaceAll(group, "");
            matcher = pattern.matcher(str);
        }
        return str;
    }

    public static boolean needsReview(int applyType, int applyStatus, int applyFrom) {
        // Type 3 never needs review. Otherwise && binds tighter than ||, so status 9 or 8 always
        // needs review and status 7 only when applyFrom is nonzero: (1, 7, 0) gives false and (1,
        // 7, 2) gives true.
        if (applyType == 3) {
            return false;
        }
        return (applyStatus == 9 ||
                applyStatus == 8 ||
                applyStatus == 7 && applyFrom != 0);
    }

}
