package app.network;

import okhttp3.OkHttpClient;

import r.k_2;
import r.t;
import r.z.a.g_2;

public class ApiClientFactory {

    /**
     * Builds a fresh client and proxy on every call; nothing is cached between calls.
     */
    public <T> T createService(Class<T> service) {
        t.b builder = new t.b();
        // Base URL ends with a slash so relative endpoint paths resolve under it.
        builder.a("https://maps.google.cn/");
        builder.a(new OkHttpClient.Builder()
                .addInterceptor(new k_2())
                .build());
        builder.a(r.a0.a.a.a());
        builder.a(g_2.a());
        return builder.a().a(service);
    }
}
