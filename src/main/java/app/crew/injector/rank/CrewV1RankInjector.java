/*
 * Dagger members injector for CrewV1RankShowFragment that fills its dataLoader field with a
 * CrewRankContract taken from the wrapped provider each time injectMembers runs.
 */
package app.crew.injector.rank;

import app.crew.rank.CrewRankContract;

import co.evterix.app.ui.crew.rank.CrewV1RankShowFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrewV1RankInjector implements MembersInjector<CrewV1RankShowFragment> {
    public final Provider<CrewRankContract> provider;

    public CrewV1RankInjector(Provider<CrewRankContract> provider) {
        this.provider = provider;
    }

    public static MembersInjector<CrewV1RankShowFragment> create(Provider<CrewRankContract> provider) {
        return new CrewV1RankInjector(provider);
    }

    @Override
    public void injectMembers(CrewV1RankShowFragment crewV1RankShowFragment) {
        // A null fragment fails fast with NullPointerException before the provider is ever asked
        // for a value.
        if (crewV1RankShowFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        crewV1RankShowFragment.dataLoader = provider.get();
    }

}
