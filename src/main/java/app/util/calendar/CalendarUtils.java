/*
 * Wraps the Android calendar content provider for one local calendar account: creating or removing
 * the account, looking up its calendar ID, inserting events into it and attaching alert reminders.
 * Each insert, query and delete first checks that both read and write calendar permissions are
 * granted, and otherwise returns a sentinel or does nothing. All provider access goes through the
 * application context held by AppContextHolder, and provider exceptions are caught rather than
 * passed to callers. A typical sequence is addCalendar, then queryCalendarId, then insertEvent
 * with that ID, then addReminder with the returned event ID.
 */
package app.util.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.util.AppContextHolder;
import co.evterix.app.util.RxJavaPluginUtils;

import java.util.TimeZone;

/**
 * 日历操作的常用方法
 */

public class CalendarUtils {
    /**
     * 在系统日历中增加事件
     *
     * @param title         标题
     * @param description   描述
     * @param calendarId    自己创建的日历账户关联的ID，用于设置归类
     * @param startMillisUt 开始时间 毫秒
     * @param endMillisUt   结束时间 毫秒
     * @param allDay        全天事件
     * @return 事件ID，没有权限返回-1，失败返回0
     */
    public static long insertEvent(String title, String description, String calendarId, long startMillisUt, long endMillisUt, boolean allDay) {
        // Fixes the event time zone to GMT+08:00; the start and end values are epoch milliseconds
        // and are stored as given.
        return insertEvent(title, description, calendarId, startMillisUt, endMillisUt, TimeZone.getTimeZone("GMT+08:00"), allDay);
    }

    /**
     * 根据账户名查询日历ID
     *
     * @return 日历ID，没有权限或不存在时返回空字符串
     */
    public static String queryCalendarId(String calendarUserName) {
        String calendarId = "";
        if (!hasCalendarPermission()) {
            return "";
        }
        try {
            String[] CALENDAR_PROJECTION = new String[]{
                    CalendarContract.Calendars._ID, CalendarContract.Calendars.ACCOUNT_NAME};
            // Matches on ACCOUNT_NAME only, so when several calendars share the name the first row
            // the provider returns wins. A null cursor or any other failure is caught below and
            // leaves the empty string.
            Cursor calCursor = getContentResolver2().query(CalendarContract.Calendars.CONTENT_URI,
                    CALENDAR_PROJECTION,
                    CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                    new String[]{calendarUserName}, null);
            if (calCursor.getCount() > 0) {
                calCursor.moveToFirst();
                int calId = calCursor.getColumnIndex(CalendarContract.Calendars._ID);
                calendarId = calCursor.getString(calId);
            }
            calCursor.close();
        } catch (Exception ex) {
            RxJavaPluginUtils.c(ex);
        }
        return calendarId;
    }

    public static long insertEvent(String title, String description, String calendarId, long startMillisUt, long endMillisUt, TimeZone timeZone,
                                   boolean allDay) {
        if (!hasCalendarPermission()) {
            return -1;
        }
        // DTSTART and DTEND are epoch milliseconds, and EVENT_TIMEZONE takes the zone's ID string,
        // e.g. "GMT+08:00" from the overload above.
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, startMillisUt);
        event.put(CalendarContract.Events.DTEND, endMillisUt);
        event.put(CalendarContract.Events.ALL_DAY, allDay);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        try {
            Uri uri = getContentResolver2().insert(CalendarContract.Events.CONTENT_URI, event);
            // The provider returns the new row's URI, and its last segment is the event ID. A null
            // URI or a non-numeric segment throws and ends in the 0 return.
            String lastPathSegment = uri.getLastPathSegment();
            return Long.parseLong(lastPathSegment);
        } catch (Exception e) {
            RxJavaPluginUtils.c(e);
            return 0;
        }
    }

    public static ContentResolver getContentResolver2() {
        return AppContextHolder.getContext().getContentResolver();
    }

    /**
     * Unlike insertEvent, both a missing permission and a failed insert return 0; on success the
     * reminder row ID is returned. MINUTES is how long before the event the alert fires.
     */
    public static long addReminder(long eventId, int minutes) {
        if (!hasCalendarPermission()) {
            return 0;
        }
        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminders.put(CalendarContract.Reminders.MINUTES, minutes);
        reminders.put(CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT);

        try {
            Uri uri = getContentResolver2().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
            String lastPathSegment = uri.getLastPathSegment();
            return Long.parseLong(lastPathSegment);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;

    }

    /**
     * 增加日历帐户，已存在时不重复添加
     *
     * @param calendarName     日历名称
     * @param calendarUserName 日历账户名
     * @param color            日历颜色
     */
    public static void addCalendar(String calendarName, String calendarUserName, @ColorInt int color) {
        if (!hasCalendarPermission()) {
            return;
        }
        // An existing calendar for the account name makes this a no-op, so repeated calls don't
        // add a second calendar once the first one is found.
        String calendarId = queryCalendarId(calendarUserName);
        if (!TextUtils.isEmpty(calendarId)) {
            return;
        }
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        String accountName = calendarUserName;
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE,
                "LOCAL");
        value.put(CalendarContract.Calendars.VISIBLE, true);
        //选择颜色
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Integer.valueOf(color));

        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                timeZone.getID());
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The provider requires inserts into the Calendars table to come as a sync adapter, with
        // the account name and type on the URI. "LOCAL" is the provider's local account type, so
        // no synced account has to exist.
        calendarUri = calendarUri
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
                        accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                        "LOCAL").build();

        try {
            getContentResolver2().insert(calendarUri, value);
        } catch (Exception ex) {
            RxJavaPluginUtils.c(ex);
        }
    }

    /**
     * 删除日历帐户
     *
     * @param calendarUserName 日历账户名
     */
    public static void deleteCalendar(String calendarUserName) {
        if (!hasCalendarPermission()) {
            return;
        }
        // The account name and type are passed as URI query parameters with no selection or
        // arguments. The row count from delete is discarded and failures are caught.
        Uri userUri = Uri.parse(CalendarContract.Calendars.CONTENT_URI.toString());
        userUri = userUri
                .buildUpon()
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
                        calendarUserName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                        "LOCAL").build();

        try {
            getContentResolver2().delete(userUri, null, null);
        } catch (Exception ex) {
            RxJavaPluginUtils.c(ex);
        }
    }

    public static boolean hasCalendarPermission() {
        // Both READ_CALENDAR and WRITE_CALENDAR must be granted. This only checks and never
        // requests them, so callers must obtain them beforehand.
        int readPerm = ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.READ_CALENDAR);
        int writePerm = ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.WRITE_CALENDAR);
        return readPerm == PackageManager.PERMISSION_GRANTED
                && writePerm == PackageManager.PERMISSION_GRANTED;
    }
}
