package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.share.ConsumeHeatStyle;
import co.evterix.middleware.bean.share.DailyBean;

import rx.Observable;

/**
 * Every method here is resolved against the host named by PriradexHost.Host.api, so moving a method
 * to a different host means moving it to another interface.
 */
@PriradexHost(PriradexHost.Host.api)
public interface DailyFoodApi {
    @r.b0.l_2("/getFoodCard")
    Observable<ConsumeHeatStyle> getFoodCard(@r.b0.b("calorie") int calorie,
                                             @r.b0.b("postRunId") long postRunId,
                                             @r.b0.b("region") String region,
                                             @r.b0.b("time") long time);

    @r.b0.e("/daily/getDaily")
    Observable<DailyBean> getDaily();
}
