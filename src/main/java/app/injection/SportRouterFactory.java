package app.injection;

import app.ui.secret.SecretListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's current context as SecretListView; throws if it is null or of the wrong
 * type.
 */
public final class SportRouterFactory implements Factory<SecretListView> {
    public final ActivityModule module;

    public SportRouterFactory(ActivityModule module) {
        this.module = module;
    }

    public static Factory<SecretListView> create(ActivityModule module) {
        return new SportRouterFactory(module);
    }

    @Override
    public SecretListView get() {
        return Preconditions.checkNotNull(module.provideSportRouter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
