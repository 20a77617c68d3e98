/*
 * Callback that receives the HomeCalendarDate chosen in a calendar.
 */
package calendar.widget;

import co.evterix.middleware.bean.HomeCalendarDate;

public interface OnDateSelectedListener {
    void onDateSelected(HomeCalendarDate date);
}
