/*
 * Dagger factory exposing ActivityModule's host as a TierListCallback. Each get() goes through
 * provideLayerRouter's cast and throws NullPointerException with a message when no host is
 * present.
 */
package app.injection;

import app.crew.ui.tier.TierListCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayerRouterFactory implements Factory<TierListCallback> {
    public final ActivityModule module;

    public LayerRouterFactory(ActivityModule module) {
        this.module = module;
    }

    public static Factory<TierListCallback> create(ActivityModule module) {
        return new LayerRouterFactory(module);
    }

    @Override
    public TierListCallback get() {
        return Preconditions.checkNotNull(module.provideLayerRouter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
