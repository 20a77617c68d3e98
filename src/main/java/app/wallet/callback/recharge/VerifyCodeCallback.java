package app.wallet.callback.recharge;

import app.loading.LoadingView;

/**
 * 获取验证码的回调
 */
public interface VerifyCodeCallback extends LoadingView {
    //获取验证码结束时的回调方法
    void onSmsSent(String msg);

    //倒计时结束时回调的方法
    void onCountdownEnd();
}
