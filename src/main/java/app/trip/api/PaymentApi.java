/*
 * Payment-host endpoints for fetching the Alipay authorization info string and for paying an
 * order.
 */
package app.trip.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.MatchPayBean;

import api.meta.MessageAnnotation;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

@PriradexHost(PriradexHost.Host.payment)
public interface PaymentApi {

    @MessageAnnotation("data")
    @GET("/authorize/alipay/getAuthInfo")
    Observable<String> getAlipayAuthInfo();

    /**
     * The amount travels as a string; the Java name validateCode is sent as the verifyCode form
     * field.
     */
    @POST("/order/pay")
    Observable<MatchPayBean> payOrder(@Field("bizType") String bizType,
                                      @Field("orderNo")String orderNo,
                                      @Field("paymentType") int paymentType,
                                      @Field("payAmount") String payAmount,
                                      @Field("verifyCode") String validateCode);
}
