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
    @retrofit2.http.POST("/getFoodCard")
    Observable<ConsumeHeatStyle> getFoodCard(@retrofit2.http.Field("calorie") int calorie,
                                             @retrofit2.http.Field("postRunId") long postRunId,
                                             @retrofit2.http.Field("region") String region,
                                             @retrofit2.http.Field("time") long time);

    @retrofit2.http.GET("/daily/getDaily")
    Observable<DailyBean> getDaily();
}
