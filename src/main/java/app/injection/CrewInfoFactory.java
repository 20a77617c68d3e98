/*
 * Dagger factory for the EventStore: each get() resolves the current MyInfo and passes it to
 * CrewModule.provideCrewInfo, so the store is keyed by the user and crew ids at that moment.
 * DaggerAppComponent wraps it in DoubleCheck, so this runs once per component. A null store throws
 * NullPointerException.
 */
package app.injection;

import co.evterix.app.db.MyInfo;

import crew.event.cache.EventStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrewInfoFactory implements Factory<EventStore> {
    public final CrewModule module;
    public final Provider<MyInfo> userInfoProvider;

    public CrewInfoFactory(CrewModule module,
                           Provider<MyInfo> userInfoProvider) {
        this.module = module;
        this.userInfoProvider = userInfoProvider;
    }

    public static Factory<EventStore> create(CrewModule module,
                                             Provider<MyInfo> userInfoProvider) {
        return new CrewInfoFactory(module, userInfoProvider);
    }

    @Override
    public EventStore get() {
        return Preconditions.checkNotNull(module.provideCrewInfo(userInfoProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
