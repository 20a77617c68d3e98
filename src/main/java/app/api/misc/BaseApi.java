/*
 * An abstract base for API clients. It builds URLs for the live, test and beta servers, sends
 * signed requests through the shared ApiClient, and wraps each call in an Observable that hands
 * the response text to a BaseApiRequest for parsing and dispatch. Subclasses supply getBaseUrl and
 * getTestBaseUrl. fetchWithCache can emit a result read from a per-user UrlCache before the
 * network result arrives, and it writes the raw response back after a successful dispatch. Three
 * request paths are used: requestAsync and getCached go through signRequest (get2), while
 * fetchRaw, fetchAsync, fetchSync and postJson go through signRequestForCache (post2).
 */
package app.api.misc;

import app.api.ApiFactory;
import app.core.UserInfo;
import app.net.api.ResultHolder;
import app.http.client.ApiClient;
import app.http.client.UrlCache;
import app.util.AppConfig;
import app.util.BuildConfigReader;
import app.util.Logger;

import co.evterix.app.model.helper.RequestParams;

import io.reactivex.SubscriberObservableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import rx.schedulers.Schedulers;

import org.json.JSONObject;

import rx.Observable;

public abstract class BaseApi {
    // 具体的api客户端
    public ApiClient requestSigner;

    /**
     * 当前用户
     */
    public UserInfo userInfo;

    /**
     * The root cache. getCache returns a per-uid child of it when the current user has a positive
     * uid.
     */
    public UrlCache cacheStore;

    public BaseApi(UserInfo userInfo, UrlCache cacheStore) {
        this.userInfo = userInfo;
        this.cacheStore = cacheStore;

        requestSigner = ApiClient.getInstance();
    }

    /**
     * This flag is static, so every BaseApi subclass instance shares it; setDebugMode on one
     * instance changes buildUrl and isDebugMode for all of them.
     */
    public static boolean debugMode = false;


