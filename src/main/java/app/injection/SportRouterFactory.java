package app.injection;

import app.module.base.ui.more.secret.PriraDexSecretView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's current context as PriraDexSecretView; throws if it is null or of the wrong
 * type.
 */
public final class SportRouterFactory implements Factory<PriraDexSecretView> {
    public final ActivityModule module;

    public SportRouterFactory(ActivityModule module) {
        this.module = module;
    }

    public static Factory<PriraDexSecretView> create(ActivityModule module) {
        return new SportRouterFactory(module);
    }

    @Override
    public PriraDexSecretView get() {
        return Preconditions.checkNotNull(module.provideSportRouter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
