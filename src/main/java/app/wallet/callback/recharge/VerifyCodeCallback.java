package app.wallet.callback.recharge;

import app.loading.LoadingView;

/**
 * 获取验证码的回调
 */
public interface VerifyCodeCallback extends LoadingView {
    //获取验证码出错时的回调方法
    void showPhoneError(String msg);

    //开始获取验证码时的回调方法
    void hidePhoneError();
}
