/*
 * Dagger factory exposing ActivityModule's host as a RankCallback through
 * provideRunnerDataContext. DaggerAppComponent memoizes it, and a missing host makes get() throw
 * NullPointerException.
 */
package app.injection;

import app.crew.ui.rank.RankCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RunnerDataContextFactory implements Factory<RankCallback> {
    public final ActivityModule module;

    public RunnerDataContextFactory(ActivityModule module) {
        this.module = module;
    }

    public static Factory<RankCallback> create(ActivityModule module) {
        return new RunnerDataContextFactory(module);
    }

    @Override
    public RankCallback get() {
        return Preconditions.checkNotNull(module.provideRunnerDataContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
