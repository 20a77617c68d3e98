/*
 * Dagger factory for the SecretApi: each get() resolves MyInfo and the CacheProvider and passes
 * both to CacheModule.provideCache. In DaggerAppComponent those providers delegate to
 * CoreComponent and this factory is wrapped in DoubleCheck, so provideCache runs once per
 * component, on first use. A null result throws NullPointerException with a message.
 */
package app.injection;

import co.evterix.app.db.MyInfo;

import app.net.api.SecretApi;
import app.http.client.CacheProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory<SecretApi> {
    public final CacheModule module;
    public final Provider<MyInfo> userInfoProvider;
    public final Provider<CacheProvider> cacheProvider;

    public UserRepositoryFactory(CacheModule module,
                                 Provider<MyInfo> userInfoProvider,
                                 Provider<CacheProvider> cacheProvider) {
        this.module = module;
        this.userInfoProvider = userInfoProvider;
        this.cacheProvider = cacheProvider;
    }

    public static Factory<SecretApi> create(CacheModule module,
                                            Provider<MyInfo> userInfoProvider,
                                            Provider<CacheProvider> cacheProvider) {
        return new UserRepositoryFactory(module, userInfoProvider, cacheProvider);
    }

    @Override
    public SecretApi get() {
        // MyInfo is resolved before the CacheProvider, matching provideCache's parameter order.
        return Preconditions.checkNotNull(module.provideCache(userInfoProvider.get(), cacheProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
