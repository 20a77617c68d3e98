/*
 * Moments variant of ImageShare that picks a share type from the supplied fields and turns off
 * ShareSDK's approval bypass for WechatMoments before each share. The deprecated constructors and
 * MomentsShareFactory all choose among webpage, image and text shares, preferring a link, then an
 * image, then plain text. Once built, sharing runs through ImageShare.getShareObservable.
 */
package app.share;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import rx.Observable;

public class WechatMomentsShare extends ImageShare {
    /**
     * 默认的分享
     */
    public WechatMomentsShare() {
        super(WechatMoments.NAME);
    }

    @Deprecated
    public WechatMomentsShare(@Nullable String title, @Nullable String text, String imagePathOrUrl) {
        this(title, text, imagePathOrUrl, "");
    }

    @Deprecated
    public WechatMomentsShare(Platform.ShareParams params) {
        // Only the image path is carried over; an image URL held in params is not passed on.
        this(params.getTitle(), params.getText(), params.getImagePath(), params.getUrl());
    }

    @Deprecated
    public WechatMomentsShare(String title, String text, String imagePathOrUrl, String linkUrl) {
        this();

        // Webpage shares set title, image and link but no text; image shares set only the image;
        // text shares set only the text, so the title is dropped in the last two cases.
        if (!TextUtils.isEmpty(linkUrl)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(title);
            setImage(imagePathOrUrl);
            shareParams.setUrl(linkUrl);
        } else if (!TextUtils.isEmpty(imagePathOrUrl)) {
            shareParams.setShareType(Platform.SHARE_IMAGE);
            setImage(imagePathOrUrl);
        } else {
            shareParams.setShareType(Platform.SHARE_TEXT);
            shareParams.setText(text);
        }
    }

    @Override
    public Observable<Integer> getShareObservable() {
        //分享到朋友圈时不绕过审核
        HashMap<String, Object> data = new HashMap<>();
        // Set through ShareSDK's static developer info for WechatMoments on every call, so it also
        // applies to any later Moments share.
        data.put("BypassApproval", false);
        ShareSDK.setPlatformDevInfo("WechatMoments", data);
        return super.getShareObservable();
    }

    /**
     * 创建分享
     */
    public static class MomentsShareFactory {
        /**
         * 创建单独的链接
         */
        public WechatMomentsShare createLinkShare(String title, String image, String link) {
            WechatMomentsShare share = new WechatMomentsShare();
            share.setImage(image);
            share.shareParams.setShareType(Platform.SHARE_WEBPAGE);
            share.shareParams.setTitle(title);
            share.shareParams.setUrl(link);
            return share;
        }

        public WechatMomentsShare createFromParams(Platform.ShareParams params) {
            WechatMomentsShare share = new WechatMomentsShare();
            // Replaces the constructor's params with ones built from params.toMap(); the type is
            // then chosen from the original params: a link, else an image URL or path, else text.
            share.shareParams = new Platform.ShareParams(params.toMap());
            if (!TextUtils.isEmpty(params.getUrl())) {
                share.shareParams.setShareType(Platform.SHARE_WEBPAGE);
            } else if (!TextUtils.isEmpty(params.getImageUrl()) || !TextUtils.isEmpty(params.getImagePath())) {
                share.shareParams.setShareType(Platform.SHARE_IMAGE);
            } else {
                share.shareParams.setShareType(Platform.SHARE_TEXT);
            }

            return share;
        }
    }
}
