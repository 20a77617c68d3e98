/*
 * Lists the requests the event presenter serves: the recent-month strip, events by month, and
 * events by filtered time range.
 */
package app.event.ui;

import app.base.Lifecycle2;

public interface EventView extends Lifecycle2 {
    void showRecentMonths();

    void loadMonthEvents(int action, int year, int month);

    void loadEventsByRange(int action, long start, long end,
                           String city, String type, String wordkey, String apply);
}
