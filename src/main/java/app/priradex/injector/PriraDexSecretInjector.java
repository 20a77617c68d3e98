/*
 * Members injection for PriraDexSecretActivity: create wraps a PriraDexSecretPresenter provider,
 * and each injectMembers call assigns one provider result to the activity's secretPresenter field.
 */
package app.priradex.injector;

import app.priradex.secret.PriraDexSecretPresenter;

import co.evterix.app.ui.more.priradexSecret.PriraDexSecretActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills the presenter4 field of PriraDexSecretActivity from the given
 * provider.
 */
public final class PriraDexSecretInjector implements MembersInjector<PriraDexSecretActivity> {
    public final Provider<PriraDexSecretPresenter> provider;

    public PriraDexSecretInjector(Provider<PriraDexSecretPresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<PriraDexSecretActivity> create(Provider<PriraDexSecretPresenter> provider) {
        return new PriraDexSecretInjector(provider);
    }

    @Override
    public void injectMembers(PriraDexSecretActivity priraDexSecretActivity) {
        if (priraDexSecretActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter goes into secretPresenter; the provider is queried again on every
        // injection, so whether one instance is shared depends on its scope.
        priraDexSecretActivity.secretPresenter = provider.get();
    }

}
