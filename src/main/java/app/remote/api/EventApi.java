/*
 * Lists Event objects from the advert-tagged host; lastTime is sent under the lowercase key
 * lasttime.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.middleware.bean.Event;

import java.util.List;

import rx.Observable;

@PriradexHost(PriradexHost.Host.advert)
public interface EventApi {
    @retrofit2.http.GET("/huodong-list")
    Observable<List<Event>> listEvents(@retrofit2.http.Field("lasttime") long lastTime);
}
