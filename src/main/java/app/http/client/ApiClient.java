/*
 * Builds one shared OkHttpClient and sends blocking GET and POST requests through it, returning
 * the response body as text. The constructor sets equal connect, read and write timeouts and, when
 * an application context is available, adds certificate checks loaded from two asset files; it
 * always adds SignatureInterceptor last. get2 and post2 adjust the URL scheme with normalizeUrl,
 * build a Request and hand it to execute2, which turns transport errors and status codes of 400 or
 * more into MyException. getInstance creates the single instance lazily, so settings read in the
 * constructor count only if set before the first call.
 */
package app.http.client;

import android.content.Context;

import app.api.SignatureInterceptor;
import app.util.AppContextHolder;
import app.core.UserInfo;
import app.util.AppConfig;

import co.evterix.app.exception.MyException;
import co.evterix.app.exception.ServerErrorException;
import co.evterix.app.model.helper.RequestParams;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {

    /**
     * Created lazily by either getInstance overload; both return this same object once it exists.
     */
    public static ApiClient instance;
    public OkHttpClient client;
    /**
     * Only stored and returned in this class.
     */
    public ApiConfig listener;
    /**
     * Read only in the constructor, so changing it after the shared instance is built does not
     * alter that client's timeouts.
     */
    public static int timeoutSeconds = 30;

    public ApiClient(Context ctx) {
        // The context comes from AppContextHolder rather than the ctx argument, so both
        // getInstance overloads produce the same configuration.
        Context context = AppContextHolder.get();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);

        // Without a context the assets cannot be opened, so OkHttp's default TLS setup stays in
        // place and the logging interceptor is added regardless of debug mode.
        if (context != null) {
            if (AppConfig.getDevMode().isDebug()) { //Debug情况下返回log信息
                builder.addInterceptor(new HttpLoggingInterceptor());
            }

            try {
                // Each asset certificate is opened as a fresh stream here and again for the host
                // verifier below, because a stream is consumed once it has been read.
                X509TrustManager trustManager = CertificateHelper.createTrustManager(
                                                                context.getAssets().open("*.rallaria.com.cer"),
                                                                context.getAssets().open("*.api.rallaria.com.cer"));
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers and a null random source let the platform defaults apply; only
                // the trust decision is replaced.
                sslContext.init(null, new TrustManager[]{trustManager}, null);
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                HostVerifier hostVerifier = CertificateHelper.createVerifier(
                        context.getAssets().open("*.rallaria.com.cer"),
                        context.getAssets().open("*.api.rallaria.com.cer"));

                builder.sslSocketFactory(sslSocketFactory, trustManager);//处理https请求证书的问题
                if (hostVerifier != null) {
                    // createVerifier returns null when parsing fails, and the builder then keeps
                    // its default hostname check.
                    builder.hostnameVerifier(hostVerifier);
                }
            } catch (Exception e) {
                // A failure anywhere in this block leaves the builder without the custom socket
                // factory, so the client still builds with default TLS settings.
                e.printStackTrace();
            }

        } else {
            builder.addInterceptor(new HttpLoggingInterceptor());
        }
        // Added after the logging interceptor, so it runs later in the application interceptor
        // chain.
        builder.addInterceptor(new SignatureInterceptor());
        client = builder.build();
    }

    /**
     * Sends params as the POST body after normalizing the URL; a null params becomes an empty
     * RequestParams so the request still has a body.
     */
    public String post2(UserInfo userInfo2, String url, RequestParams params) throws Exception {
        if (params == null) {//TODO 是否应该在此处合并 公共参数?
            params = new RequestParams();
        }

        url = normalizeUrl(url);
        final Request.Builder builder = new Request.Builder()
                .post(params.getRequestBody())
                .url(url);
        final Request request = builder
                .build();
        return execute2(request);
    }

    public String get2(UserInfo userInfo2, String url, RequestParams params) throws Exception {
        if (params == null) {//TODO 是否应该在此处合并 公共参数?
            params = new RequestParams();
        }

        url = normalizeUrl(url);
        // Parameters are appended only when there are any: a URL already holding "?a=1" gets
        // "&b=2" added, and a URL without a query gets "?b=2".
        if (params.size() > 0) {
            if (url.contains("?")) {
                url += "&" + params.toEncodeString();
            } else {
                url += "?" + params.toEncodeString();
            }
        }
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        return execute2(request);
    }

    public final String normalizeUrl(String url) {
        // Only URLs containing this host marker are touched; replaceFirst swaps the first scheme
        // occurrence to match useHttps, so an http URL on that host becomes https while useHttps
        // is true.
        if (url.contains(".stridehub.example/")) {
            if(useHttps) {
                url = url.replaceFirst("http://", "https://");
            }else {
                url = url.replaceFirst("https://", "http://");
            }
        }
        return url;
    }

    public static int getServerTimeSeconds() {
        // The interceptor's server time is in milliseconds; dividing by 1000 and casting
        // truncates, so 5,999 ms gives 5.
        return (int) (SignatureInterceptor.Companion.getServerTime() / 1000);
    }

    public final String execute2(Request request) throws Exception {
        try {
            final Call call = client.newCall(request);
            Response response = null;
            response = call.execute();
            // The body is read before the status is checked, so an error response is consumed in
            // full and then discarded.
            String result = response.body().string();
            if (response.code() >= 400) {
                throw new ServerErrorException(response.code());
            }
            return result;
        } catch (Exception e) {
            // Every failure, including the ServerErrorException thrown just above, reaches callers
            // wrapped in MyException.
            throw new MyException(e);
        }
    }

    public ApiConfig getListener() {
        return listener;
    }

    public void setListener(ApiConfig listener) {
        this.listener = listener;
    }

    /**
     * Plain holder of request settings with no behavior of its own in this class.
     */
    public static class ApiConfig {
        public String appKey;
        public String appSecret;
        public String apiHost;
        public String apiPath;
        public String token;
        public String deviceId;
        public String model;
        public String osVersion;
        public String appVersion;
        public String language;
        public String userAgent;
    }

    public static ApiClient getInstance(Context ctx) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads from each creating one.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Shares the instance with the overload above; whichever runs first builds it.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * normalizeUrl reads this on every call, so changing it affects the next request without
     * rebuilding the client.
     */
    public static boolean useHttps = true;
}
