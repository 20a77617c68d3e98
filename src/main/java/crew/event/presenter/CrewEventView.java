/*
 * Declares the crew lookup, event load, cancel and update operations that an event detail
 * presenter offers its screen.
 */
package crew.event.presenter;

import app.base.Lifecycle2;
import co.evterix.crew.bean.crew.CrewEventV2;

public interface CrewEventView extends Lifecycle2{
    void loadCrew(int crewId);
    void cancelEvent(int crewId, String eventId);
    void loadEvent(String eventId);
    void updateEvent(int crewId, CrewEventV2 event);
}
