/*
 * Weibo share whose constructors mostly build image shares, with a text-only share from the
 * single-string constructor. getShareObservable moves to an IO thread, asks the getImagePath hook
 * for a local image and sets it when non-empty, then calls doShare with the current params.
 */
package app.share;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import rx.schedulers.Schedulers;

import rx.Observable;

public class WeiboShare extends ShareBase {

    public WeiboShare(Platform.ShareParams shareParams) {
        this();

        this.shareParams.setImagePath(shareParams.getImagePath());
        this.shareParams.setImageUrl(shareParams.getImageUrl());

        //微博设置Title相当于text
        if (!TextUtils.isEmpty(shareParams.getTitle())) {
            this.shareParams.setText(shareParams.getTitle());
        } else if (!TextUtils.isEmpty(shareParams.getText())) {
            this.shareParams.setText(shareParams.getText());
        } else {
            // With neither title nor text, a single space is used rather than leaving the text
            // empty.
            this.shareParams.setText(" ");
        }

        // Always an image share, even when both image fields are empty.
        this.shareParams.setShareType(Platform.SHARE_IMAGE);
    }

    public WeiboShare(String text, String imagePath) {
        this();
        shareParams.setText(text);
        setImage(imagePath);
        shareParams.setShareType(Platform.SHARE_IMAGE);
    }

    /**
     * Returns an empty string here, which setLocalImage ignores; a subclass can return a path
     * instead, and the call runs on the IO thread.
     */
    public String getImagePath() {
        //本地图片路径，默认为空
        return "";
    }

    @Override
    public Observable<Integer> getShareObservable() {
        return Observable.just(0)
                .observeOn(Schedulers.io())
                .doOnNext(state -> {
                    String imagePath = getImagePath();
                    setLocalImage(imagePath);
                })
                .flatMap(integer -> doShare(shareParams));
    }

    public WeiboShare(String text) {
        this();

        shareParams.setText(text);
        shareParams.setShareType(Platform.SHARE_TEXT);
    }


    public WeiboShare() {
        super(SinaWeibo.NAME);
    }

    @Deprecated
    public WeiboShare(String text, String imagePathOrUrl, String imageUrl) {
        this();
        // Stores the value as a local path as given, without the http check that setImage applies.
        shareParams.setImagePath(imagePathOrUrl);

        shareParams.setImageUrl(imageUrl);

        shareParams.setText(text);

        shareParams.setShareType(Platform.SHARE_IMAGE);
    }


    public void setLocalImage(String imageStr) {
        if (TextUtils.isEmpty(imageStr)) return;
        this.shareParams.setImagePath(imageStr);
    }

    /**
     * Forces the image share type and returns this so calls can be chained.
     */
    public WeiboShare withImageUrl(String urlStr) {
        this.shareParams.setImageUrl(urlStr);
        this.shareParams.setShareType(Platform.SHARE_IMAGE);
        return this;
    }

}
