/*
 * Presenter operations: mark an advert forbidden, or load a limited list by type.
 */
package app.advert.presenter;

import co.evterix.advert.bean.Advert;

import app.base.Unsubscribable;

public interface AdvertView extends Unsubscribable {
    void saveAdvert(Advert advert);

    void loadFilteredAdverts(int type, int localCount);
}
