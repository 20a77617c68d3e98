package app.training.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the training calendar: "3月5日 周二" for a reminder day, the day of the month and
 * the weekday for a plan day.
 */
public class TrainDateFormat {

    public static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The date, a space, then the weekday; callers cut at the space to put a relative label there.
     */
    public static String formatDateWithWeekday(long millis) {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(millis)) + " " + formatWeekdayChinese(millis);
    }

    public static String formatDayOfMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatWeekdayChinese(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
