/*
 * Dagger factory exposing ActivityModule's host as a CrewLayerView through provideRunnerContext.
 * Each get() repeats that cast and throws NullPointerException with a message if the host is
 * absent.
 */
package app.injection;

import crew.view.layer.CrewLayerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RunnerContextFactory implements Factory<CrewLayerView> {
    public final ActivityModule module;

    public RunnerContextFactory(ActivityModule module) {
        this.module = module;
    }

    public static Factory<CrewLayerView> create(ActivityModule module) {
        return new RunnerContextFactory(module);
    }

    @Override
    public CrewLayerView get() {
        return Preconditions.checkNotNull(module.provideRunnerContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
