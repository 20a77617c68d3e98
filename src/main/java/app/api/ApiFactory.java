package app.api;

import co.evterix.app.api.PriradexHost;

import app.http.client.ApiClient;
import app.http.gson.GsonFactory;
import app.http.proxy.ServiceCache;
import app.http.proxy.ServiceFactory;
import app.util.BuildConfigReader;
import app.util.KeyValueStore;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's API interfaces. The host of each interface comes from its @PriradexHost; the
 * setting "api_host" (or "api_host_<name>" for one host) replaces the scheme and address of the
 * hosts, so the app can be pointed at another server. Services are kept until
 * CacheManager.clearAll (at login and logout), since the proxy reads the user when it is built.
 * <ul>
 * <li>create: the app's own proxy (app.http.proxy), signed requests returning rx Observables;</li>
 * <li>createForPhase: Retrofit for interfaces with suspend functions;</li>
 * <li>createMock: the proxy without the service cache, a fresh instance on each call.</li>
 * </ul>
 */
public class ApiFactory {

    public static final String HOST_SETTING = "api_host";

    public static final ServiceCache proxyCache = new ServiceCache() {
        @Override
        public <T> T createInstance(Class<T> clazz) {
            return createProxy(clazz);
        }
    };

    public static final ServiceCache retrofitCache = new ServiceCache() {
        @Override
        public <T> T createInstance(Class<T> clazz) {
            return createRetrofit(clazz);
        }
    };

    public static <T> T create(Class<T> service) {
        return proxyCache.getInstance(service);
    }

    public static <T> T createForPhase(Class<T> service) {
        return retrofitCache.getInstance(service);
    }

    public static <T> T createMock(Class<T> service) {
        return createProxy(service);
    }

    public static PriradexHost.Host getHostOf(Class<?> service) {
        PriradexHost annotation = service.getAnnotation(PriradexHost.class);
        return annotation == null ? PriradexHost.Host.api : annotation.value();
    }

    /** The base URL of a host, after the settings that point it elsewhere. */
    public static String getHostUrl(PriradexHost.Host host) {
        KeyValueStore settings = KeyValueStore.getInstance();
        String override = settings.getString(HOST_SETTING + "_" + host.name(), null);
        if (override != null && override.length() > 0) {
            return override;
        }
        return withHostSetting(host.getHost());
    }

    /**
     * A fixed URL of the app's servers (a host of @PriradexHost, or the base of an app.api.misc.BaseApi) with the
     * scheme and address that the setting "api_host" names, when it is set.
     */
    public static String withHostSetting(String url) {
        String override = KeyValueStore.getInstance().getString(HOST_SETTING, null);
        if (override == null || override.length() == 0) {
            return url;
        }
        // keep the host's own path (e.g. upyun_warmup's "/warmup") under the new address
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        return (override.endsWith("/") ? override.substring(0, override.length() - 1) : override) + path;
    }

    public static <T> T createProxy(Class<T> service) {
        String baseUrl = getHostUrl(getHostOf(service));
        return new ServiceFactory.Builder2()
                .setBaseUrl(baseUrl)
                .setApiPath(baseUrl)
                .setGson(GsonFactory.createGson())
                .setDebug(BuildConfigReader.isDebugMode())
                .build()
                .create(service);
    }

    public static <T> T createRetrofit(Class<T> service) {
        String baseUrl = getHostUrl(getHostOf(service));
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(ApiClient.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
                .build()
                .create(service);
    }
}
