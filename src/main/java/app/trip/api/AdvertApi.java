/*
 * Fetches the notification list for a fixed ntfId from the advert host, with no caller parameters.
 */
package app.trip.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.wallet.bean.notify.NotifyWrapper;

import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.advert)
public interface AdvertApi {

    @GET("notify-list-id?ntfId=13000")
    Observable<NotifyWrapper> getNotifyList();
}
