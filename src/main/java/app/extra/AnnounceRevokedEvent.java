package app.extra;

import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

/**
 * Posted on the EventBus when an announcement was revoked, with that announcement, so the
 * announcement list drops it.
 */
public class AnnounceRevokedEvent {
    public CrewAnnounceV2 announce;

    public AnnounceRevokedEvent(CrewAnnounceV2 announce) {
        this.announce = announce;
    }

    public CrewAnnounceV2 getAnnounce() {
        return announce;
    }
}
