/*
 * Receives a payment result and a separate signal that payment has finished.
 */
package bet.view;

import co.evterix.bet.bean.result.PayResult;

public interface PayCallback {
    void onPayResult(PayResult result);

    void onPayFinished();
}
