package app.trip.api;

import co.evterix.app.api.PriradexHost;

import api.meta.DataAnnotation;
import r.b0.l_2;

import rx.Observable;

@PriradexHost(PriradexHost.Host.trip)
public interface TripApi {

    /**
     * The response body is unwrapped at data/orderCount into an Integer.
     */
    @DataAnnotation("data/orderCount")
    @l_2("/order/getWait2PayCount")
    Observable<Integer> getWaitPayCount();
}
