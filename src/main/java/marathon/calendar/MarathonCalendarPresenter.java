/*
 * Writes marathon races into a dedicated device calendar account and can remove it again. Both add
 * paths look up the calendar by account and create it if it is missing. They then insert events,
 * turning second-based times into milliseconds, and attach a reminder. The sync flag and reminder
 * minutes in MarathonPrefs tie the two together, since addEvent acts only after a full sync has
 * succeeded. Results are reported through the navigator's toasts and the view's loading state.
 */
package marathon.calendar;

import android.graphics.Color;
import android.text.TextUtils;

import co.evterix.app.bean.JRDate;
import co.evterix.app.bean.js.CalendarJsData;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.marathon.R;

import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.util.calendar.CalendarUtils;
import marathon.prefs.MarathonPrefs;
import app.onekey.view.OneKeyView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class MarathonCalendarPresenter extends BaseRxPresenter implements MarathonCalendarView {
    public LoadingView navigator;
    public OneKeyView view;
    public MarathonPrefs prefs;

    public MarathonCalendarPresenter(OneKeyView view, LoadingView navigator) {
        this.view = view;
        this.navigator = navigator;
        prefs = new MarathonPrefs();
    }

    /**
     * 添加一场比赛的日历
     *
     */
    @Override
    public void addEvent(CalendarJsData eventData) {
        // The early return also leaves the loading view as it is.
        if (!prefs.isCalendarSynced()) {
            return;
        }
        String title = eventData.getEventTitle();
        String calendarId = CalendarUtils.queryCalendarId("account@calendar.example");
        if (TextUtils.isEmpty(calendarId)) {
            int colorInt = eventData.getColorInt();
            // A colour of 0 falls back to red for the new calendar.
            if (colorInt == 0) {
                colorInt = Color.RED;
            }
            CalendarUtils.addCalendar("示例线上马拉松", "account@calendar.example", colorInt);
            calendarId = CalendarUtils.queryCalendarId("account@calendar.example");
        }
        long eventId = CalendarUtils.insertEvent(title, "", calendarId,
                eventData.getStartDate() * 1000L, eventData.getEndDate() * 1000L, false);
        // Reuses the reminder minutes saved by the last successful addRaceEvents.
        CalendarUtils.addReminder(eventId, prefs.getRemindBefore());

        view.hideLoading();
    }

    /**
     * 添加全部比赛日历
     *
     */
    @Override
    public void addRaceEvents(List<OLMarathonV2> raceList, int remindBefore) {
        List<OLMarathonV2> data = filterUpcomingRaces(raceList);

        try {
            /*
            插入数据
             */
            if (data.size() > 0) {
                String calendarId = CalendarUtils.queryCalendarId("account@calendar.example");
                if (TextUtils.isEmpty(calendarId)) {
                    CalendarUtils.addCalendar("示例线上马拉松", "account@calendar.example", Color.RED);
                    calendarId = CalendarUtils.queryCalendarId("account@calendar.example");
                }
                for (OLMarathonV2 item : data) {
                    // Dates are read in GMT+8 so the day in the title matches the Beijing time it
                    // names; the month shown is getMonth() plus one.
                    JRDate start = new JRDate(item.getRaceStartTime() * 1000L, TimeZone.getTimeZone("GMT+8:00"));
                    JRDate end = new JRDate(item.getRaceEndTime() * 1000L, TimeZone.getTimeZone("GMT+8:00"));
                    String title = "【线上马拉松】“$name”$month月$day日（北京时间）开赛。".replace("$name", item.marathonName)
                            .replace("$month", "" + (start.getMonth() + 1))
                            .replace("$day", "" + start.getDayOfMonth());
                    long eventId = CalendarUtils.insertEvent(title, "", calendarId,
                            start.getTimeInMillis(), end.getTimeInMillis(), false);
                    CalendarUtils.addReminder(eventId, remindBefore);

                }
            }
            // This also runs when no race qualifies. An exception from any insert skips it, keeps
            // the events inserted so far and leaves the loading view shown.
            prefs.enableCalendarSync();
            prefs.setRemindBefore(remindBefore);
            navigator.showToastById(R.string.marathon_sync_calendar_successful);
            view.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
            navigator.showToastById(R.string.marathon_sync_calendar_fail);
        }
    }

    /**
     * 移除日历
     */
    @Override
    public void removeCalendarEvents() {
        prefs.clearCalendarSync();
        // Deleting the account's calendar removes every added event, and the cleared flag stops
        // addEvent from adding more.
        CalendarUtils.deleteCalendar("account@calendar.example");
        navigator.showToastById(R.string.marathon_terminal_calendar_successful);
        view.hideLoading();
    }

    public List<OLMarathonV2> filterUpcomingRaces(List<OLMarathonV2> allRaceList) {
        List<OLMarathonV2> upcomingRaceList = new ArrayList<OLMarathonV2>();
        // 只把未开赛且已报名的比赛加入提醒
        for (OLMarathonV2 mar : allRaceList) {
            // Start times are in seconds; a race is kept only if it starts after now and the user
            // has applied for it.
            if (mar.getRaceStartTime() * 1000L > System.currentTimeMillis() && mar.isApplied()) {
                upcomingRaceList.add(mar);
            }
        }
        return upcomingRaceList;
    }
}
