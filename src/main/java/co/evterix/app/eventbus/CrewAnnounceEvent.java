package co.evterix.app.eventbus;

import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

/**
 * Posted when the crew's announcements change; carries the changed announcement when there is one.
 */
public class CrewAnnounceEvent {
    public CrewAnnounceV2 crewAnnounce;

    public CrewAnnounceEvent() {
    }

    public CrewAnnounceEvent(CrewAnnounceV2 crewAnnounce) {
        this.crewAnnounce = crewAnnounce;
    }
}
