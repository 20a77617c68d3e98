/*
 * Holds share content plus optional per-platform share tasks, and returns a default task built
 * from the content's share params for any slot left unset. Setters return this for chaining.
 * Getters build defaults fresh on each call without storing them, so repeated calls return
 * different instances.
 */
package share.builder;

import cn.sharesdk.framework.Platform;

import app.share.QqShareTask;
import app.share.RouteShareTask;
import app.share.ShareContent;
import app.share.WechatMomentsShare;
import app.share.WechatShareTask;
import app.share.WeiboShare;

public class ShareConfigBuilder {
    public ShareContent shareInfo;
    public QqShareTask qzone;
    public WechatMomentsShare weibo;
    public WeiboShare sms;
    public WechatShareTask email;
    public RouteShareTask wechat;

    public ShareConfigBuilder() {

    }

    public ShareConfigBuilder setShareInfo(ShareContent shareInfo) {
        this.shareInfo = shareInfo;
        return this;
    }

    public RouteShareTask getWechat() {
        // Reads shareInfo directly, so setShareInfo must have been called before this default path
        // runs.
        if (wechat == null) {
            return new RouteShareTask(shareInfo.getShareParams());
        }

        return wechat;
    }

    public ShareConfigBuilder setWechat(RouteShareTask wechat) {
        this.wechat = wechat;
        return this;
    }

    public WechatMomentsShare getWeibo() {
        if (this.weibo == null) {
            return new WechatMomentsShare(this.getShareParams());
        }
        return weibo;
    }

    public WechatShareTask getEmail() {
        // There is no default here: this returns null until setEmail is called.
        return email;
    }

    public ShareConfigBuilder setEmail(WechatShareTask email) {
        this.email = email;
        return this;
    }

    public QqShareTask getQzone() {
        if (this.qzone == null) {
            return new QqShareTask(this.getShareParams());
        }
        return qzone;
    }

    public WeiboShare getSms() {
        if (this.sms == null) {
            return new WeiboShare(this.getShareParams());
        }
        return sms;
    }

    public ShareConfigBuilder setSms(WeiboShare sms) {
        this.sms = sms;
        return this;
    }

    /**
     * Falls back to a new empty ShareParams when shareInfo or its params are null, so the defaults
     * built from this method never get null params.
     */
    public Platform.ShareParams getShareParams() {
        return shareInfo != null && shareInfo.getShareParams() != null
                ? shareInfo.getShareParams() : new Platform.ShareParams();
    }

}
