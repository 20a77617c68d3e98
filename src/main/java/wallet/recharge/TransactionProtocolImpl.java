/*
 * Loads the wallet balance and transaction pages from WithdrawApi and reports them to a
 * BalanceCallback on the main thread. Both requests show progress first, route errors through
 * NoDataFallback, and replace a null result with an empty value, so the callback is never handed
 * null. A balance also goes to the BalanceObserver created in the constructor, before the view
 * sees it.
 */
package wallet.recharge;

import co.evterix.wallet.bean.TransactionDetail;
import co.evterix.wallet.bean.UserBalanceAmount;

import rx.android.schedulers.AndroidSchedulers;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.rx.error.NoDataFallback;
import app.loading.LoadingView;
import app.trip.api.WithdrawApi;
import app.wallet.callback.BalanceCallback;
import wallet.withdraw.BalanceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 交易记录实现类
 */
public class TransactionProtocolImpl extends BaseRxPresenter implements TransactionProtocol {

    public WithdrawApi api;
    public BalanceCallback view;
    public LoadingView loadingView;
    public BalanceObserver balanceObserver;

    public TransactionProtocolImpl(BalanceCallback view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        api = ApiFactory.create(WithdrawApi.class);
        balanceObserver = new BalanceObserver();
    }

    @Override
    public void loadBalance() {
        loadingView.showProgress("");
        api.getBalanceAmount()
                .onErrorResumeNext(new NoDataFallback<UserBalanceAmount>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<UserBalanceAmount>(loadingView) {
                    @Override
                    public void onNext(UserBalanceAmount balanceAmount) {
                        if (balanceAmount == null) {
                            balanceAmount = new UserBalanceAmount();
                        }
                        balanceObserver.onBalanceLoaded(balanceAmount);
                        view.onBalanceLoaded(balanceAmount);
                    }
                });
    }

    @Override
    public void loadTransactions(final int type, final int year, long startId) {
        loadingView.showProgress("");
        // A negative type or year and a startId of zero or less are sent as null instead of their
        // values; for example loadTransactions(2, -1, 0) sends type 2 with null year and null
        // startId, and loadTransactions(-1, -1, 15) sends only startId 15.
        api.listTransactions(type < 0 ? null : type, year < 0 ? null : year,
                startId > 0 ? startId : null)
                .onErrorResumeNext(new NoDataFallback<List<TransactionDetail>>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<TransactionDetail>>(loadingView) {
                    @Override
                    public void onNext(List<TransactionDetail> transactions) {
                        if (transactions == null) {
                            transactions = new ArrayList<TransactionDetail>();
                        }
                        // The view gets the caller's original startId even when it was sent as
                        // null, so a 0 still reaches it for a first request.
                        view.onTransactionsLoaded(startId, transactions);
                    }
                });
    }

}
