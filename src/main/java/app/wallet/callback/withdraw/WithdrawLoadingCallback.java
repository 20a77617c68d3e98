/*
 * Lets withdraw code show and hide a loading indicator.
 */
package app.wallet.callback.withdraw;

public interface WithdrawLoadingCallback {
    void showLoading();
    void hideLoading();
}
