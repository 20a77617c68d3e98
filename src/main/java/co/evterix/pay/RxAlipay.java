package co.evterix.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * rx支付宝支付: pays the signed order through Alipay and emits Alipay's result when the payment
 * succeeded ("9000"); any other status ends in an error with Alipay's memo.
 */
public class RxAlipay {

    public static final String PAID = "9000";

    public final Activity activity;

    public RxAlipay(Activity activity) {
        this.activity = activity;
    }

    public Observable<String> pay(final String orderSign) {
        return Observable.fromCallable(() -> new PayTask(activity).payV2(orderSign, true))
                .subscribeOn(Schedulers.io())
                .map((Map<String, String> result) -> {
                    if (!PAID.equals(result.get("resultStatus"))) {
                        throw new RuntimeException(result.get("memo"));
                    }
                    return result.get("result");
                });
    }
}
