/*
 * Builds a ShareSDK WeChat mini-program share and sends it through ShareBase's doShare when the
 * observable is requested. The constructor sets the share type, the mini-program id, path and
 * type, plus the usual title, URL, text and image.
 */
package app.share;

import cn.sharesdk.wechat.friends.Wechat;

import rx.Observable;

/**
 * 微信小程序分享
 *
 */

public
class WechatShareTask extends ShareBase {
    public
    WechatShareTask(String webUsername, String webPath, String title, String url, String text, String imagePath, int webProgressType) {
        super(Wechat.NAME);

        // Share type 11 is fixed here. webProgressType is passed on as the mini-program type
        // without any checks.
        shareParams.setShareType(11);
        shareParams.setWxUserName(webUsername);
        shareParams.setWxMiniProgramType(webProgressType);
        shareParams.setWxPath(webPath);

        shareParams.setTitle(title);
        shareParams.setUrl(url);
        shareParams.setText(text);

        setImage(imagePath);
    }
    
    @Override
    public
    Observable<Integer> getShareObservable() {
        return doShare(shareParams);
    }
}
