/*
 * Dagger module that exposes one host screen, an Activity or a Fragment, to the graph under
 * several interface types. Each @Provides method returns that same host cast to its own interface.
 * The host must therefore implement every type that gets injected, or the cast fails with
 * ClassCastException.
 */
package app.injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.ui.secret.SecretListView;
import app.core.common.ui.record.RecordLocationCallback;
import crew.view.layer.CrewLayerView;
import app.crew.ui.rank.RankCallback;
import app.crew.ui.tier.TierListCallback;

import dagger.Module;
import dagger.Provides;

@Module(includes = {CacheModule.class, CrewModule.class, RecordModule.class})
public class ActivityModule {

    public Activity activity;
    public Fragment fragment;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public ActivityModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    public Activity provideActivity() {
        // Null when the module was built from a Fragment, and then ActivityProviderFactory's null
        // check throws.
        return activity;
    }

    // The activity if one was given, otherwise the fragment
    public final <T> T currentContext() {
        // Unchecked cast; the real type check happens in each calling provide method.
        return (T) (activity == null ? fragment : activity);
    }

    @Provides
    public CrewLayerView provideRunnerContext() {
        return currentContext();
    }

    @Provides
    public RankCallback provideRunnerDataContext() {
        return currentContext();
    }

    @Provides
    public RecordLocationCallback provideCrewRouter() {
        return currentContext();
    }

    @Provides
    public SecretListView provideSportRouter() {
        return currentContext();
    }

    @Provides
    public TierListCallback provideLayerRouter() {
        return currentContext();
    }
}
