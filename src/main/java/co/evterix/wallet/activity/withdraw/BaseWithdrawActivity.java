/*
 * Gives empty implementations of the withdraw type and account callbacks, so a subclass overrides
 * only the ones it uses while still meeting both interfaces.
 */
package co.evterix.wallet.activity.withdraw;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.wallet.bean.WithdrawAccount;

import app.wallet.callback.withdraw.WithdrawAccountCallback;
import app.wallet.callback.withdraw.WithdrawTypeCallback;

import java.util.List;

public class BaseWithdrawActivity extends AppCompactBaseActivity implements WithdrawTypeCallback, WithdrawAccountCallback {
    @Override
    public void onAccountsLoaded(List<WithdrawAccount> accountBeanList) {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onTypeSelected(int withdrawPlatform) {

    }

}
