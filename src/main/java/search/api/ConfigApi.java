package search.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.other.bean.SearchWord;

import r.b0.b;
import r.b0.e;

import rx.Observable;

/**
 * Sent to the general api host rather than the search host; keyCode picks which global
 * configuration entry comes back.
 */
@PriradexHost(PriradexHost.Host.api)
public interface ConfigApi {

    /**
     * 按 keyCode 获取全局配置
     */
    @e("/misc/globalConfig")
    Observable<SearchWord> getGlobalConfig(@b("keyCode") String keyCode);

}
