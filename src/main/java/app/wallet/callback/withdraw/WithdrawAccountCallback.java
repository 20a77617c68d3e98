/*
 * Reports a refreshed withdraw account list, or a failure that carries no detail.
 */
package app.wallet.callback.withdraw;

import co.evterix.wallet.bean.WithdrawAccount;

import java.util.List;

/**
 * 刷新提现账号列表的回调
 */
public interface WithdrawAccountCallback {
    void onAccountsLoaded(List<WithdrawAccount> accounts);

    void onLoadFailed();
}
