/*
 * Declares the calendar actions: add one event, add all upcoming races with a reminder offset, and
 * remove the calendar.
 */
package marathon.calendar;

import co.evterix.app.bean.js.CalendarJsData;
import co.evterix.app.bean.olmarathon.OLMarathonV2;

import app.base.Unsubscribable;

import java.util.List;

public interface MarathonCalendarView extends Unsubscribable {
    /**
     * 添加一场比赛的日历
     *
     */
    void addEvent(CalendarJsData eventData);

    /**
     * 添加全部比赛日历
     *
     */
    void addRaceEvents(List<OLMarathonV2> data, int before);

    /**
     * 移除日历
     */
    void removeCalendarEvents();
}
