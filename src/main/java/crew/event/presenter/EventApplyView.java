/*
 * Declares join, apply-item and one-key info operations for an event application screen.
 */
package crew.event.presenter;

import app.base.Lifecycle2;

public interface EventApplyView extends Lifecycle2{
    void joinEvent(int crewid, String eventId, String joinmsg);

    void showApplyItems(String eventid);

    void loadOneKeyInfo();
}
