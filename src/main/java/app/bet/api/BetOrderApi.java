package app.bet.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.bet.bean.result.PayResult;

import r.b0.b;
import r.b0.e;

import rx.Observable;

/**
 * Order lookups also go to the bet host.
 */
@PriradexHost(PriradexHost.Host.bet)
public interface BetOrderApi {

    /**
     * orderId comes from an earlier pay call and is queried for its final state.
     */
    @e("/order/pay/result")
    Observable<PayResult> getPayResult(@b("orderId") int orderId);

}
