package co.evterix.app.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A calendar date-time in the device's time zone. The constructors take months from 1; getMonth
 * and getDayOfWeek keep Calendar's numbering (January = 0, Sunday = 1).
 */
public class JRDate {

    public final Calendar calendar = Calendar.getInstance();

    /** set for dates made from a server timestamp (seconds × 1000) */
    public boolean fromTimestamp;

    /**
     * @param millis 自1970/01/01 00:00:00 起所经历的毫秒数
     */
    public JRDate(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public JRDate(long millis, boolean fromTimestamp) {
        this(millis);
        this.fromTimestamp = fromTimestamp;
    }

    /** The date-time at millis in the given time zone. */
    public JRDate(long millis, TimeZone timeZone) {
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(millis);
    }

    public JRDate(JRDate date) {
        this(date.getTimeInMillis(), date.fromTimestamp);
        calendar.setTimeZone(date.calendar.getTimeZone());
    }

    /**
     * @param month start from 1
     */
    public JRDate(int year, int month) {
        this(year, month, 1);
    }

    /**
     * @param month      start from 1
     * @param dayOfMonth start from 1
     */
    public JRDate(int year, int month, int dayOfMonth) {
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfYear() {
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public int getDayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public String getDayOfWeekText() {
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime());
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    public void addDays(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }
}
