/*
 * Lets the wallet module hand a text message to whatever shows it.
 */
package app.wallet.callback;

/**
 * 用于钱包模块显示消息的回调
 */
public interface WalletMessageCallback {
    void onMessage(String msg);
}
