/*
 * Delivers a WechatInfoResp on success; onError carries no details.
 */
package app.callback;

import co.evterix.app.bean.WechatInfoResp;

public interface WechatInfoCallback {
    void onSuccess(WechatInfoResp resp);

    void onError();
}
