/*
 * Declares the one bet-host endpoint that returns a payment order's result by order id, used by
 * BetPayPresenter.
 */
package app.bet.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.bet.bean.result.PayResult;

import retrofit2.http.Field;
import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.bet)
public interface BetOrderApi {

    @GET("/order/pay/result")
    Observable<PayResult> getPayResult(@Field("orderId") int orderId);

}
