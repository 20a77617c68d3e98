/*
 * Wraps a ShareSDK ShareParams object as a ShareItem. It can be built by the four-argument
 * constructor, which fills title, text, image and URL, or by ShareParamsBuilder, which fills only
 * the image path. The no-argument constructor leaves shareParams null until something assigns it.
 */
package app.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

/**
 * 可通过构造方法或ShareParamsBuilder创建
 */

public
class ShareContent implements ShareItem {
    
    /**
     * Stays null after the no-argument constructor, so withImageUrl and getShareParams rely on the
     * builder or on a direct assignment first.
     */
    public Platform.ShareParams shareParams;

    public
    ShareContent() {

    }

    
    public
    ShareContent(String title, String text, String imagePath, String targetUrl) {
        shareParams= new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(text);
        if (!TextUtils.isEmpty(imagePath) && imagePath.trim().startsWith("http")) {
            shareParams.setImageUrl(imagePath);
        } else {
            shareParams.setImagePath(imagePath);
        }
        shareParams.setUrl(targetUrl);

    }

    public
    ShareContent withImageUrl(String imgUrl) {
        // Sets the image URL without clearing any image path that was set earlier.
        shareParams.setImageUrl(imgUrl);
        return this;
    }

    public
    Platform.ShareParams getShareParams() {
        return shareParams;
    }

    public static
    class ShareParamsBuilder {
        public Platform.ShareParams shareParams;

        public
        ShareParamsBuilder() {
            shareParams = new Platform.ShareParams();
        }

        public
        ShareParamsBuilder withImagePath(String imagePath) {
            shareParams.setImagePath(imagePath);
            return this;
        }

        public
        ShareContent build() {
            // Hands the builder's own ShareParams to the new content. Later calls on this builder
            // therefore change every ShareContent it has already built.
            ShareContent shareContent = new ShareContent();
            shareContent.shareParams = shareParams;
            return shareContent;
        }
    }
}
