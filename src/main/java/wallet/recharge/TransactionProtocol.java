/*
 * Contract for loading the wallet balance and paged transaction records filtered by type and year.
 */
package wallet.recharge;

import app.base.Unsubscribable;

/**
 *
 * 交易记录
 *
 */
public interface TransactionProtocol extends Unsubscribable {
    void loadBalance();

    void loadTransactions(int type, int year, long startId);
}
