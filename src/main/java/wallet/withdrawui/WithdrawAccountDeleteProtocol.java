/*
 * Contract for deleting one withdrawal account by its id.
 */
package wallet.withdrawui;

import app.base.Unsubscribable;

public interface WithdrawAccountDeleteProtocol extends Unsubscribable {

    void deleteAccount(int accountId);
}
