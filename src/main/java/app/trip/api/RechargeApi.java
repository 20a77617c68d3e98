/*
 * Wallet endpoints that create a recharge order for an amount and payment type, and read a
 * recharge's payment result by order id.
 */
package app.trip.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.wallet.bean.RechargeOrder;
import co.evterix.wallet.bean.RechargeResult;

import api.meta.MethodDescription;
import api.meta.ParamAnnotation;
import api.meta.SyncMethodAnnotation;

import rx.Observable;

@PriradexHost(PriradexHost.Host.wallet)
public interface RechargeApi {

    @SyncMethodAnnotation("/wallet/recharge/pay")
    Observable<RechargeOrder> getRechargeOrder(@ParamAnnotation("amount") int amount, @ParamAnnotation("paymentType") int paymentType);

    /**
     * Declared through MethodDescription, unlike the order call, which uses SyncMethodAnnotation.
     */
    @MethodDescription("/wallet/recharge/payResult")
    Observable<RechargeResult> getRechargePayResult(@ParamAnnotation("orderId") int orderId);
}
