/*
 * Event list contract extending SportsListener; showEventList and appendEvents take the same list
 * type, so only the method called tells a caller's intent.
 */
package app.crew.ui.event;

import co.evterix.crew.bean.crew.CrewEventV2;

import app.loading.SportsListener;

import java.util.List;

public interface EventsCallback extends SportsListener {

    void showEventList(List<CrewEventV2> events);

    void appendEvents(List<CrewEventV2> events);

    void showMessage(String message);
}
