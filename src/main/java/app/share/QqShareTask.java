/*
 * Builds ShareSDK share parameters for QQ and hands them to ShareBase's doShare when the
 * observable is requested. The main constructor picks the share kind from which inputs are
 * present. A target URL gives a link share with title, text and image. An image alone gives an
 * image share. Anything else gives a text-only share.
 */
package app.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import rx.Observable;

/**
 * ShareSDK QQ分享
 *
 */

public
class QqShareTask extends ShareBase {
    public
    QqShareTask() {
        super(QQ.NAME);
    }

    public
    QqShareTask(String title, String desc, String imagePath, String targetUrl) {
        this();

        // The URL is checked first. If both a URL and an image are given, the result is share type
        // 4 with the image attached, not an image-only share.
        if (!TextUtils.isEmpty(targetUrl)) {
            shareParams.setShareType(4);
            shareParams.setTitleUrl(targetUrl);
            shareParams.setUrl(targetUrl);
            shareParams.setTitle(title);
            shareParams.setText(desc);

            setImage(imagePath);
        } else if (!TextUtils.isEmpty(imagePath)) {
            shareParams.setShareType(2);

            setImage(imagePath);
        } else {
            shareParams.setShareType(1);

            shareParams.setTitle(title);
            shareParams.setText(desc);
        }
    }

    public
    QqShareTask(final Platform.ShareParams params) {
        // Uses the local image path when it is non-empty and falls back to the image URL
        // otherwise. Either value goes on as the imagePath argument.
        this(params.getTitle(),
             params.getText(),
             TextUtils.isEmpty(params.getImagePath()) ? params.getImageUrl() : params.getImagePath(),
             params.getUrl());
    }

    public
    QqShareTask(String imagePath) {
        // Sets only the image path and sets no share type in this constructor.
        this();
        shareParams.setImagePath(imagePath);
    }

    @Override
    public
    Observable<Integer> getShareObservable() {
        return doShare(shareParams);
    }
}
