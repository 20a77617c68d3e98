package app.wallet.callback.recharge;

/**
 * 获取验证码的回调
 */
public interface CountdownCallback {
    //倒计时结束时回调的方法
    void onCountdownEnd();
}
