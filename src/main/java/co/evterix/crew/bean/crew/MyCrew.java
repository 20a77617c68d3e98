/*
 * Extends CrewV2 so one crew object also carries its events and announcements; both lists are kept
 * as passed, not copied.
 */
package co.evterix.crew.bean.crew;

import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import java.util.List;

public class MyCrew extends CrewV2{
    public List<CrewEventV2> eventV2s;
    public List<CrewAnnounceV2> crewAnnounceV2s;

    /**
     * Takes announcements first and events second, the reverse of the field order; the differing
     * list types make a swapped call fail to compile.
     */
    public MyCrew(List<CrewAnnounceV2> crewAnnounceV2s, List<CrewEventV2> eventV2s) {
        this.crewAnnounceV2s = crewAnnounceV2s;
        this.eventV2s = eventV2s;

    }

    public List<CrewAnnounceV2> getCrewAnnounceV2s() {
        return crewAnnounceV2s;
    }

    public List<CrewEventV2> getEventV2s() {
        return eventV2s;
    }

    public void setCrewAnnounceV2s(List<CrewAnnounceV2> crewAnnounceV2s) {
        this.crewAnnounceV2s = crewAnnounceV2s;
    }

    public void setEventV2s(List<CrewEventV2> eventV2s) {
        this.eventV2s = eventV2s;
    }
}
