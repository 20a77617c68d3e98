/*
 * Fetches one NotifyWrapper from the advert-tagged host; the int notifyId goes under the key
 * ntfId.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.notify.NotifyWrapper;

import rx.Observable;

@PriradexHost(PriradexHost.Host.advert)
public interface NotifyApi {
    @retrofit2.http.GET("notify-list-id")
    Observable<NotifyWrapper> getNotify(@retrofit2.http.Field("ntfId") int notifyId);
}
