// Stand-in for ShareSDK's entry point: hands out the platforms (see Platform: nothing ever completes)
// and keeps the developer settings the code gives.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final Map<String, HashMap<String, Object>> devInfo = new HashMap<>();
    private static final Map<String, Platform> platforms = new HashMap<>();
    public static synchronized void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        HashMap<String, Object> kept = devInfo.get(platform);
        if (kept == null) {
            devInfo.put(platform, new HashMap<>(info));
        } else {
            kept.putAll(info);
        }
    }

    /** The platform of that name, or null for a name no platform has. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}
