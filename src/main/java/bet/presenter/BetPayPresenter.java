/*
 * Requests a payment order's result on the IO scheduler, records a per-user flag from it, and
 * passes the result to a PayCallback on the main thread; on failure the view gets onPayFinished
 * instead.
 */
package bet.presenter;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.bet.api.BetOrderApi;
import app.core.UserManager;
import app.loading.LoadingView;
import app.util.KeyValueStore;
import bet.view.PayCallback;

import co.evterix.bet.bean.result.PayResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BetPayPresenter extends BaseRxPresenter implements BetPayContract{

    public PayCallback view;
    public LoadingView loading;
    public BetOrderApi orderApi;

    public BetPayPresenter(PayCallback view, LoadingView loading) {
        this.view = view;
        this.loading = loading;
        this.orderApi = ApiFactory.create(BetOrderApi.class);
    }

    @Override
    public void loadPayResult(int orderId) {
        loading.showProgressText("", false);
        orderApi.getPayResult(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<PayResult>(loading) {
                    @Override
                    public void onNext(final PayResult payResult) {
                        // The key joins a fixed prefix with the user's uid, so uid 42 gives
                        // "BetPayProtocolSelected42". The value is true only when the pay result
                        // equals 4 and false for any other value, and it is written before the
                        // view is called.
                        KeyValueStore.getInstance().putBoolean("BetPayProtocolSelected" + UserManager.getUserInfo().getUid() , payResult.getPayResult() == 4);
                        view.onPayResult(payResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is told the payment flow ended only after RxObserver's own
                        // error handling.
                        super.onError(e);
                        view.onPayFinished();
                    }
                });
    }

}
