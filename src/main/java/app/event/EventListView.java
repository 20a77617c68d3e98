/*
 * Contract for a screen that receives a list of events to display.
 */
package app.event;

import co.evterix.middleware.bean.Event;

import java.util.List;

public interface EventListView {
    void showEvents(List<Event> events);
}
