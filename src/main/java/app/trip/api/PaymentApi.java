package app.trip.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.MatchPayBean;

import api.meta.MessageAnnotation;
import r.b0.b;
import r.b0.e;
import r.b0.l_2;

import rx.Observable;

@PriradexHost(PriradexHost.Host.payment)
public interface PaymentApi {

    /**
     * The auth info string is read from the response's data field.
     */
    @MessageAnnotation("data")
    @e("/authorize/alipay/getAuthInfo")
    Observable<String> getAlipayAuthInfo();

    /**
     * payAmount is sent as a String, so formatting is up to the caller; verifyCode goes out as the
     * verifyCode parameter.
     */
    @l_2("/order/pay")
    Observable<MatchPayBean> payOrder(@b("bizType") String bizType,
                                      @b("orderNo")String orderNo,
                                      @b("paymentType") int paymentType,
                                      @b("payAmount") String payAmount,
                                      @b("verifyCode") String validateCode);
}
