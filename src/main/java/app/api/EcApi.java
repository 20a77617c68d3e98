package app.api;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;
import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Payment of shop and wallet orders.
 */
@PriradexHost(PriradexHost.Host.ec)
public interface EcApi {

    /**
     * Asks the server to sign the payment of an order through the channel ("alipay", "wechat",
     * "wallet", "unionpay" ...); the data field comes back as text: the signed order string, or
     * the channel's parameters as JSON. password is for the wallet only.
     */
    @MessageAnnotation("data")
    @POST("/ec_api/sign-pay")
    Observable<String> signPay(@Field("orderId") int orderId,
                               @Field("payChannel") String payChannel,
                               @Field("password") String password,
                               @Field("version") int version);
}
