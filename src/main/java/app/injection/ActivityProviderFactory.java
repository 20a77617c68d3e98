/*
 * Dagger factory that asks ActivityModule for its Activity on each get(). It throws
 * NullPointerException with a message when the module was built from a Fragment and holds no
 * Activity.
 */
package app.injection;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProviderFactory implements Factory<Activity> {

    public final ActivityModule module;

    public ActivityProviderFactory(ActivityModule instance) {
        module = instance;
    }

    public static Factory<Activity> create(ActivityModule instance) {
        return new ActivityProviderFactory(instance);
    }

    @Override
    public Activity get() {
        return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
