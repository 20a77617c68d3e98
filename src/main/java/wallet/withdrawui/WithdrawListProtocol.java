/*
 * Contract for loading the user's withdrawal accounts.
 */
package wallet.withdrawui;

import app.base.Unsubscribable;

public interface WithdrawListProtocol extends Unsubscribable {
    void loadWithdrawAccounts();
}
