/*
 * Extends MiscApi with calls for address-book upload, QR-code processing, advert click reports and
 * a push-switch endpoint. Most requests go to the main API host through buildUrl. Advert clicks go
 * to a separate advert host chosen by buildAdvertUrl. Both switch to test servers when isDebugMode
 * reports that AppConfig's dev mode uses a test server.
 */
package app.api.misc;

import co.evterix.app.db.MyInfo;
import co.evterix.app.model.helper.RequestParams;

import app.http.client.UrlCache;
import app.util.AppConfig;

import org.json.JSONObject;

import rx.Observable;

/**
 * 其他接口合集
 */
public class PushAdvertApi extends MiscApi implements app.core.common.net.api.PushAdvertApi {

    public PushAdvertApi() {
    }

    @Override
    public Observable<JSONObject> getByUrl(String address) {
        RequestParams params = newParams();
        params.put("data", address);
        String url = buildUrl("misc/upload/addressBook");
        return getJson(url, params);
    }

    @Override
    public Observable<String> fetchText(String qrCodeUrl) {
        RequestParams params = newParams();
        params.put("url", qrCodeUrl);

        String url = buildUrl("misc/qrCodeProcess");

        // fetchAsync hands the response to parseData, which keeps only the url string inside the
        // data object.
        return super.fetchAsync(url, params, new BaseApiRequest<String>() {
            @Override
            public String parseData(JSONObject json, String data) {
                return json.optJSONObject("data").optString("url");
            }
        });
    }

    public final String buildAdvertUrl(String path) {
        String baseUrl;
        // This calls the overridden isDebugMode, so the advert host follows the AppConfig
        // test-server flag.
        if (isDebugMode()) {
            baseUrl = "https://advert-test.api.fitapp.example/";
        } else {
            baseUrl = "https://advert.api.fitapp.example/";
        }
        return baseUrl + path;
    }

    // 对广告增加点击记录
    public Observable<JSONObject> reportVpackClick(int id) {
        // Posts to the advert host, not the main API host, with the advert id sent as vpack_id.
        String url = buildAdvertUrl("new-vpack-click");

        RequestParams params = newParams();
        params.put("vpack_id", id);
        return getJson(url, params);
    }

    @Override
    public boolean isDebugMode() {
        return AppConfig.getDevMode().isTestServer();
    }

    public PushAdvertApi(MyInfo userInfo, UrlCache cache) {
        super(userInfo, cache);
    }

    /**
     * Sends the eight arguments in order under the keys invite, accept, praise, review,
     * interactive, notice, newFans and nearbyHide. They go to the same pushSwitch.aspx path that
     * getStatus calls with only the common parameters.
     */
    @Override
    public Observable<JSONObject> reportRunData(int inviated, int praise, int reviewed, int completed,
                                                int liveInvited, int newFans, int newFollowed, int liveAccept) {
        String url = buildUrl("pushSwitch.aspx");
        RequestParams params = newParams();
        params.put("invite", inviated);
        params.put("accept", praise);
        params.put("praise", reviewed);
        params.put("review", completed);
        params.put("interactive", liveInvited);
        params.put("notice", newFans);
        params.put("newFans", newFollowed);
        params.put("nearbyHide", liveAccept);
        return getJson(url, params);
    }

    @Override
    public Observable<JSONObject> getStatus() {
        String url = buildUrl("pushSwitch.aspx");
        RequestParams params = newParams();
        return getJson(url, params);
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
