package advert.api;

import co.evterix.advert.bean.Advert;
import co.evterix.app.api.PriradexHost;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 广告接口
 *
 */
@PriradexHost(PriradexHost.Host.advert)
public interface AdvertService {

    /**
     * 获取广告列表
     */
    @GET("advert-list")
    Observable<List<Advert>> fetchAdvertList();

}
