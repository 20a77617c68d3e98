/*
 * Wraps the backend's miscellaneous endpoints on top of BaseApi, which supplies URL building,
 * common parameters and the JSON request. This class picks the production or test host and fills
 * in the endpoint's own fields.
 */
package app.api.misc;

import co.evterix.app.model.helper.RequestParams;

import app.core.UserInfo;
import app.core.UserManager;
import app.net.api.FormApi;
import app.http.client.UrlCache;

import org.json.JSONObject;

import rx.Observable;

/**
 * 其他接口合集
 */
public class MiscApi extends BaseApi implements FormApi {

    public MiscApi() {
        // The no-argument form uses the current user from UserManager and no URL cache.
        this(UserManager.getUserInfo(), null);
    }

    @Override
    public Observable<JSONObject> postForm(String checkStr, String sswCode) {
        String url = buildUrl("misc/sensitiveWords/check");
        RequestParams params = newParams();
        params.put("checkStr", checkStr);
        params.put("sswCode", sswCode);
        return getJson(url, params);
    }

    public MiscApi(UserInfo userInfo, UrlCache cache) {
        super(userInfo, cache);
    }

    @Override
    public String getTestBaseUrl() {
        return "https://api-test.fitapp.example/";
    }

    @Override
    public String getBaseUrl() {
        return "https://api.fitapp.example/";
    }
}
