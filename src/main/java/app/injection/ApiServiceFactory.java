/*
 * Dagger factory that yields a CrewRankContract by handing the RankCallback from its provider to
 * RecordModule.provideCrewRankContract.
 */
package app.injection;

import javax.inject.Provider;

import app.crew.rank.CrewRankContract;
import app.crew.ui.rank.RankCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory implements Factory<CrewRankContract> {
  public final RecordModule module;

  public final Provider<RankCallback> provider;

  public ApiServiceFactory(RecordModule module, Provider<RankCallback> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<CrewRankContract> create(RecordModule module, Provider<RankCallback> provider) {
    return new ApiServiceFactory(module, provider);
  }

  @Override
  public CrewRankContract get() {
    // Each get asks the provider for a callback and calls the module again; a null from the module
    // makes checkNotNull throw with this message instead of returning null.
    return Preconditions.checkNotNull(module.provideCrewRankContract(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
