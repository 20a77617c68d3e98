/*
 * Date helpers built on Joda-Time. They turn second-based timestamps into DateTime values, count
 * calendar days inclusively between two instants, and format a time together with its zone id. The
 * counting methods differ only in which zone decides the calendar dates: a fixed +8 offset, each
 * DateTime's own zone, or the JVM default zone for raw timestamps. Each method is a static
 * function with no shared state.
 */
package app.util.date;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public
class DateUtils {

    
    /**
     * Fixed-offset zones. Only offsetPlus8Alt is read within this class.
     */
    public static class Zones {
        private static DateTimeZone offsetPlus7 = DateTimeZone.forOffsetHours(7);
        private static DateTimeZone offsetPlus7Alt = DateTimeZone.forOffsetHours(7);
        public static final DateTimeZone offsetPlus8 = DateTimeZone.forOffsetHours(8);
        public static final DateTimeZone offsetPlus8Alt = DateTimeZone.forOffsetHours(8);
        private static DateTimeZone offsetPlus9 = DateTimeZone.forOffsetHours(9);
    }

    /**
     * @param timestamps 包含多个时间戳（秒）的数字列表
     * @return 将时间戳转换为日期
     */
    public static List<DateTime> toDateTimes(List<Integer> timestamps) {
        if (timestamps == null || timestamps.size() == 0) {
            return new ArrayList<>();
        }
        List<DateTime> days = new ArrayList<>();
        for (Integer timestamp : timestamps) {
            // The timestamp is widened to long before the multiplication. A seconds value such as
            // 1,000,000,000 times 1000 would overflow int arithmetic.
            days.add(new DateTime((long) timestamp * 1000));
        }
        return days;
    }

    /**
     * 在东八区下算两个指定时间，中间隔了多少个整的天，算上开始和结束的两天
     * 所以2018-01-07和2018-01-09，这两个间隔的天数为3天，01-07和 01-08和01-09这3个天
     * @param start 开始时间
     * @param end 结束时间
     * @return 间隔天数
     */
    public static int countDaysInZone(DateTime start, DateTime end) {
        // Both instants are moved to the +8 offset before their dates are taken, so the local zone
        // does not change the count. Example: an end two calendar days after the start gives
        // daysBetween 2, returned as 3. The same day gives 1, and an end two days earlier gives
        // -1.
        LocalDate startDate = start.withZone(Zones.offsetPlus8Alt).toLocalDate();
        LocalDate endDate = end.withZone(Zones.offsetPlus8Alt).toLocalDate();
        int daysBetween = Days.daysBetween(startDate, endDate).getDays();
        return ++daysBetween;
    }

    public static int countDays(DateTime start, DateTime end) {
        // Each date is taken in that DateTime's own zone, so two instants in different zones can
        // count differently than countDaysInZone does.
        LocalDate startDate = start.toLocalDate();
        LocalDate endDate = end.toLocalDate();
        int daysBetween = Days.daysBetween(startDate, endDate).getDays();
        return ++daysBetween;
    }


    /**
     * 算两个指定时间，中间隔了多少个整的天，算上开始和结束的两天
     * 所以2018-01-07和2018-01-09，这两个间隔的天数为3天，01-07和 01-08和01-09这3个天
     * @param start 开始时间（秒）
     * @param end 结束时间（秒）
     * @return 间隔天数，start为0或晚于end时为0
     */
    public static int countDaysOfTimestamps(int start, int end) {
        // Example: start 0, or start greater than end, returns 0 without building any dates.
        // Otherwise the result is at least 1.
        if (start == 0 || start > end) return 0;
        // Dates come from the JVM default time zone, so the same pair of timestamps can count
        // differently on devices in other zones.
        LocalDate startDate = new LocalDate((long) start * 1000);
        LocalDate endDate = new LocalDate((long) end * 1000);
        int daysBetween = Days.daysBetween(startDate, endDate).getDays();
        return ++daysBetween;
    }

    /**
     * @param time 日期对象
     * @return 格式为 yyyy-MM-dd HH:mm 加空格和时区ID
     */
    public static String format(DateTime time) {
        DateTimeZone zone = time.getZone();
        // The zone id follows the time after a space. For a fixed +8 offset zone, Joda's toString
        // gives "+08:00".
        String fmZone = time.toString("yyyy-MM-dd HH:mm");
        return fmZone + " " + zone.toString();
    }

}
