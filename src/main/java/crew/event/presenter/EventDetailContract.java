/*
 * Declares loading one event's detail by crew id and event id.
 */
package crew.event.presenter;

public interface EventDetailContract {
    void loadEventDetail(int crewId, String event_id);
}
