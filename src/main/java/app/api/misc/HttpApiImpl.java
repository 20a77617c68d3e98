/*
 * Sends plain HTTP GET requests with OkHttp, outside the signed ApiClient path. requestSync builds
 * the URL and headers, executeRequest performs the call, and the async wrappers turn the result
 * into Observables of text or JSONObject. Every failure reaches subscribers as a MyException. Two
 * helpers build on requestWithParams: reportQqRun sends running data to the QQ health report
 * endpoint, and geocodeLatLng reverse-geocodes a coordinate into a province and city pair.
 */
package app.api.misc;

import android.text.TextUtils;

import app.net.api.HttpApi;
import app.provider.ProviderManager;

import co.evterix.app.bean.IBindInfo;
import co.evterix.app.exception.MyException;
import co.evterix.app.exception.ServerErrorException;
import co.evterix.app.handler.NotifyParams;
import co.evterix.app.model.helper.RequestParams;

import io.reactivex.SubscriberObservableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import rx.functions.Func1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

public class HttpApiImpl implements HttpApi {

    /**
     * 获取JSON请求
     */
    @Override
    public Observable<JSONObject> requestWithParams(String url, RequestParams params) {
        // Passes no headers. The request runs on the subscribing thread, because no scheduler is
        // set here.
        return requestJsonAsync(url, params, null);
    }

    public String requestSync(String url, RequestParams params, Map<String, String> headers) throws Exception {
        String finalUrl = url;
        if (params != null && params.size() > 0) {
            // The query is appended with toEncodeString, for example "url" with a=1 becomes
            // "url?a=1". When params are null or empty, the URL is used unchanged.
            finalUrl = finalUrl + "?" + params.toEncodeString();
        }
        Request.Builder builder = new Request.Builder()
                .get()
                .url(finalUrl);

        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                String value = headers.get(key);
                builder.addHeader(key, value);
            }
        }

        return executeRequest(builder.build());
    }

    /**
     * Emits the body text once and then completes. Errors are wrapped in MyException, which wraps
     * the MyException that executeRequest already threw.
     */
    public Observable<String> requestStringAsync(final String url, final RequestParams params, final Map<String, String> headers) {
        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    String responseText = requestSync(url, params, headers);
                    emitter.onNext(responseText);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(new MyException(e));
                }
            }
        });
    }

    @Override
    public Observable<JSONObject> get(String url) {
        return requestWithParams(url, null);
    }

    /**
     * 执行请求
     */
    public final String executeRequest(Request request) throws Exception {
        try {
            // A new client is built for each call, with 120-second read, connect and write
            // timeouts and a logging interceptor.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new okhttp3.logging.HttpLoggingInterceptor())
                    .readTimeout(120, TimeUnit.SECONDS)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
            Response response = client.newCall(request).execute();
            // The body is read before the status is checked. A code of 400 or above becomes
            // ServerErrorException, which the catch below then wraps in MyException.
            String responseText = response.body().string();
            if (response.code() >= 400) {
                throw new ServerErrorException(response.code());
            }

            return responseText;
        } catch (Exception e) {
            throw new MyException(e);
        }
    }

    /**
     * 执行请求
     * （获取JSON内容）
     */
    public Observable<JSONObject> requestJsonAsync(final String url, final RequestParams params, final Map<String, String> headers) {
        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) {
                try {
                    String responseText = requestSync(url, params, headers);

                    // An empty body is reported as an error instead of being parsed. Text that is
                    // not a JSON object fails in the JSONObject constructor and becomes a
                    // MyException.
                    if (responseText == null || responseText.length() == 0) {
                        emitter.onError(new MyException("UnKnown"));
                    } else {
                        emitter.onNext(new JSONObject(responseText));
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    emitter.onError(new MyException(e));
                }
            }
        });
    }

    /**
     * 向QQ健康上报跑步数据
     */
    public Observable<JSONObject> reportQqRun(long timeInSec, int distance, int steps, int durationInSec, int calories) {
        RequestParams params = new RequestParams();
        // The access token and openid come from the current user's bind info. Numeric values are
        // sent as decimal strings in a GET query.
        IBindInfo bindInfo = ProviderManager.userProvider().getMyInfo();
        params.put("access_token", bindInfo.getQqToken());
        params.put("oauth_consumer_key", "YOUR_QQ_APP_ID");
        params.put("openid", bindInfo.getQqopenid());
        params.put("pf", "qzone");
        params.put("time", timeInSec + "");
        params.put("distance", distance + "");
        params.put("steps", steps + "");
        params.put("duration", durationInSec + "");
        params.put("calories", calories + "");

        String url = "https://openmobile.qq.com/v3/health/report_running";
        return requestWithParams(url, params);
    }

    /**
     * 通过 Google 逆地理编码获取地名，未配置 key 时返回 null
     */
    public Observable<String[]> geocodeLatLng(float lat, float lng) {
        NotifyParams.GoogleKey notifyParam = NotifyParams.getInstance().getNotifyParam(NotifyParams.GOOGLE_KEY, NotifyParams.GoogleKey.class);
        if (notifyParam == null || TextUtils.isEmpty(notifyParam.google_key)) return null;
        String googlekey = notifyParam.google_key;

        RequestParams params = new RequestParams();
        // Floats are written with %s, for example 31.2 and 121.5 become "31.2,121.5".
        params.put("latlng", String.format("%s,%s", lat, lng));
        params.put("key", googlekey);
        params.put("language", "en");

        String url = "https://maps.googleapis.com/maps/api/geocode/json";
        return requestWithParams(url, params)
                .map(new Func1<JSONObject, String[]>() {
                    @Override
                    public String[] call(JSONObject result) {
                        String[] results = null;
                        // Only the first result is used. Components 0 and 1 are read as city and
                        // province.
                        JSONArray array = result.optJSONArray("results");
                        if (array != null && array.length() > 0) {
                            JSONObject obj = array.optJSONObject(0);
                            JSONArray arr = obj.optJSONArray("address_components");

                            String province = null;
                            String city = null;

                            obj = arr.optJSONObject(0);
                            String cityName = obj.optString("long_name");
                            obj = arr.optJSONObject(1);
                            String provinceName = obj.optString("long_name");
                            if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(provinceName)) {
                                province = provinceName;
                                city = cityName;
                            }
                            // Returns {province, city} only when both names are non-empty;
                            // otherwise it returns null.
                            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                                results = new String[]{province, city};
                            }
                        }
                        return results;
                    }
                });

    }
}