    /**
     * 设置调试模式
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * 构造一个新的参数对象
     */
    public RequestParams newParams() {
        return new RequestParams();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * buildUrl uses this when debug mode is on, and as the source of the beta host.
     */
    public abstract String getTestBaseUrl();

    public abstract String getBaseUrl();

    /**
     * The same pipeline as fetchRaw, but the blocking request is moved onto the io scheduler.
     */
    public <T> Observable<T> fetchAsync(final String url, final RequestParams params, final BaseApiRequest<T> request) {
        return fetchRaw(url, params, request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * No scheduler is applied, so the blocking post2 call runs on whichever thread subscribes.
     */
    public <T> Observable<T> fetchSync(final String url, final RequestParams params, final BaseApiRequest<T> request) {
        return fetchRaw(url, params, request);
    }

    /**
     * Routed through requestAsync, so this is a GET via signRequest on the io scheduler; parseData
     * hands back the whole response object and ignores the content string.
     */
    public Observable<JSONObject> fetchJson(final String url, final RequestParams params) {
        return requestAsync(url, params, new BaseApiRequest<JSONObject>() {

            @Override
            public JSONObject parseData(JSONObject response, String content) {
                return passThrough(response, content);
            }

            private JSONObject passThrough(JSONObject response, String content) {
                return response;
            }
        });
    }

    public Observable<JSONObject> getJson(final String url, final RequestParams params) {
        return fetchJson(url, params);
    }

    /**
     * 经 fetchAsync 请求，直接返回 JSON 结果
     */
    public Observable<JSONObject> postJson(final String url, final RequestParams params) {
        return fetchAsync(url, params, new BaseApiRequest<JSONObject>() {

            @Override
            public JSONObject parseData(JSONObject response, String content) {
                return response;
            }
        });
    }

    /**
     * Example: a user with uid 42 gives cacheStore.child("42"); no user, or uid 0, gives
     * cacheStore itself; a null cacheStore gives null in both cases.
     */
    public UrlCache getCache() {
        return userInfo != null && userInfo.getUid() > 0
                ? (cacheStore != null ? cacheStore.child(String.valueOf(userInfo.getUid())) : null)
                : cacheStore;
    }

    /**
     * The checks run in a fixed order: desktop OS first, then the beta-server setting, then the
     * debug flag.
     */
    public String buildUrl(String path) {
        if (BuildConfigReader.isDesktopOs()) {
            return getBaseUrl() + path;
        }

        if (AppConfig.getDevMode().isBetaenvServer()) {
            return getTestBaseUrl().replace("-test", "-betaenv") + path;
        } else {
            return (isDebugMode() ? getTestBaseUrl() : getBaseUrl()) + path;
        }
    }

    /**
     * 执行请求
     *
     * @param url     请求的url
     * @param request 业务数据解析处理
     */
    public <T> Observable<T> requestAsync(final String url, final RequestParams params, final BaseApiRequest<T> request) {
        // The request, parse and dispatch all run inside subscribe on the io scheduler, so nothing
        // is sent until something subscribes. Any exception along the way goes to onError.
        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {
                    String responseText = signRequest(userInfo, url, params);
                    // The response text is parsed before the emitter is attached, and
                    // dispatchResult is called only after both steps.
                    request.parseResponseString(responseText);
                    request.setEmitter(emitter);
                    request.dispatchResult();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 带缓存的请求，有缓存时先返回缓存数据
     *
     * @param cacheKey 请求的url
     * @param params   请求参数
     * @param request  请求处理器
     * @param <T>      请求数据返回类型
     * @return Observable<ResultHolder < T>> 数据
     */
    public <T> Observable<ResultHolder<T>> getCached(final String cacheKey, final RequestParams params, final BaseApiRequest<T> request) {
        // Passes true, so the network leg of fetchWithCache uses signRequest (get2) rather than
        // post2.
        return fetchWithCache(true, cacheKey, params, request);
    }

    /**
     * The network path uses get2. Every request of these clients goes out here or in signRequestForCache, to the
     * server that the setting "api_host" names when it is set (ApiFactory.withHostSetting).
     */
    public String signRequest(UserInfo userInfo, String url, RequestParams params) throws Exception {
        return requestSigner.get2(userInfo, ApiFactory.withHostSetting(url), params);
    }

    /**
     * The POST counterpart of signRequest. fetchRaw uses it, and so does fetchWithCache when
     * useNetwork is false.
     */
    public String signRequestForCache(UserInfo userInfo, String url, RequestParams params) throws Exception {
        return requestSigner.post2(userInfo, ApiFactory.withHostSetting(url), params);
    }

    /**
     * 抓取网络数据
     *
     * @param useNetwork 为 true 时用 signRequest 请求，否则用 signRequestForCache
     * @param url        拉取接口url
     * @param params     拉取参数列表
     * @param request    Request对象
     * @param <T>        泛型
     * @return Observable<ResultHolder < T>>
     */
    public <T> Observable<ResultHolder<T>> fetchWithCache(final boolean useNetwork, final String url, final RequestParams params, final BaseApiRequest<T> request) {
        // The cache key is the URL plus the params' toString, and then only its hashCode is
        // stored. For example, "u" with params a=1 is keyed on the hash of "u?" followed by the
        // params' text.
        String cacheKey = url;
        if (params != null && params.size() > 0) {
            cacheKey += "?" + params.toString();
        }
        final String internalKey = String.valueOf(cacheKey.hashCode());

        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<ResultHolder<T>>() {
            @Override
            public void subscribe(ObservableEmitter<ResultHolder<T>> emitter) throws Exception {
                // Stays 0 unless a cached result is emitted. With 0, now − cachedAt is far above
                // 300, so the error path never waits.
                long cachedAt = 0L;
                UrlCache cache = getCache();

                if (cache != null) {
                    try {
                        // Any failure while reading or parsing the cache is swallowed, and the
                        // network request still runs.
                        String cachedContent = getCache().read(internalKey);

                        if (cachedContent != null && cachedContent.trim().length() > 0) {
                            JSONObject cachedResponse = new JSONObject(cachedContent);
                            String cachedData = null;
                            // "data" takes priority over "datas". If both are missing or blank,
                            // nothing is emitted from the cache.
                            if (cachedResponse.has("data")) {
                                cachedData = cachedResponse.optString("data");
                            } else if (cachedResponse.has("datas")) {
                                cachedData = cachedResponse.optString("datas");
                            }

                            if (cachedData != null && cachedData.trim().length() > 0) {

                                T result = request.parseData(cachedResponse, cachedData);
                                // The second argument marks this emission as coming from the
                                // cache.
                                emitter.onNext(new ResultHolder<>(result, true));
                                cachedAt = System.currentTimeMillis();
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }

                try {
                    String responseText;

                    if (useNetwork) {
                        responseText = signRequest(userInfo, url, params);
                    } else {
                        responseText = signRequestForCache(userInfo, url, params);
                    }

                    request.parseResponseString(responseText);
                    request.setWrappedEmitter(emitter);
                    // The raw response is written to the cache only when dispatchResult returns
                    // true and a cache exists; failures while writing are ignored.
                    if (request.dispatchResult() && getCache() != null) {
                        try {
                            getCache().write(internalKey, responseText);
                        } catch (Exception ignore) {
                        }
                    }
                } catch (Exception e) {
                    long now = System.currentTimeMillis();
                    // When a cached value was emitted less than 300 ms earlier, the error is held
                    // back by 300 ms. For example, a cache hit at t and a failure at t+100
                    // delivers onError at about t+400.
                    if (now - cachedAt < 300) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    emitter.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 拉取未处理数据
     *
     * @param url     拉取接口url
     * @param params  拉取参数列表
     * @param request Request对象
     * @param <T>     泛型
     * @return Observable<T>
     */
    public final <T> Observable<T> fetchRaw(final String url, final RequestParams params, final BaseApiRequest<T> request) {
        // Unlike requestAsync, no scheduler is applied here. An Exception goes to onError; any
        // other Throwable logs the response text (null if the request itself failed) and the URL,
        // then is rethrown.
        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                String responseText = null;
                try {
                    responseText = signRequestForCache(userInfo, url, params);
                    request.parseResponseString(responseText);
                    request.setEmitter(emitter);
                    request.dispatchResult();
                } catch (Exception e) {
                    emitter.onError(e);
                } catch (Throwable e) {
                    Logger.log("responseText", responseText);
                    Logger.log("url", url);
                    throw e;
                }
            }
        });
    }
}
