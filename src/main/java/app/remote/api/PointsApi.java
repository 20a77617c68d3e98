package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.mission.MissionPoint;

import java.util.List;

import rx.Observable;

/**
 * Uses the points host. getPointRecords pages by lastId with a pageSize, not by page number.
 */
@PriradexHost(PriradexHost.Host.points)
public interface PointsApi {
    /**
     * Several types are passed as one String under the key "type", which is singular.
     */
    @r.b0.e("points/records")
    Observable<List<MissionPoint>> getPointRecords(@r.b0.b("lastId") int lastId,
                                                   @r.b0.b("pageSize") int pageSize,
                                                   @r.b0.b("type") String types);
    @r.b0.e("points/available")
    public Observable<Integer> getAvailablePoints();

}
