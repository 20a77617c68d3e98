/*
 * Implementation of AppComponent that wires providers and members injectors once, in initialize,
 * then routes each inject call to the matching injector. Host bindings from ActivityModule, the
 * SecretApi and the EventStore are wrapped in DoubleCheck, so one component instance reuses them.
 * Presenters are left unscoped and built anew for each injection. MyInfo and CacheProvider are not
 * built here; they are fetched from the supplied CoreComponent on every request. Instances come
 * from builder(), which requires an ActivityModule and a CoreComponent.
 */
package app.injection;

import co.evterix.app.db.MyInfo;
import co.evterix.app.ui.crew.event.CrewLayerSelectActivity;
import co.evterix.app.ui.crew.multiTier.TierChangeActivity;
import co.evterix.app.ui.crew.rank.CrewV1RankShowFragment;
import co.evterix.app.ui.more.priradexSecret.PriraDexSecretActivity;
import co.evterix.app.ui.record.RecordHistoryActivity;

import app.net.api.SecretApi;
import app.http.client.CacheProvider;
import app.priradex.secret.PriraDexSecretPresenter;
import app.myinfo.MyInfoView;
import app.crew.injector.layer.CrewLayerSelectInjector;
import app.crew.injector.rank.CrewV1RankInjector;
import app.crew.injector.tier.TierChangeInjector;
import app.priradex.injector.PriraDexSecretInjector;
import app.ui.secret.SecretListView;
import app.core.common.ui.record.RecordHistoryActivityMembersInjector;
import app.core.common.ui.record.RecordLocationCallback;
import crew.event.cache.EventStore;
import crew.layer.presenter.LayerView;
import app.crew.rank.CrewRankContract;
import app.crew.tier.TierNodeView;
import crew.view.layer.CrewLayerView;
import app.crew.ui.rank.RankCallback;
import app.crew.ui.tier.TierListCallback;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Every provider and injector field is assigned by initialize during construction.
     */
    public MembersInjector<CrewLayerSelectActivity> crewLayerSelectActivityInjector;
    public Provider<SecretListView> sportRouterProvider;
    public Provider<CacheProvider> cacheProvider;
    public Provider<MyInfo> myInfoProvider;
    public Provider<TierNodeView> layerServiceProvider;
    public Provider<CrewRankContract> crewDataServiceProvider;
    public Provider<SecretApi> secretApiProvider;
    public Provider<PriraDexSecretPresenter> sportDraftPresenterProvider;
    public Provider<RecordLocationCallback> crewRouterProvider;
    public Provider<MyInfoView> myInfoPresenterProvider;
    public MembersInjector<RecordHistoryActivity> recordHistoryActivityInjector;
    public MembersInjector<CrewV1RankShowFragment> crewV1RankShowFragmentInjector;
    public MembersInjector<PriraDexSecretActivity> priraDexSecretActivityInjector;
    public Provider<LayerView> recordProvider;
    public Provider<EventStore> crewInfoProvider;
    public Provider<TierListCallback> layerRouterProvider2;
    public Provider<CrewLayerView> runnerContextProvider;
    public MembersInjector<TierChangeActivity> tierChangeActivityInjector;
    public Provider<RankCallback> runnerDataContextProvider;

    public DaggerAppComponent(Builder2 builder) {
        initialize(builder);
    }

    public static Builder2 builder() {
        return new Builder2();
    }

    /**
     * Order matters here. Each factory captures the provider objects passed to it at creation, so
     * a provider must be assigned before any factory or injector that takes it, or the captured
     * reference would be null.
     */
    public final void initialize(final Builder2 builder) {
        DoubleCheck.provider(ActivityProviderFactory.create(builder.activityModule));
        // SportRouterFactory casts the host to SecretListView on first use, and DoubleCheck keeps
        // that result.
        this.sportRouterProvider = DoubleCheck.provider(SportRouterFactory.create(builder.activityModule));
        // Delegates to CoreComponent on every get(); any caching happens there, and
        // DaggerCoreComponent memoizes it.
        this.myInfoProvider = new Factory<MyInfo>() {
            public final CoreComponent coreComponent = builder.coreComponent;

            @Override
            public MyInfo get() {
                return Preconditions.checkNotNull(coreComponent.myInfo(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.cacheProvider = new Factory<CacheProvider>() {
            public final CoreComponent coreComponent = builder.coreComponent;

            @Override
            public CacheProvider get() {
                return Preconditions.checkNotNull(coreComponent.cacheProvider(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // DoubleCheck memoizes: the first get() calls CacheModule.provideCache, and later calls
        // return the same SecretApi for this component.
        this.secretApiProvider = DoubleCheck.provider(UserRepositoryFactory.create(builder.cacheModule,
                myInfoProvider, cacheProvider));
        // Unscoped: every injected PriraDexSecretActivity gets a new presenter.
        this.sportDraftPresenterProvider = DraftStoreFactory.create(builder.recordModule,
                sportRouterProvider, secretApiProvider);
        this.priraDexSecretActivityInjector = PriraDexSecretInjector.create(sportDraftPresenterProvider);
        // Memoized host cast to RecordLocationCallback, the first dependency passed to RepoFactory
        // below.
        this.crewRouterProvider = DoubleCheck.provider(CrewRouterFactory.create(builder.activityModule));
        // Unscoped like the presenter above: each RecordHistoryActivity injection builds a new
        // MyInfoPresenter around the shared callback and the current MyInfo.
        this.myInfoPresenterProvider = RepoFactory.create(builder.recordModule,
                crewRouterProvider, myInfoProvider);
        this.recordHistoryActivityInjector = RecordHistoryActivityMembersInjector.create
                (myInfoPresenterProvider);
        this.runnerContextProvider = DoubleCheck.provider(RunnerContextFactory.create
                (builder.activityModule));
        // One EventStore per component, created from MyInfo at first use, and every LayerPresenter
        // built by recordProvider shares it.
        this.crewInfoProvider = DoubleCheck.provider(CrewInfoFactory.create(builder.crewModule,
                myInfoProvider));
        // Example: injecting two CrewLayerSelectActivity instances through one component yields
        // two LayerPresenters, both given the same memoized CrewLayerView and EventStore.
        this.recordProvider = RecordProviderFactory.create(builder.recordModule,
                runnerContextProvider, crewInfoProvider);
        this.crewLayerSelectActivityInjector = CrewLayerSelectInjector.create(recordProvider);
        this.runnerDataContextProvider = DoubleCheck.provider(RunnerDataContextFactory.create
                (builder.activityModule));
        // Unscoped: each CrewV1RankShowFragment injection gets a new CrewRankPresenter wrapping
        // the memoized RankCallback.
        this.crewDataServiceProvider = ApiServiceFactory.create(builder.recordModule,
                runnerDataContextProvider);
        this.crewV1RankShowFragmentInjector = CrewV1RankInjector.create(crewDataServiceProvider);
        this.layerRouterProvider2 = DoubleCheck.provider(LayerRouterFactory.create
                (builder.activityModule));
        // Unscoped: each TierChangeActivity injection gets a new TierNodePresenter over the
        // memoized TierListCallback.
        this.layerServiceProvider = ShoeServiceFactory.create(builder.recordModule,
                layerRouterProvider2);
        this.tierChangeActivityInjector = TierChangeInjector.create(layerServiceProvider);
    }

    /**
     * Each inject method hands the target to its prebuilt injector, which sets the target's
     * injectable members from the providers above.
     */
    @Override
    public void inject(CrewLayerSelectActivity crewLayerSelectActivity) {
        crewLayerSelectActivityInjector.injectMembers(crewLayerSelectActivity);
    }

    @Override
    public void inject(TierChangeActivity tierChangeActivity) {
        tierChangeActivityInjector.injectMembers(tierChangeActivity);
    }

    @Override
    public void inject(CrewV1RankShowFragment crewV1RankShowFragment) {
        crewV1RankShowFragmentInjector.injectMembers(crewV1RankShowFragment);
    }

    @Override
    public void inject(PriraDexSecretActivity priraDexSecretActivity) {
        priraDexSecretActivityInjector.injectMembers(priraDexSecretActivity);
    }

    @Override
    public void inject(RecordHistoryActivity recordHistoryActivity) {
        recordHistoryActivityInjector.injectMembers(recordHistoryActivity);
    }

    /**
     * Collects modules and the CoreComponent; the activityModule and coreComponent setters reject
     * null at once with NullPointerException.
     */
    public static final class Builder2 {
        public ActivityModule activityModule;
        public CacheModule cacheModule;
        public CoreComponent coreComponent;
        public RecordModule recordModule;
        public CrewModule crewModule;

        public Builder2() {
        }

        public Builder2 activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder2 coreComponent(CoreComponent coreComponent) {
            this.coreComponent = Preconditions.checkNotNull(coreComponent);
            return this;
        }

        /**
         * Throws IllegalStateException if activityModule or coreComponent was never set.
         * CacheModule, RecordModule and CrewModule have no setters here, so unless their public
         * fields are assigned directly they get fresh default instances.
         */
        public AppComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must " +
                        "be set");
            }
            if (cacheModule == null) {
                this.cacheModule = new CacheModule();
            }
            if (recordModule == null) {
                this.recordModule = new RecordModule();
            }
            if (crewModule == null) {
                this.crewModule = new CrewModule();
            }
            if (coreComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must " +
                        "be set");
            }
            return new DaggerAppComponent(this);
        }
    }
}
