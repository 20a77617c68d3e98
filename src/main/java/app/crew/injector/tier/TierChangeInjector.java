/*
 * Dagger members injector that assigns a TierNodeView from the wrapped provider to the presenter3
 * field of TierChangeActivity; create is only a static shortcut for the constructor.
 */
package app.crew.injector.tier;

import app.crew.tier.TierNodeView;

import co.evterix.app.ui.crew.multiTier.TierChangeActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TierChangeInjector implements MembersInjector<TierChangeActivity> {
    public final Provider<TierNodeView> provider;

    public TierChangeInjector(Provider<TierNodeView> provider) {
        this.provider = provider;
    }

    public static MembersInjector<TierChangeActivity> create(Provider<TierNodeView> provider) {
        return new TierChangeInjector(provider);
    }

    @Override
    public void injectMembers(TierChangeActivity tierChangeActivity) {
        if (tierChangeActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This runs only after the null check passes, so the provider is queried once per
        // successful injection.
        tierChangeActivity.presenter3= provider.get();
    }

}
