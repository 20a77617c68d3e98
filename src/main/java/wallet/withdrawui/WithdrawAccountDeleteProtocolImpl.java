/*
 * Deletes a withdrawal account on the server, drops the stored selection if it pointed at that
 * account, and reports the id back to the view on the main thread. The selection check runs in
 * doOnNext ahead of observeOn, so it happens on the thread that delivered the response and before
 * the view callback.
 */
package wallet.withdrawui;

import co.evterix.wallet.bean.WithdrawAccount;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.loading.LoadingView;
import app.trip.api.WithdrawApi;
import app.wallet.callback.withdraw.WithdrawTypeCallback;
import wallet.withdraw.WithdrawAccountStore;

/**
 *
 * 删除提现账号
 *
 */
public class WithdrawAccountDeleteProtocolImpl extends BaseRxPresenter implements WithdrawAccountDeleteProtocol {

    public WithdrawApi api;
    public WithdrawTypeCallback view;
    public LoadingView loadingView;
    public WithdrawAccountStore accountStore;

    public WithdrawAccountDeleteProtocolImpl(WithdrawTypeCallback view,
                                 LoadingView loadingView) {
        this.view = view;
        this.loadingView = loadingView;
        accountStore = new WithdrawAccountStore();
        api = ApiFactory.create(WithdrawApi.class);
    }

    @Override
    public void deleteAccount(final int accountId) {
        loadingView.showProgress("");
        api.deleteWithdrawAccount(accountId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The comparison uses the resolved selection, which may be a per-platform
                        // account; with selected id 7 resolving to platform-saved id 9, deleting 9
                        // clears the selection and deleting 7 does not. Per-platform keys are left
                        // as they are.
                        WithdrawAccount account = accountStore.getSelectedAccount();
                        if (account != null && account.getWithdrawAccountId() == accountId) {
                            accountStore.clearSelectedId();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<String>(loadingView) {
                    @Override
                    public void onNext(String s) {
                        // Reached only after a successful delete, with the deleted id.
                        view.onTypeSelected(accountId);
                    }
                });
    }

}
