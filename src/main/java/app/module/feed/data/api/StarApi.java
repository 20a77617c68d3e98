package app.module.feed.data.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.feed.bean.api.PriradexStarApiBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 跑星用户
 */
@PriradexHost(PriradexHost.Host.api)
public interface StarApi {

    /**
     * 拉取跑星用户：type 为列表类型，latitude/longitude 为所在位置
     */
    @POST("runstars.aspx")
    Observable<List<PriradexStarApiBean>> getStars(@Field("type") int type, @Field("latitude") int latitude, @Field("longitude") int longitude);
}
