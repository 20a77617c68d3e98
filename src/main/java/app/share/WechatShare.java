/*
 * WeChat friends share that always fills title and text, then picks the share type by priority: a
 * link makes a webpage share, otherwise an image makes an image share, otherwise a text share.
 */
package app.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

public class WechatShare extends ImageShare {

    public WechatShare(Platform.ShareParams params) {
        // Prefers the local image path and falls back to the image URL when the path is empty.
        this(params.getTitle(), params.getText(), TextUtils.isEmpty(params.getImagePath()) ? params.getImageUrl() : params.getImagePath(), params.getUrl());
    }

    public WechatShare(String title, String text, String imagePathOrUrl, String linkUrl) {
        this();
        shareParams.setTitle(title);
        shareParams.setText(text);

        if (!TextUtils.isEmpty(linkUrl)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setUrl(linkUrl);
            setImage(imagePathOrUrl);
        } else if (!TextUtils.isEmpty(imagePathOrUrl)) {
            shareParams.setShareType(Platform.SHARE_IMAGE);
            setImage(imagePathOrUrl);
        } else {
            shareParams.setShareType(Platform.SHARE_TEXT);
        }
    }

    public WechatShare() {
        super(Wechat.NAME);
    }
}
