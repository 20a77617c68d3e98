/*
 * Declares one crew-host request that returns the crew rank members of a city event.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CrewRankMember;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The crew rank of a city event.
 */
@PriradexHost(PriradexHost.Host.crew)
public interface CityCrewRankApi {

    /**
     * unit is sent as a free string next to the int city_id and event_id.
     */
    @MethodDescription("/crew-event/city-crew-rank")
    Observable<List<CrewRankMember>> cityCrewEventList(@ParamAnnotation("city_id") int cityId, @ParamAnnotation("event_id") int eventId,
                                                       @ParamAnnotation("unit") String unit);
}
