/*
 * Requests verification codes through VerifyCodeApi and starts a countdown on the
 * CountdownCallback once the server accepts. sendPhoneCode checks and sends a given number, while
 * resendCode sends with no number; both subscribe a new SendCodeObserver. Phone-field errors are
 * shown only when a VerifyCodeCallback was supplied; progress goes through loadingView, which the
 * first constructor fills with that same callback.
 */
package wallet.verify;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.wallet.verify.VerifyCodeApi;
import app.wallet.callback.recharge.CountdownCallback;
import app.wallet.callback.recharge.VerifyCodeCallback;

/**
 * 手机验证实现类
 *
 */
public class PhoneVerifyProtocolImpl extends BaseRxPresenter implements PhoneVerifyProtocol {

    public VerifyCodeApi api;
    public CountdownCallback view;
    public VerifyCodeCallback callback;
    public LoadingView loadingView;

    public PhoneVerifyProtocolImpl(CountdownCallback  view, @Nullable VerifyCodeCallback callback) {
        this.view = view;
        this.callback = callback;
        // The callback doubles as the loading view, so progress and phone errors go to one object.
        this.loadingView = callback;
        api = ApiFactory.create(VerifyCodeApi.class);
    }

    /**
     * With no callback, sendPhoneCode cannot show an error for an empty number and just
     * returns.
     */
    public PhoneVerifyProtocolImpl(CountdownCallback  view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        this.callback = null;
        api = ApiFactory.create(VerifyCodeApi.class);
    }

    @Override
    public void sendPhoneCode(String phoneNo) {
        if(TextUtils.isEmpty(phoneNo)){
            if (callback != null) {
                callback.showPhoneError("请输入手机号码");
            }
            return;
        }
        // A non-empty number clears any earlier phone error before the request.
        if (callback != null) {
            callback.hidePhoneError();
        }
        loadingView.showProgress("");
        api.sendVerifyCode(phoneNo,1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendCodeObserver());
    }

    @Override
    public void resendCode() {
        loadingView.showProgress("");
        // No number is passed here, unlike sendPhoneCode; both pass 1 as the second argument.
        api.sendVerifyCode(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendCodeObserver());
    }

    /**
     * Inner class so it can read the outer callback, loadingView and view; its constructor reads
     * them each time a request subscribes.
     */
    public class SendCodeObserver extends RxObserver<String> {
        public SendCodeObserver() {
            // The flag is true only when no VerifyCodeCallback exists, which is exactly when
            // onError below has no phone field to show the message on.
            super(loadingView, PhoneVerifyProtocolImpl.this.callback == null);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (PhoneVerifyProtocolImpl.this.callback != null) {
                PhoneVerifyProtocolImpl.this.callback.showPhoneError(e.getMessage());
            }
        }

        @Override
        public void onNext(String token) {
            // The returned string is ignored; success only starts the countdown.
            view.startCountdown();
        }
    }

}
