/*
 * Exposes UnionPay payment as RxJava Observables of String results, driven through a
 * RxUpPayFragment made by createFragment. Each pay method builds an Observable that does nothing
 * until subscribed; on subscription it passes the subscriber to the inherited subscribe, which
 * returns the fragment that then starts the payment. Results are delivered on the Android main
 * thread. querySePayInfo is separate and static, asking the UnionPay SDK through getSEPayInfo.
 */
package pay.unionpay;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import co.evterix.app.bean.UnionPayParams;
import co.evterix.pay.fragment.RxUpPayFragment;
import co.evterix.pay.rx.RxAdapter;

import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UnionPayAdapter extends RxAdapter<RxUpPayFragment, String>{
    public UnionPayAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public RxUpPayFragment createFragment() {
        return new RxUpPayFragment();
    }

    /**
     * 启动支付
     */
    public Observable<String> pay(final UnionPayParams payParams) {
        // The OnSubscribe body runs on every subscription, so subscribing twice starts two
        // payments.
        return Observable.unsafeCreate(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                RxUpPayFragment fragment = subscribe(subscriber);
                // Passes an empty string as tn; payWithTn differs only in forwarding the caller's
                // tn.
                fragment.startUnionPay(payParams, "");
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * 启动支付，带tn
     */
    public Observable<String> payWithTn(final UnionPayParams payParams, final String tn) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                RxUpPayFragment fragment = subscribe(subscriber);
                fragment.startUnionPay(payParams, tn);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public interface PayCallback {
    }

    /**
     * Prints a line to standard output before calling the SDK with an anonymous
     * UPQuerySEPayInfoCallback.
     */
    public static void querySePayInfo(Context context, final PayCallback callback) {
        System.out.println("校验本地支付");
        UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {

        });
    }
}
