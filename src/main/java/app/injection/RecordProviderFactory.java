/*
 * Dagger factory producing a LayerView. Each get() resolves the CrewLayerView and the EventStore
 * from their providers and passes them to RecordModule.provideLayerView, which builds a new
 * LayerPresenter. It caches nothing, so in DaggerAppComponent, where it stays unscoped, every
 * get() returns a new presenter whose two memoized arguments stay the same.
 */
package app.injection;

import crew.event.cache.EventStore;
import crew.layer.presenter.LayerView;
import crew.view.layer.CrewLayerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordProviderFactory implements Factory<LayerView> {
    public final RecordModule module;
    public final Provider<CrewLayerView> runnerContextProvider;
    public final Provider<EventStore> crewInfoProvider;

    public RecordProviderFactory(RecordModule module,
                                 Provider<CrewLayerView> runnerContextProvider,
                                 Provider<EventStore> crewInfoProvider) {
        this.module = module;
        this.runnerContextProvider = runnerContextProvider;
        this.crewInfoProvider = crewInfoProvider;
    }

    public static Factory<LayerView> create(RecordModule module,
                                            Provider<CrewLayerView> runnerContextProvider,
                                            Provider<EventStore> crewInfoProvider) {
        return new RecordProviderFactory(module, runnerContextProvider, crewInfoProvider);
    }

    @Override
    public LayerView get() {
        // Arguments resolve left to right, so the host cast runs before the EventStore is first
        // built.
        return Preconditions.checkNotNull(module.provideLayerView(runnerContextProvider.get(), crewInfoProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
