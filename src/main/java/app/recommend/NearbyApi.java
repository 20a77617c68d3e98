package app.recommend;

import co.evterix.app.api.PriradexHost;
import co.evterix.user.bean.NearbyResult;

import api.meta.MethodMarker;

import r.b0.b;
import r.b0.l_2;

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
    @l_2(value = "citywide.aspx")
    Observable<NearbyResult> getNearbyUsers(@b("lastuid") int lastuid, @b("city") String city, @b("x") double x, @b("y") double y, @b("albumSize") int albumSize);

}
