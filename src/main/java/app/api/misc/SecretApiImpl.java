/*
 * Fetches the secret list from one static JSON file and parses its data field into DataBean
 * objects with fastjson. Through getCached, a stored copy is emitted first when present, and then
 * the network result follows.
 */
package app.api.misc;

import co.evterix.app.bean.PriraDexSecretEntity;
import co.evterix.app.db.MyInfo;

import app.net.api.ResultHolder;
import app.net.api.SecretApi;
import app.http.client.UrlCache;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public class SecretApiImpl extends BaseApi implements SecretApi {

    /**
     * MyInfo is passed where BaseApi expects a UserInfo.
     */
    public SecretApiImpl(MyInfo userInfo, UrlCache cache) {
        super(userInfo, cache);
    }

    /**
     * The test URL and the live URL are identical, so the debug flag has no effect here.
     */
    @Override
    public String getTestBaseUrl() {
        return "https://static.sportsapp.example/more-secret/more_secret_android.json";
    }

    @Override
    public String getBaseUrl() {
        return "https://static.sportsapp.example/more-secret/more_secret_android.json";
    }

    @Override
    public Observable<ResultHolder<List<PriraDexSecretEntity.DataBean>>> getSecretList() {
        // Params are null, so the cache key is the URL alone. The content passed to parseData is
        // the "data" or "datas" field, parsed as a JSON array.
        return getCached(getBaseUrl(), null, new BaseApiRequest<List<PriraDexSecretEntity.DataBean>>() {
            @Override
            public List<PriraDexSecretEntity.DataBean> parseData(JSONObject response, String content) {
                return JSON.parseArray(content, PriraDexSecretEntity.DataBean.class);
            }
        });
    }
}
