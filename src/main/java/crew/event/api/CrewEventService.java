/*
 * Declares one crew-host request that returns a crew's events as a single List of CrewEventV3.
 */
package crew.event.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.domain.CrewEventV3;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * Events of the user's own crew.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CrewEventService {

    /**
     * Keyed by crewid alone, with no offset or limit, unlike EventDetailApi.join_list.
     */
    @MethodDescription("/crew-event/my-event-list")
    Observable<List<CrewEventV3>> loadMyCrewEventList(@ParamAnnotation("crewid") int crewId);
}
