/*
 * Builds Retrofit service proxies for three external hosts. Each factory method creates its own
 * OkHttpClient with a 60-second read timeout, an HttpLoggingInterceptor and a Gson converter, then
 * binds a service interface to its base URL. Only the Huami client adds authentication, through
 * AuthHeaderInterceptor; the Weloop and Coros clients both bind WeloopService, differing only in
 * host.
 */
package watch.api;

import androidx.annotation.NonNull;

import co.evterix.app.watch.model.network.Huamiservice;
import co.evterix.app.watch.model.network.WeloopService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class HuamiServiceFactory {

    /**
     * Every call builds a fresh client; the token is fixed inside the interceptor, so a changed
     * token needs a new service.
     */
    public static Huamiservice createHuamiService(String token) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api-open.huami.com");
        // Application interceptors run in the order added, so the logging interceptor sees the
        // request before the auth headers exist; at its default level it logs nothing.
        OkHttpClient httpClient = new OkHttpClient.Builder().
                readTimeout(60, TimeUnit.SECONDS).
                addInterceptor(new HttpLoggingInterceptor()).
                addInterceptor(new AuthHeaderInterceptor(token)).
                build();
        builder.client(httpClient);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        Huamiservice service = retrofit.create(Huamiservice.class);

        return service;
    }

    public static class AuthHeaderInterceptor implements Interceptor {

        public String accessToken;

        public AuthHeaderInterceptor(String accessToken) {
            this.accessToken = accessToken;
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder newRequestBuilder = request.newBuilder();
            // addHeader appends rather than replaces, so headers already on the request are kept
            // beside these.
            newRequestBuilder.addHeader("Content-Type", "application/json");
            // The token is concatenated as-is; a null token is sent as the text null.
            newRequestBuilder.addHeader("Authorization", "Bearer " + accessToken);
            return chain.proceed(newRequestBuilder.build());
        }
    }

    public static WeloopService createWeloopService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://open.weloop.cn");
        OkHttpClient httpClient = new OkHttpClient.Builder().
                readTimeout(60, TimeUnit.SECONDS).
                addInterceptor(new HttpLoggingInterceptor()).
                addInterceptor(new Interceptor() {
                    // Forwards each request unchanged; this host gets no extra headers.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String url = chain.request().url().toString();
                        return chain.proceed(chain.request());
                    }
                }).
                build();
        builder.client(httpClient);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        WeloopService service = retrofit.create(WeloopService.class);

        return service;
    }

    /**
     * Binds the same WeloopService interface as createWeloopService, so its endpoint declarations
     * are called against the Coros host.
     */
    public static WeloopService createCorosService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://open.coros.com");
        OkHttpClient httpClient = new OkHttpClient.Builder().
                readTimeout(60, TimeUnit.SECONDS).
                addInterceptor(new HttpLoggingInterceptor()).
                addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String url = chain.request().url().toString();
                        return chain.proceed(chain.request());
                    }
                }).
                build();
        builder.client(httpClient);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        WeloopService service = retrofit.create(WeloopService.class);

        return service;
    }
}
