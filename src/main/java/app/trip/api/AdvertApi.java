package app.trip.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.wallet.bean.notify.NotifyWrapper;

import r.b0.e;

import rx.Observable;

@PriradexHost(PriradexHost.Host.advert)
public interface AdvertApi {

    /**
     * The notify id is fixed in the query string, so this always fetches the same list.
     */
    @e("notify-list-id?ntfId=13000")
    Observable<NotifyWrapper> getNotifyList();
}
