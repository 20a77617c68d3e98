/*
 * Fetches the square module configuration as one FindingModuleConfig through a single
 * parameterless GET on the host tagged PriradexHost.Host.api.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.home.FindingModuleConfig;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface FindingApi {

    /**
     * 获取广场Module列表
     * @return FindingModuleConfig
     */
    @retrofit2.http.GET("/squares/getList")
    Observable<FindingModuleConfig> getSquareList();

}
