/*
 * Callback that hands a filtered load's advert list back to the caller.
 */
package app.advert.callback;

import co.evterix.advert.bean.Advert;

import java.util.List;

public interface AdvertListener {
    void onAdvertsLoaded(List<Advert> adverts);
}
