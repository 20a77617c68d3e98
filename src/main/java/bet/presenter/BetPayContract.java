/*
 * Defines the single call that loads a payment order's result by order id.
 */
package bet.presenter;

import app.base.Unsubscribable;

public interface BetPayContract extends Unsubscribable{

    void loadPayResult(int orderId);
}
