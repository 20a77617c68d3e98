/*
 * Fetches the user's watch list from /userWatch/list, returning an Observable of the JSON reply
 * built by BaseApi's fetchJson.
 */
package watch.api;

import co.evterix.app.model.helper.RequestParams;

import app.core.UserInfo;
import app.api.misc.BaseApi;
import app.http.client.UrlCache;

import org.json.JSONObject;

import rx.Observable;

public class WatchListApiImpl extends BaseApi implements WatchListApi {

    public WatchListApiImpl(UserInfo userInfo, UrlCache urlCache) {
        super(userInfo, urlCache);
    }

    public Observable<JSONObject> fetchWatchList() {
        String url = buildUrl("/userWatch/list");

        // Only the parameters newParams starts with are sent; this call adds none of its own.
        RequestParams requestParams = newParams();

        return fetchJson(url, requestParams);
    }

    /**
     * @return 测试服
     */
    @Override
    public String getTestBaseUrl() {
        return "https://u-test.api.sample-host.example";
    }

    @Override
    public String getBaseUrl() {
        return "https://u.api.sample-host.example";
    }
}
