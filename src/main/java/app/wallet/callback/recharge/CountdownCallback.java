package app.wallet.callback.recharge;

/**
 * 获取验证码的回调
 */
public interface CountdownCallback {
    //倒计时结束时回调的方法
    void onCountdownEnd();

    //验证码发出后开始倒计时 (a dialog whose own VerifyCodeHolder counts down has nothing to start)
    default void startCountdown() {
    }
}
