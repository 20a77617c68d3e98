/*
 * Builds a Retrofit implementation of a service interface against one fixed base URL, with JSON
 * handled by Gson. Each call creates its own OkHttpClient and Retrofit, so nothing is shared
 * between services.
 */
package app.network;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiClientFactory {

    public <T> T createService(Class<T> service) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://maps.google.cn/");
        // HttpLoggingInterceptor starts at level NONE, so nothing is logged unless its level is
        // raised.
        builder.client(new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .build());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        // Services may return RxJava 1 or RxJava 2 observables; each adapter takes only its own type.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit returns a proxy; requests go out only when a service method's call or
        // observable is run.
        return builder.build().create(service);
    }
}
