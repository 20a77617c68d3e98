package app.talk.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.talk.bean.GlobalEventEntity;

import java.util.List;

import r.b0.b;
import r.b0.e;

import rx.Observable;

/**
 * Race lookups on the trip host.
 */
@PriradexHost(PriradexHost.Host.trip)
public interface RaceApi {
    /**
     * 根据ID获取赛事列表
     */
    @e("race/getRaceByIds")
    Observable<List<GlobalEventEntity>> getRacesByIds(@b("idsStr") String idsStr);

}
