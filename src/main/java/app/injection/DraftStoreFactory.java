package app.injection;

import javax.inject.Provider;

import app.net.api.SecretApi;
import app.priradex.secret.PriraDexSecretPresenter;
import app.ui.secret.SecretListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for PriraDexSecretPresenter that combines a SecretListView and a SecretApi through
 * RecordModule.providePriraDexSecretView.
 */
public final class DraftStoreFactory implements Factory<PriraDexSecretPresenter> {
  public final RecordModule module;

  public final Provider<SecretListView> dependency;

  public final Provider<SecretApi> store;

  public DraftStoreFactory(RecordModule module, Provider<SecretListView> dependency,
      Provider<SecretApi> store) {
    this.module = module;
    this.dependency = dependency;
    this.store = store;
  }

  public static Factory<PriraDexSecretPresenter> create(RecordModule module,
      Provider<SecretListView> dependency, Provider<SecretApi> store) {
    return new DraftStoreFactory(module, dependency, store);
  }

  @Override
  public PriraDexSecretPresenter get() {
    // Each call asks both providers again, so scoping of SecretListView and SecretApi decides whether
    // instances are shared. A null presenter throws.
    return Preconditions.checkNotNull(module.providePriraDexSecretView(dependency.get(), store.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
