/*
 * Points a BaseApi at a given base URL and API path, taking the signed-in user from UserManager
 * unless one is passed in. getTestBaseUrl returns the API path and getBaseUrl the base URL, while
 * the fetch, request and buildUrl overrides simply defer to BaseApi.
 */
package app.http.proxy;

import app.api.misc.BaseApi;
import app.api.misc.BaseApiRequest;
import app.core.UserInfo;
import app.core.UserManager;

import co.evterix.app.model.helper.RequestParams;

import rx.Observable;

public class ApiClient extends BaseApi {

    public String baseUrl;
    public String apiPath;

    public ApiClient(String baseUrl, String apiPath) {
        // The user is read from UserManager once, here, so the client keeps the user who was
        // current when it was built.
        this(UserManager.getUserInfo(), baseUrl, apiPath);
    }

    public ApiClient(UserInfo user, String baseUrl, String apiPath) {
        super(user, null);
        this.baseUrl = baseUrl;
        this.apiPath = apiPath;
    }

    @Override
    public String getTestBaseUrl() {
        return apiPath;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public <T> Observable<T> fetchAsync(String api, RequestParams params, BaseApiRequest<T> request) {
        return super.fetchAsync(api, params, request);
    }

    @Override
    public <T> Observable<T> fetchSync(String api, RequestParams params, BaseApiRequest<T> request) {
        return super.fetchSync(api, params, request);
    }

    @Override
    public <T> Observable<T> requestAsync(String api, RequestParams params, BaseApiRequest<T> request) {
        return super.requestAsync(api, params, request);
    }

    @Override
    public String buildUrl(String api) {
        return super.buildUrl(api);
    }
}
