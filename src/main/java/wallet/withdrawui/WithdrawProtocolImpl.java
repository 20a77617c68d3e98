/*
 * Submits a withdrawal after checking its inputs locally, and reports the outcome through a
 * LoadingView toast plus the WithdrawLoadingCallback. Invalid input and server errors both end in
 * view.showLoading, while success shows the server's message and calls hideLoading.
 */
package wallet.withdrawui;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.trip.api.WithdrawApi;
import app.wallet.callback.withdraw.WithdrawLoadingCallback;

public class WithdrawProtocolImpl extends BaseRxPresenter implements WithdrawProtocol {

    public WithdrawApi api;
    public WithdrawLoadingCallback view;
    public LoadingView loadingView;
    public boolean withdrawing;

    public WithdrawProtocolImpl(WithdrawLoadingCallback view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        api = ApiFactory.create(WithdrawApi.class);
    }

    @Override
    public void withdraw(final int accountId, final int amount) {
        // The account is checked first, so when both values are invalid only the prompt to pick an
        // account appears and no request is sent.
        if (accountId <= 0) {
            view.showLoading();
            loadingView.showToast("请选择提现账号");
            return;
        }

        // The amount must be positive; 0 or a negative value stops here with a toast.
        if (amount <= 0) {
            view.showLoading();
            loadingView.showToast("提现金额必须大于0");
            return;
        }
        // Progress is shown only once both checks pass.
        loadingView.showProgressText("", false);
        api.requestWithdraw(accountId, amount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loadingView) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        withdrawing = false;
                        view.showLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        withdrawing = false;
                        // The string the server returned is shown as the toast before hideLoading.
                        loadingView.showToast(s);
                        view.hideLoading();
                    }
                });
    }
}
