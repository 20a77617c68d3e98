/*
 * Dagger component that builds screen dependencies from ActivityModule plus the MyInfo and
 * CacheProvider exported by CoreComponent. Each inject method fills the injectable members of one
 * screen type. DaggerAppComponent implements it and needs a CoreComponent supplied before build.
 */
package app.injection;

import co.evterix.app.ui.crew.event.CrewLayerSelectActivity;
import co.evterix.app.ui.crew.multiTier.TierChangeActivity;
import co.evterix.app.ui.crew.rank.CrewV1RankShowFragment;
import co.evterix.app.ui.more.priradexSecret.PriraDexSecretActivity;
import co.evterix.app.ui.record.RecordHistoryActivity;

import dagger.Component;

/**
 * App模块
 */
@Component(dependencies = CoreComponent.class, modules = ActivityModule.class)
public interface AppComponent {

    void inject(CrewLayerSelectActivity activity);

    void inject(TierChangeActivity activity);

    void inject(CrewV1RankShowFragment crewV1RankShowFragment);

    void inject(PriraDexSecretActivity priraDexSecretActivity);

    void inject(RecordHistoryActivity recordHistoryActivity);
}
