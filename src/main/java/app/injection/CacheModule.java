/*
 * Dagger module that builds the SecretApi from MyInfo and the cache named url-cache, turning on
 * debug mode when the dev-mode config reports a test server.
 */
package app.injection;

import app.net.api.SecretApi;
import app.api.misc.SecretApiImpl;
import app.http.client.CacheProvider;
import app.http.client.UrlCache;
import app.util.AppConfig;

import co.evterix.app.db.MyInfo;

import dagger.Module;
import dagger.Provides;

@Module
public class CacheModule {
    /**
     * Read once when the module is created, so every SecretApi it provides gets that same setting.
     */
    public final boolean testServer =  AppConfig.getDevMode().isTestServer();


    public UrlCache provideUrlCache(CacheProvider cacheProvider) {
        return cacheProvider.getManager().getCache("url-cache");
    }


    @Provides
    public SecretApi provideCache(MyInfo myInfo, CacheProvider cacheProvider) {
        SecretApiImpl impl = new SecretApiImpl(myInfo,provideUrlCache(cacheProvider));
        impl.setDebugMode(testServer);
        return impl;
    }
}
