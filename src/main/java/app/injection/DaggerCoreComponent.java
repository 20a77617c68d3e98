/*
 * Implementation of CoreComponent built from a CoreModule. Initialize wraps the module's MyInfo
 * and CacheProvider factories in DoubleCheck, so each is fetched from the module once and then
 * reused by this component. Dependent components such as DaggerAppComponent call myInfo() and
 * cacheProvider() through delegating factories, so they see the same instances.
 */
package app.injection;

import co.evterix.app.db.MyInfo;

import app.http.client.CacheProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCoreComponent implements CoreComponent {
    public Provider<CacheProvider> cacheStoreProvider;
    public Provider<MyInfo> myInfoProvider;

    public DaggerCoreComponent(Builder2 builder) {
        initialize(builder);
    }

    public static Builder2 builder() {
        return new Builder2();
    }

    public final void initialize(final Builder2 builder) {
        this.myInfoProvider = DoubleCheck.provider(MyInfoFactory.create(builder.coreModule));
        this.cacheStoreProvider = DoubleCheck.provider(CacheStoreFactory.create(builder.coreModule));
    }

    @Override
    public MyInfo myInfo() {
        return myInfoProvider.get();
    }

    @Override
    public CacheProvider cacheProvider() {
        return cacheStoreProvider.get();
    }

    public static final class Builder2 {
        public CoreModule coreModule;

        public Builder2() {
        }

        public Builder2 coreModule(CoreModule coreModule) {
            this.coreModule = Preconditions.checkNotNull(coreModule);
            return this;
        }

        /**
         * Throws IllegalStateException when coreModule was never set; the setter itself rejects
         * null with NullPointerException.
         */
        public CoreComponent build() {
            if (coreModule == null) {
                throw new IllegalStateException(CoreModule.class.getCanonicalName() + " must " +
                        "be set");
            }
            return new DaggerCoreComponent(this);
        }
    }
}
