/*
 * Sends account bind and unbind requests to the user.aspx endpoint through BaseApi's buildUrl,
 * newParams and fetchJson, returning Observables of the JSON reply. The option parameter selects
 * the action and type selects the service; the overrides at the end supply the test and production
 * base URLs.
 */
package watch.api;

import co.evterix.app.model.helper.RequestParams;

import app.core.UserInfo;
import app.api.misc.BaseApi;
import app.http.client.UrlCache;

import org.json.JSONObject;

import rx.Observable;

public class ThirdPartyBindApi extends BaseApi implements BindApi {

    public ThirdPartyBindApi(UserInfo userInfo, UrlCache urlCache) {
        super(userInfo, urlCache);
    }

    public Observable<JSONObject> bindThirdParty(String type, String openId, String accessToken, String refreshToken) {
        String url = buildUrl("user.aspx");

        RequestParams requestParams = newParams();
        requestParams.put("option", "bind");
        requestParams.put("type", type);
        requestParams.put("openid", openId);
        requestParams.put("token", accessToken);
        requestParams.put("refreshToken", refreshToken);

        return fetchJson(url, requestParams);
    }

    /**
     * Suunto binds with an email and user key instead of openid and tokens, with type fixed to
     * suunto.
     */
    public Observable<JSONObject> bindSuunto(String email, String userKey) {
        String url = buildUrl("user.aspx");

        RequestParams requestParams = newParams();
        requestParams.put("option", "bind");
        requestParams.put("type", "suunto");
        requestParams.put("email", email);
        requestParams.put("userkey", userKey);

        return fetchJson(url, requestParams);
    }

    public Observable<JSONObject> unbind(String type) {
        String url = buildUrl("user.aspx");

        RequestParams requestParams = newParams();
        // Unbinding sends only the option and type; no account identifiers go with it.
        requestParams.put("option", "ubind");
        requestParams.put("type", type);

        return fetchJson(url, requestParams);
    }

    @Override
    public String getTestBaseUrl() {
        return "https://test.api.sample-host.example/";
    }

    @Override
    public String getBaseUrl() {
        return "https://api.sample-host.example/";
    }
}
