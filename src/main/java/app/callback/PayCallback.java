/*
 * Receives payment events: start, end, the UnionPay or WeChat parameters to pay with, UnionPay
 * failure, cancellation, an error message or a status error.
 */
package app.callback;

import co.evterix.app.bean.UnionPayParams;
import co.evterix.app.bean.WechatPayParams;

public interface PayCallback {
    void onPayStart();

    void onPayEnd();

    void onUnionPayParams(UnionPayParams params);

    void onWechatPayParams(WechatPayParams params);

    void onUnionPayFailed(UnionPayParams params);

    void onPayCancel();

    void onPayError(String errorInfo);

    void onPayStatusError();
}
