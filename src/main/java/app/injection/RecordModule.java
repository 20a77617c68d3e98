/*
 * Dagger module that builds presenters. Each @Provides method takes the host, cast to a callback
 * or view interface, plus any shared service, and returns a new presenter behind its view or
 * contract interface. The module holds no state, so DaggerAppComponent.Builder2 creates a default
 * instance when none is set. Nothing here is scoped, so every call yields a fresh presenter;
 * sharing comes only from how the component caches the arguments.
 */
package app.injection;

import co.evterix.app.db.MyInfo;

import app.net.api.SecretApi;
import app.priradex.secret.PriraDexSecretPresenter;
import app.myinfo.MyInfoPresenter;
import app.myinfo.MyInfoView;
import app.ui.secret.SecretListView;
import app.core.common.ui.record.RecordLocationCallback;
import crew.event.cache.EventStore;
import crew.layer.presenter.LayerPresenter;
import crew.layer.presenter.LayerView;
import app.crew.rank.CrewRankContract;
import app.crew.rank.CrewRankPresenter;
import app.crew.tier.TierNodePresenter;
import app.crew.tier.TierNodeView;
import crew.view.layer.CrewLayerView;
import app.crew.ui.rank.RankCallback;
import app.crew.ui.tier.TierListCallback;

import dagger.Module;
import dagger.Provides;

@Module
public class RecordModule {
    @Provides
    public PriraDexSecretPresenter providePriraDexSecretView(SecretListView sportRouter, SecretApi
            sportRepository) {
        return new PriraDexSecretPresenter(sportRouter, sportRepository);
    }

    @Provides
    public MyInfoView provideMyInfoView(RecordLocationCallback crewRouter, MyInfo myinfo) {
        return new MyInfoPresenter(crewRouter, myinfo);
    }

    @Provides
    public CrewRankContract provideCrewRankContract(RankCallback dataRouter) {
        return new CrewRankPresenter(dataRouter);
    }

    @Provides
    public TierNodeView provideTierNodeView(TierListCallback selectPresenter) {
        return new TierNodePresenter(selectPresenter);
    }

    @Provides
    public LayerView provideLayerView(CrewLayerView layerView, EventStore crewInfo) {
        return new LayerPresenter(layerView, crewInfo);
    }
}
