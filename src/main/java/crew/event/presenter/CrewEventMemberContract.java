/*
 * Declares the one call an event member screen makes: load an event's members.
 */
package crew.event.presenter;

import app.base.Lifecycle2;

public interface CrewEventMemberContract extends Lifecycle2{

    void loadMembers(String eventId);

}
