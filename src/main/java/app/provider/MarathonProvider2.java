/*
 * Declares marathon calendar data: a setter for CalendarJsData and a query for the marathons
 * within a start-to-end time range.
 */
package app.provider;

import co.evterix.app.bean.PublicDateOLMarathon;
import co.evterix.app.bean.js.CalendarJsData;

import java.util.List;

public interface MarathonProvider2 {

    /**
     * 设置日程数据
     */
    void setCalendarData(CalendarJsData calendarData);

    /**
     * 某个时间段内的marathon
     */
    List<PublicDateOLMarathon> getMarathons(long start, long end);
}
