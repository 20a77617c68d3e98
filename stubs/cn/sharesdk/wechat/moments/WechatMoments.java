// Stand-in for ShareSDK's WechatMoments platform (see cn.sharesdk.framework.Platform: nothing ever completes).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    @Override
    protected Throwable unavailable() {
        return new WechatClientNotExistException();
    }
}
