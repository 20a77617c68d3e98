/*
 * Asks the trip host for the number of orders awaiting payment, returned as an Integer.
 */
package app.trip.api;

import co.evterix.app.api.PriradexHost;

import api.meta.DataAnnotation;
import retrofit2.http.POST;

import rx.Observable;

@PriradexHost(PriradexHost.Host.trip)
public interface TripApi {

    @DataAnnotation("data/orderCount")
    @POST("/order/getWait2PayCount")
    Observable<Integer> getWaitPayCount();
}
