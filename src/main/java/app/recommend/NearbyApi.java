package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.NearbyResult;

import api.meta.MethodMarker;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 附近的人
 */
@PriradexHost(PriradexHost.Host.api)
public interface NearbyApi {

    /**
     * 获取附近的人
     * @param albumSize  相册大小
     * @return NearbyResult
     */
    @MethodMarker
    @POST(value = "citywide.aspx")
    Observable<NearbyResult> getNearbyUsers(@Field("lastuid") int lastuid, @Field("city") String city, @Field("x") double x, @Field("y") double y, @Field("albumSize") int albumSize);

}
