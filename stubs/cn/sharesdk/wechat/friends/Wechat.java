// Stand-in for ShareSDK's Wechat platform (see cn.sharesdk.framework.Platform: nothing ever completes).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected Throwable unavailable() {
        return new WechatClientNotExistException();
    }
}
