/*
 * Dagger factory exposing ActivityModule's host as a RecordLocationCallback. Each get() goes
 * through provideCrewRouter's cast and throws NullPointerException with a message when no host was
 * set, or ClassCastException if the host lacks the interface.
 */
package app.injection;

import app.core.common.ui.record.RecordLocationCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrewRouterFactory implements Factory<RecordLocationCallback> {
    public final ActivityModule module;

    public CrewRouterFactory(ActivityModule module) {
        this.module = module;
    }

    public static Factory<RecordLocationCallback> create(ActivityModule module) {
        return new CrewRouterFactory(module);
    }

    @Override
    public RecordLocationCallback get() {
        return Preconditions.checkNotNull(module.provideCrewRouter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
