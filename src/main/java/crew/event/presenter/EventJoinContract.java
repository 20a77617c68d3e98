/*
 * Declares joining an event, given a crew id, an event id and a join number.
 */
package crew.event.presenter;

public interface EventJoinContract {
    void joinEvent(int crewId, String event_id, int joinNum);
}
