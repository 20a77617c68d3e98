package app.injection;

import javax.inject.Provider;

import app.net.api.SecretApi;
import lib.modules.app.feature.secret.presenter.SecretPresenter;
import lib.modules.app.ui.secret.view.SecretView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for SecretPresenter that combines a SecretView and a SecretApi through
 * RecordModule.provideSecretPresenter.
 */
public final class DraftStoreFactory implements Factory<SecretPresenter> {
  public final RecordModule module;

  public final Provider<SecretView> dependency;

  public final Provider<SecretApi> store;

  public DraftStoreFactory(RecordModule module, Provider<SecretView> dependency,
      Provider<SecretApi> store) {
    this.module = module;
    this.dependency = dependency;
    this.store = store;
  }

  public static Factory<SecretPresenter> create(RecordModule module,
      Provider<SecretView> dependency, Provider<SecretApi> store) {
    return new DraftStoreFactory(module, dependency, store);
  }

  @Override
  public SecretPresenter get() {
    // Each call asks both providers again, so scoping of SecretView and SecretApi decides whether
    // instances are shared. A null presenter throws.
    return Preconditions.checkNotNull(module.provideSecretPresenter(dependency.get(), store.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
