/*
 * Declares JSON GET requests, either with parameters or with a URL alone.
 */
package app.net.api;

import co.evterix.app.model.helper.RequestParams;

import org.json.JSONObject;

import rx.Observable;

public interface HttpApi {
    /**
     * 获取JSON请求
     */
    Observable<JSONObject> requestWithParams(String url, RequestParams params);

    Observable<JSONObject> get(String url);
}
