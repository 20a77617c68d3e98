/*
 * Declares loading an event's detail and joining the event with a message.
 */
package crew.event.presenter;

import app.base.Lifecycle2;

public interface EventDetailView extends Lifecycle2 {
    void loadEventDetail(int crewId, String event_id);
    void joinEvent(int crewId, String event_id, String content);
}
