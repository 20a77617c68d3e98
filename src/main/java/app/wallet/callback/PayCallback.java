package app.wallet.callback;

import app.wallet.callback.recharge.VerifyCodeCallback;

/**
 * 获取验证码的回调
 */
public interface PayCallback extends VerifyCodeCallback {
    //验证成功的方法
    void onVerified();

    //验证失败的方法
    void onFailed(String msg);
}
