/*
 * Loads withdrawal accounts from WithdrawApi, caches them in WithdrawAccountStore and then tells
 * the view whether any exist. Because observeOn comes before doOnNext, caching runs on the main
 * thread and finishes before onNext reads the list, so the view can already query the store's
 * selection.
 */
package wallet.withdrawui;

import co.evterix.wallet.bean.WithdrawAccount;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.trip.api.WithdrawApi;
import app.wallet.callback.withdraw.WithdrawAccountCallback;
import wallet.withdraw.WithdrawAccountStore;

import java.util.List;

public class WithdrawListProtocolImpl extends BaseRxPresenter implements WithdrawListProtocol {

    public WithdrawApi api;
    public WithdrawAccountCallback view;
    public LoadingView loadingView;
    public WithdrawAccountStore accountStore;

    public WithdrawListProtocolImpl(WithdrawAccountCallback view, LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        accountStore = new WithdrawAccountStore();
        api = ApiFactory.create(WithdrawApi.class);
    }

    @Override
    public void loadWithdrawAccounts() {
        loadingView.showProgress("");
        api.listWithdrawAccounts()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<WithdrawAccount>>() {
                    @Override
                    public void call(List<WithdrawAccount> accounts) {
                        // Fills the shared account map and selects the first account if no
                        // selection resolves.
                        accountStore.saveAccounts(accounts);
                    }
                })
                .subscribe(new RxObserver<List<WithdrawAccount>>(loadingView) {
                    @Override
                    public void onNext(List<WithdrawAccount> accounts) {
                        // An empty list is reported as onLoadFailed rather than as an empty
                        // onAccountsLoaded.
                        if(accounts.size()==0){
                            view.onLoadFailed();
                        }else{
                            view.onAccountsLoaded(accounts);
                        }

                    }
                });
    }
}
