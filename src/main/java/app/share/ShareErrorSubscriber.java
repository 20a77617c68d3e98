/*
 * Subscriber for share results that turns ShareException failures into toasts before the usual
 * error handling of CancellableSubscriber runs.
 */
package app.share;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import co.evterix.app.utils.share.ShareException;

import app.loading.LoadingView;
import app.rx.CancellableSubscriber;

public abstract class ShareErrorSubscriber<T> extends CancellableSubscriber<T> {
    public ShareErrorSubscriber(LoadingView loadingView) {
        super(loadingView);
    }

    public boolean handleShareError(ShareException e) {
        setShowError(false);
        // -1 is the action ShareListener uses for a cancel; any other action is a failure, with
        // its own message when the cause is a WechatClientNotExistException.
        if (e.getAction() != -1) {
            if (e.getCause() instanceof WechatClientNotExistException) {
                ToastUtils.show("未安装微信");
            } else {
                ToastUtils.show("分享失败");
            }
        } else {
            ToastUtils.show("分享取消");
        }
        // Returning false makes onError still call super; an override returning true would stop
        // that call.
        return false;
    }

    @Override
    public void onError(Throwable throwable) {
        boolean needSuper = true;
        if (throwable instanceof ShareException) {
            needSuper = !handleShareError((ShareException) throwable);
        }
        if (needSuper) {
            super.onError(throwable);
        }
    }
}
