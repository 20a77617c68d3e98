/*
 * Wraps a WeChat app payment in an RxJava Observable that emits at most one value per payment.
 * pay() does nothing until subscription. It then has RxAdapter find or add a retained headless
 * fragment, hands that fragment the subscriber and both listeners, and starts the payment. The
 * fragment builds the SDK request, stores the app id in WxAppId and sends it. The outcome comes
 * back as a PayResp EventBus event on the main thread, which either errors the subscriber or emits
 * the response code and completes. Separately, onResume reports progress to the listeners based on
 * the fragment's payStatus.
 */
package co.evterix.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import co.evterix.app.bean.WechatPayParams;
import co.evterix.pay.rx.RxAdapter;
import pay.wechat.WxAppId;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * rx微信支付工具
 */
public class RxWechatPay extends RxAdapter<RxWechatPay.RxWechatPayFragment, Integer> {

    /**
     * Copied into the fragment when pay() is subscribed, so assigning it afterwards does not reach
     * a payment that has already started.
     */
    public CancelListener cancelListener;

    public SuccessListener successListener;

    public RxWechatPay(FragmentActivity activity) {
        super(activity);
    }

    /**
     * 执行跳转微信，微信支付
     */
    public Observable<Integer> pay(WechatPayParams params) {
        // Every subscription starts a new payment on the same tagged fragment and replaces the
        // subscriber it held before.
        return Observable.unsafeCreate(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Returns the fragment already attached under this class name, or adds one
                // synchronously, so startPay below runs with getActivity() available.
                RxWechatPayFragment fragment = RxWechatPay.this.subscribe(subscriber);

                fragment.setCancelListener(cancelListener);
                fragment.setSuccessListener(successListener);

                fragment.startPay(params);
            }
        });
    }

    @Override
    public RxWechatPayFragment createFragment() {
        return new RxWechatPayFragment();
    }

    /**
     * Returns this so it can be chained before pay(); it only affects payments subscribed
     * afterwards.
     */
    public RxWechatPay setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
        return this;
    }

    public static class RxWechatPayFragment extends RxAdapterFragment<Integer> {

        /**
         * 支付交易状态：1 已发起支付，2 支付取消，3 支付成功
         */
        public int payStatus;

        /**
         * Created anew in each startPay; isWechatInstalled and sendPayRequest dereference it, so
         * they must run after startPay has assigned it.
         */
        public IWXAPI api;

        public CancelListener cancelListener;

        public SuccessListener successListener;

        public RxWechatPayFragment() {
        }

        @Override
        public Integer parseResult(int requestCode, int resultCode, Intent data) {
            // WeChat results arrive through onWechatPayResp rather than as an activity result, so
            // this hook just returns null.
            return null;
        }

        public void setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        public void setSuccessListener(SuccessListener successListener) {
            this.successListener = successListener;
        }

        /**
         * Without the WeChat client, no request is sent and the subscriber gets an error carrying
         * the same text as the toast.
         */
        public void startPay(WechatPayParams params) {
            api = WXAPIFactory.createWXAPI(getActivity(), params.getAppid());
            if (this.isWechatInstalled()) {
                this.sendPayRequest(params);
            } else {
                String s = "没有安装微信客户端";
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                failWithMessage(s);
            }
        }

        /**
         * Uses the subscriber set by RxAdapter.subscribe, so it may only run after pay() has been
         * subscribed.
         */
        public void failWithMessage(String message) {
            subscriber.onError(new RuntimeException(message));
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }


        @Override
        public void onResume() {
            super.onResume();

            // Status 1 is set right after the request is sent, so a later resume calls
            // successListener unless a PayResp has already changed the status. Status 2 calls
            // cancelListener. Status 3, and 0 before any payment, call neither.
            if (payStatus > 0) {
                if (payStatus == 2) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }

                if (payStatus == 1) {
                    if (successListener != null) {
                        successListener.onSuccess();
                    }
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onWechatPayResp(PayResp payResp) {
            // Every nonzero error code, not only the cancel code, is handled as a cancellation:
            // status 2 and an error to the subscriber. Zero sets status 3, emits 0 and completes.
            if (payResp.errCode != 0) {//支付取消
                payStatus = 2;
                String s = "支付取消";
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                failWithMessage(s);
            } else {
                payStatus = 3;
                String msg = "支付成功";
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                emitResult(payResp.errCode);
            }

            // Runs for both outcomes, so the app id stored by sendPayRequest is cleared once the
            // response has been handled.
            WxAppId.resetAppId();
        }

        public final boolean isWechatInstalled() {
            return api.isWXAppInstalled();
        }

        /**
         * All seven request fields are copied unchanged from params. This method only dispatches
         * the request; the outcome is delivered later through onWechatPayResp.
         */
        public final void sendPayRequest(WechatPayParams params) {
            PayReq request = new PayReq();
            request.appId = params.getAppid();
            request.partnerId = params.getPartnerId();
            request.prepayId = params.getPrepayId();
            request.packageValue = params.getPackageValue();
            request.nonceStr = params.getNonceStr();
            request.timeStamp = params.getTimeStamp();
            request.sign = params.getSign();

            // Stored before sendReq and cleared again in onWechatPayResp.
            WxAppId.setAppId(request.appId);

            // registerApp is called with the same app id as the request, immediately before the
            // request is sent.
            api.registerApp(request.appId);
            api.sendReq(request);

            // Marks the payment as started, which onResume uses to call successListener.
            payStatus = 1;
        }

        /**
         * Emits exactly one value and then completes the subscriber.
         */
        public void emitResult(Integer integer) {
            subscriber.onNext(integer);
            subscriber.onCompleted();
        }


    }

    public interface CancelListener {
        void onCancel();
    }

    public interface SuccessListener {
        void onSuccess();
    }

}
