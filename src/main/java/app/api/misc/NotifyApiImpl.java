/*
 * Reads the notification list from the advert host, choosing the test or live host by the shared
 * debug flag. getNotifyList sends an empty parameter set through the inherited postJson.
 */
package app.api.misc;

import app.core.UserInfo;
import app.net.api.NotifyApi;
import app.http.client.UrlCache;

import co.evterix.app.model.helper.RequestParams;

import org.json.JSONObject;

import rx.Observable;

public class NotifyApiImpl extends MiscApi implements NotifyApi {

    public NotifyApiImpl(UserInfo userInfo, UrlCache cache) {
        super(userInfo, cache);
    }

    /**
     * The path is appended after a trailing slash, so callers pass it without a leading slash, as
     * "notify-list" shows.
     */
    public final String buildAdvertUrl(String path) {
        if (isDebugMode()) {
            return "https://advert-test.api.sportsapp.example/" + path;
        } else {
            return "https://advert.api.sportsapp.example/" + path;
        }
    }

    @Override
    public String getTestBaseUrl() {
        return "https://api-test.sportsapp.example/";
    }

    @Override
    public String getBaseUrl() {
        return "https://api.sportsapp.example/";
    }


    @Override
    public Observable<JSONObject> getNotifyList() {
        String fullUrl = buildAdvertUrl("notify-list");
        RequestParams params = newParams();
        return postJson(fullUrl, params);
    }
}
