/*
 * Declares the crew announcement requests on the crew host: two list reads and a publish call, all
 * typed with CrewAnnounceV2.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * Crew announcements: the list of a crew or node, and publishing one.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewAnnounceApi {

    /**
     * Paged by a page number.
     */
    @MethodDescription("/crew-announce/list")
    Observable<List<CrewAnnounceV2>> getAnnounceList(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("page") int page);

    /**
     * Takes an id and a lasttime value instead of a page, and its parameter is named id rather
     * than crewid.
     */
    @MethodDescription("/crew-announce/announces")
    Observable<List<CrewAnnounceV2>> getAnnounces(@ParamAnnotation("id") int id, @ParamAnnotation("lasttime") int lastTime);

    /**
     * Returns the published announcement as one CrewAnnounceV2, the same type the list calls
     * return.
     */
    @MethodDescription("/crew-announce/publish")
    Observable<CrewAnnounceV2> publishAnnounce(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("title") String title,
                                               @ParamAnnotation("content") String content);
}
