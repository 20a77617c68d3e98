/*
 * Declares event-list requests on the crewapp host: two tier-scoped lists of CrewEventV2 and a
 * city list of CityCrewEvent located by place names and coordinates.
 */
package crew.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.crew.bean.crew.CityCrewEvent;
import co.evterix.crew.bean.crew.CrewEventV2;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;

import java.util.List;

import rx.Observable;

/**
 * The events of a crew's tier and the crew events of a city.
 */
@PriradexHost(PriradexHost.Host.crewapp)
public interface CrewTierAndCityEventApi {

    /**
     * getEvents and getCrewEvents take the same crewid and tier but go to different paths.
     */
    @MethodDescription("/crew-event/list")
    Observable<List<CrewEventV2>> getEvents(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier") int tier);

    @MethodDescription("/crew-event/tier-list")
    Observable<List<CrewEventV2>> getCrewEvents(@ParamAnnotation("crewid") int crewId, @ParamAnnotation("tier") int tier);

    /**
     * lat and lng are doubles, sent alongside the province, city and location strings.
     */
    @MethodDescription("/crew-event/city-list")
    Observable<List<CityCrewEvent>> getCityEvents(@ParamAnnotation("province") String province, @ParamAnnotation("city") String city,
                                                  @ParamAnnotation("location") String location, @ParamAnnotation("lat") double lat,
                                                  @ParamAnnotation("lng") double lng);
}
