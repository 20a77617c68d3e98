/*
 * Event detail contract extending SportsListener that shows an event and its crew.
 */
package app.crew.ui.event;

import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.domain.CrewV2;

import app.loading.SportsListener;

public interface EventDetailCallback extends SportsListener {

    void showEvent(CrewEventV2 event);

    /**
     * Errors from loading the event and from actions on it arrive through separate methods with
     * the same code and message parameters.
     */
    void showEventError(int code, String message);

    void showEventCrew(CrewV2 crew);

    void showActionError(int code, String message);
}
