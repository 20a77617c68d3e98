/*
 * Reports the chosen withdraw type as an int code.
 */
package app.wallet.callback.withdraw;

public interface WithdrawTypeCallback {
    void onTypeSelected(int withdrawType);
}
