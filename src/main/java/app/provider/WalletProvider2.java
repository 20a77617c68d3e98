/*
 * Declares wallet calls: loading the balance, with a LoadingView passed alongside and the
 * PublicUserBalanceAmount delivered to a BalanceListener, and a payment request built from a
 * DialogBuilder that returns an AbstractDialog.
 */
package app.provider;

import app.ui.dialog.AbstractDialog;
import app.ui.dialog.DialogBuilder;

import app.loading.LoadingView;

import co.evterix.app.bean.PublicUserBalanceAmount;

public interface WalletProvider2 {

    /**
     * 余额侦听器
     */
    interface BalanceListener {
        /**
         * 获取余额
         */
        void onBalanceLoaded(PublicUserBalanceAmount result);
    }

    /**
     * 钱包载入余额
     */
    void loadBalance(WalletProvider2.BalanceListener balanceListener, LoadingView loadingView);

    /**
     * 支付请求
     */
    AbstractDialog requestPayment(DialogBuilder builder);
}
