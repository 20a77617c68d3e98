package crew.event.presenter;

import app.base.Lifecycle2;

/**
 * Contract for loading a crew's events from the server or from local storage.
 */
public interface CrewEventListView extends Lifecycle2{
    void loadEventList(int crewId, int m);
    void loadLocalEvents(int crewId, int m);
}
