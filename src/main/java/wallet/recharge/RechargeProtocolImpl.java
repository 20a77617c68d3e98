/*
 * Drives a recharge in two calls: getRechargeOrder asks the server for an order and gives it to
 * the view, and getRechargePayResult later asks for the outcome by trade number. Each call shows
 * progress first, passes the LoadingView to its RxObserver and delivers results on the main
 * thread. A failure in either step ends with view.onRechargeFinished after RxObserver's own error
 * handling.
 */
package wallet.recharge;

import co.evterix.wallet.bean.RechargeOrder;
import co.evterix.wallet.bean.RechargeResult;

import rx.android.schedulers.AndroidSchedulers;

import app.core.UserManager;
import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.util.KeyValueStore;
import app.trip.api.RechargeApi;
import app.wallet.callback.RechargeCallback;

/**
 *
 * 充值实现类
 */
public class RechargeProtocolImpl extends BaseRxPresenter implements RechargeProtocol {

    public RechargeCallback view;
    public LoadingView loadingView;
    public RechargeApi api;

    public RechargeProtocolImpl(RechargeCallback view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        api = ApiFactory.create(RechargeApi.class);
    }

    @Override
    public void getRechargeOrder(int amount,int payPlatform) {
        loadingView.showProgress("");
        api.getRechargeOrder(amount,payPlatform)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<RechargeOrder>(loadingView) {
                    @Override
                    public void onNext(RechargeOrder order) {
                        view.onOrderCreated(order);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before onRechargeFinished, so RxObserver's default
                        // error handling always comes before the view's cleanup.
                        super.onError(e);
                        view.onRechargeFinished();
                    }
                });
    }

    @Override
    public void getRechargePayResult(int outTradeNo) {
        loadingView.showProgress("");
        api.getRechargePayResult(outTradeNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<RechargeResult>(loadingView) {
                    @Override
                    public void onNext(RechargeResult rechargeResult) {
                        // Stores, per user, whether the pay result code equals 4, under the fixed
                        // prefix plus the uid; this is written before the toast and before the
                        // view is told, so anything the view triggers already sees the new value.
                        KeyValueStore.getDefault().putBoolean("WalletRechagePayProtocolSelected" + UserManager.getUser().getUid(),
                                rechargeResult.getPayResult()==4);
                        // The toast text comes from the result object itself, looked up by the
                        // same pay result code.
                        loadingView.showToast(rechargeResult.getResultMsg(rechargeResult.getPayResult()));
                        view.onRechargeResult(rechargeResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same order as in getRechargeOrder: default error handling first, then
                        // the view is told the recharge flow is over.
                        super.onError(e);
                        view.onRechargeFinished();
                    }
                });
    }
}
