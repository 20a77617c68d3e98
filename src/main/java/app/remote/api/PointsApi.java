/*
 * Reads points data from the points-tagged host: a page of MissionPoint records, and the available
 * total as an Integer.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.mission.MissionPoint;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.points)
public interface PointsApi {
    /**
     * The String types goes under the singular key type, and lastId is an int.
     */
    @retrofit2.http.GET("points/records")
    Observable<List<MissionPoint>> getPointRecords(@retrofit2.http.Field("lastId") int lastId,
                                                   @retrofit2.http.Field("pageSize") int pageSize,
                                                   @retrofit2.http.Field("type") String types);
    @retrofit2.http.GET("points/available")
    public Observable<Integer> getAvailablePoints();

}
