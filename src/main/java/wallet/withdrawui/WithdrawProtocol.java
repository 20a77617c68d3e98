/*
 * Contract for requesting a withdrawal of an amount to one account.
 */
package wallet.withdrawui;

import app.base.Unsubscribable;

public interface WithdrawProtocol extends Unsubscribable {
    void withdraw(final int accountId, final int amount);
}
