/*
 * Declares a Retrofit GET to /misc/globalConfig on the api host, fetching one global configuration
 * entry selected by keyCode.
 */
package search.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.other.bean.SearchWord;

import retrofit2.http.Field;
import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface ConfigApi {

    /**
     * 按 keyCode 获取全局配置
     */
    @GET("/misc/globalConfig")
    Observable<SearchWord> getGlobalConfig(@Field("keyCode") String keyCode);

}
