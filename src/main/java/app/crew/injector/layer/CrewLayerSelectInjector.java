/*
 * Dagger members injector for CrewLayerSelectActivity: create wraps a LayerView provider, and
 * injectMembers copies one provider result into the activity's presenter2 field.
 */
package app.crew.injector.layer;

import crew.layer.presenter.LayerView;

import co.evterix.app.ui.crew.event.CrewLayerSelectActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrewLayerSelectInjector implements MembersInjector<CrewLayerSelectActivity> {
    public final Provider<LayerView> provider;

    public CrewLayerSelectInjector(Provider<LayerView> provider) {
        this.provider = provider;
    }

    public static MembersInjector<CrewLayerSelectActivity> create(Provider<LayerView> provider) {
        return new CrewLayerSelectInjector(provider);
    }

    @Override
    public void injectMembers(CrewLayerSelectActivity layerSelectActivity) {
        if (layerSelectActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // provider.get() runs again on every injection, so whether activities share one presenter
        // depends on how the provider is scoped.
        layerSelectActivity.presenter2= provider.get();
    }

}
