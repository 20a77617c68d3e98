/*
 * Lists upcoming races as GlobalEventEntity items from the trip-tagged host, as RaceApi does. Its
 * arguments run day, limit, page, so limit comes before page, unlike in RaceApi.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.talk.bean.GlobalEventEntity;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.trip)
public interface UpcomingRaceApi {
    @retrofit2.http.GET("race/findUpcomingRace")
    Observable<List<GlobalEventEntity>> getUpcomingRaces(@retrofit2.http.Field("day") int day,
                                                         @retrofit2.http.Field("limit") int limit,
                                                         @retrofit2.http.Field("page") int page);
}
