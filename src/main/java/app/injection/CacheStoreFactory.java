/*
 * Dagger factory that asks CoreModule for its CacheProvider on each get(). The module returns the
 * StorageManager it built at construction, and a null result throws NullPointerException.
 */
package app.injection;

import app.http.client.CacheProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheStoreFactory implements Factory<CacheProvider> {
    
    public final CoreModule module;

    public CacheStoreFactory(CoreModule module) {
        this.module = module;
    }

    public static Factory<CacheProvider> create(CoreModule module) {
        return new CacheStoreFactory(module);
    }

    @Override
    public CacheProvider get() {
        return Preconditions.checkNotNull(module.provideCacheStore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
