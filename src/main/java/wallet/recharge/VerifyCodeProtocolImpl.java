/*
 * Binds a phone number with a verification code through WithdrawApi, using a PayCallback for
 * progress and failures and a WalletMessageCallback for success.
 */
package wallet.recharge;

import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.trip.api.WithdrawApi;
import app.wallet.callback.PayCallback;
import app.wallet.callback.WalletMessageCallback;

public class VerifyCodeProtocolImpl extends BaseRxPresenter implements VerifyCodeProtocol {

    public WithdrawApi api;
    public WalletMessageCallback view;
    public PayCallback loadingView;

    public VerifyCodeProtocolImpl(WalletMessageCallback view,  PayCallback loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        api = ApiFactory.create(WithdrawApi.class);
    }
    @Override
    public void verifyCode(String phoneNo,final String token) {
        // An empty or null code is rejected locally with a prompt to enter the code, and no
        // request is made.
        if (TextUtils.isEmpty(token)) {
            loadingView.onFailed("请输入验证码");
            return;
        }
        // onVerified is reported before the server call, so it fires for every non-empty code even
        // if binding later fails.
        loadingView.onVerified();
        loadingView.showProgress("");
        api.bindMobile(phoneNo, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loadingView, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the exception message goes to onFailed after RxObserver's
                        // default handling.
                        loadingView.onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // The view receives the phone number passed in, not the string the server
                        // returned.
                        view.onMessage(phoneNo);
                    }
                });
    }
}
