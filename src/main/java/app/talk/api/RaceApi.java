/*
 * Fetches race events from the trip host with a GET to race/getRaceByIds, passing the ids as one
 * string.
 */
package app.talk.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.talk.bean.GlobalEventEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.trip)
public interface RaceApi {
    /**
     * 根据ID获取赛事列表
     */
    @GET("race/getRaceByIds")
    Observable<List<GlobalEventEntity>> getRacesByIds(@Field("idsStr") String idsStr);

}
