package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.talk.bean.GlobalEventEntity;

import java.util.List;

import rx.Observable;

/**
 * Uses the trip host. The parameters run day, limit, page, so page comes last here, unlike in
 * RaceApi.
 */
@PriradexHost(PriradexHost.Host.trip)
public interface UpcomingRaceApi {
    @r.b0.e("race/findUpcomingRace")
    Observable<List<GlobalEventEntity>> getUpcomingRaces(@r.b0.b("day") int day,
                                                         @r.b0.b("limit") int limit,
                                                         @r.b0.b("page") int page);
}
