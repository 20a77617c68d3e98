/*
 * Formats epoch millis and Dates through cached SimpleDateFormat patterns, and builds weekday
 * labels and month lengths. Every format helper and getDateFormat goes through getFormat, so each
 * formatter is created once per distinct pattern string and then cloned per call. The week helpers
 * read the current day from JRDate.getDayOfWeek. They map it to a Monday-first index into string
 * arrays taken from resources through ResourceUtils. Labels and patterns therefore follow the
 * app's resource strings, not fixed text.
 */
package app.util;

import co.evterix.app.base.R;
import co.evterix.app.bean.JRDate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Date helpers. Output patterns come from a per-pattern cache, and each caller gets its own copy
 * of the cached formatter.
 */
public class DateUtils {

    /**
     * Read once at class load, so a later change of the JVM default zone is not applied to these
     * formatters.
     */
    public static final TimeZone defaultTimeZone = TimeZone.getDefault();
    public static final DateFormat[] formats = new SimpleDateFormat[]{
            new SimpleDateFormat("EEE, dd MMM yy HH:mm:ss z", Locale.getDefault()),
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.getDefault()),
            new SimpleDateFormat("EEE, dd MMM yy HH:mm:ss", Locale.getDefault()),
            new SimpleDateFormat("EEE, MMM dd yy HH:mm:ss", Locale.getDefault()),
            new SimpleDateFormat("EEE, dd MMM yy HH:mm z", Locale.getDefault()),
            new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss", Locale.getDefault()),
            new SimpleDateFormat("dd MMM yy HH:mm:ss z", Locale.getDefault()),
            new SimpleDateFormat("dd MMM yy HH:mm z", Locale.getDefault()),

            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzzz", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss z", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd'T'HHmmss.SSSz", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.getDefault()),

            new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.getDefault()),
            new SimpleDateFormat("dd MMM yyyy HH:mm z", Locale.getDefault()),
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
            new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()),
    };
    static {
        // Runs once, right after the array initializer, before any caller can use the array.
        for (int i = 0; i < formats.length; i++) {
            formats[i].setTimeZone(defaultTimeZone);
        }
    }
    /**
     * Keyed by the exact pattern string. The map is concurrent but the formatters in it are not,
     * so getFormat hands out a copy rather than the cached instance.
     */
    public static final Map<String, SimpleDateFormat> formatCache = new ConcurrentHashMap<>();

    /**
     * 返回10.18格式 (10月18日) 时间
     */
    public static String formatMonthDay(long time) {
        // The long is passed to DateFormat.format(Object), which treats a Number as epoch millis.
        // A time on 18 October gives "10.18" in the default zone.
        SimpleDateFormat f = getFormat("MM.dd");
        return f.format(time);
    }

    /**
     * 返回yyyy.MM.dd格式时间
     */
    public static String formatDottedDate(long time) {
        SimpleDateFormat f = getFormat("yyyy.MM.dd");
        return f.format(time);
    }

    /**
     * 返回yyyy-MM-dd格式时间
     */
    public static String formatIsoDate(long time) {
        SimpleDateFormat f = getFormat("yyyy-MM-dd");
        return f.format(time);
    }

    /**
     * 返回yyyy-MM-dd HH:mm格式时间
     */
    public static String formatDateMinute(long time) {
        SimpleDateFormat f = getFormat("yyyy-MM-dd HH:mm");
        return f.format(time);
    }

    /**
     * 返回yyyy-MM-dd HH:mm:ss格式时间
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat f = getFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(time);
    }

    /**
     * 返回yyyy.MM.dd HH:mm格式时间
     */
    public static String formatDottedMinute(long time) {
        SimpleDateFormat f = getFormat("yyyy.MM.dd HH:mm");
        return f.format(time);
    }

    public static SimpleDateFormat getFormat(String pattern) {
        SimpleDateFormat f = formatCache.get(pattern);
        if (f == null) {
            // The formatter takes the default locale and zone at creation time. If two threads
            // miss at once, both create one and the later put wins, which gives the same result
            // because both have the same pattern.
            f = new SimpleDateFormat(pattern);
            formatCache.put(pattern, f);
        }
        // Cloning gives the caller its own instance, so its calendar state and any settings
        // changes never reach the cached one.
        return (SimpleDateFormat) f.clone();
    }

    /**
     * 返回yyyy-MM-dd HH:mm:ss.SSS格式时间
     */
    public static String formatMillis(Date date) {
        SimpleDateFormat format = getFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return format.format(date);
    }

    /**
     * 获取接下来的{@code size}天weekday
     *
     * @param startPos          开始显示的位置
     * @param size              获取几天
     * @param containsDayOfWeek 每天是否含星期
     */

    public static String[] getWeekDates(int startPos, int size, boolean containsDayOfWeek) {
        // Builds one label per day starting today, then drops the first startPos entries. With
        // containsDayOfWeek true, entries 0 and 1 get the today and tomorrow words and later
        // entries get a weekday. With it false, every entry gets a weekday. For example, size 4,
        // startPos 1 and true give three entries: tomorrow, then two weekday-labelled days.
        String[] weekList = new String[size];
        JRDate date = new JRDate(System.currentTimeMillis());

        String[] weekText = ResourceUtils.getStringArray(R.array.week_text_v2);

        for (int i = 0; i < weekList.length; i++) {
            // The pattern comes from a resource string on each pass, and getFormat caches it by
            // that exact text.
            weekList[i] = getFormat(ResourceUtils.getString(R.string.base_date_format)).format(date.getTimeInMillis());
            int dayOfWeek = date.getDayOfWeek();

            if (!containsDayOfWeek || i > 1) {
                // Calendar constants run from SUNDAY=1 to SATURDAY=7, so Monday maps to 0,
                // Saturday to 5 and Sunday to 6. The array must be Monday-first with at least
                // seven entries.
                weekList[i] = weekList[i] + " " + weekText[dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - 2];
            }
            date.addDays(1);
        }
        if (containsDayOfWeek) {
            weekList[0] = weekList[0] + " " + TextSpanUtils.capitalize(ResourceUtils.getString(R.string.today));
            if (weekList.length > 1) {
                weekList[1] = weekList[1] + " " + TextSpanUtils.capitalize(ResourceUtils.getString(R.string.tomorrow));
            }
        }

        // startPos must be between 0 and size. A larger value makes the length negative and array
        // creation throws.
        String[] realWeekList = new String[weekList.length - startPos];
        for (int i = startPos; i < weekList.length; i++) {
            realWeekList[i - startPos] = weekList[i];
        }
        return realWeekList;
    }

    /**
     * 获取指定年月共多少天
     */

    public static int getDaysInMonth(int year, int month) {
        // month is 1-based here. A February in a leap year returns 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);     // 0-based month: 0 is January

        // Setting day 1 before the roll keeps a current day such as 31 from spilling into the next
        // month when a shorter month is chosen. The roll by -1 then wraps inside the month to its
        // last day without changing the month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 获取当前星期几
     */
    public static String getWeekdayText() {
        JRDate date = new JRDate(System.currentTimeMillis());
        String[] weekText = ResourceUtils.getStringArray(R.array.week_text);
        int dayOfWeek = date.getDayOfWeek();
        // Uses the same Monday-first index mapping as getWeekDates, but with the week_text array
        // and a fixed prefix.
        return "星期" + weekText[dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - 2];
    }

    public static String getTodayText() {
        return getWeekdayText();
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        return getFormat(pattern);
    }
}
