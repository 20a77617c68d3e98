package co.evterix.crew.bean.crew;

import co.evterix.crew.domain.CrewV2;

/**
 * A crew as the crew page loads it: the crew's own fields, with the club it belongs to and
 * whether the user's application to it is still pending.
 */
public class CrewDetail extends CrewV2 {

    /**
     * The club the crew belongs to; null when it belongs to none.
     */
    public CrewClub club;

    /**
     * Set on the client, not by the server: the user has applied to this crew and waits.
     */
    public transient boolean isApplying;
}
