/*
 * Shares an image, downloading a remote one first. A non-empty local path is preferred over the
 * image URL. A value starting with http goes through ImageLoader.downloadImage and then
 * FileMapper, and anything else is shared directly with the current params.
 */
package app.share;

import android.text.TextUtils;

import app.util.ImageLoader;

import java.io.File;

import rx.Observable;

public class ImageShare extends ShareBase {
    public ImageShare(String platformName) {
        super(platformName);
    }

    @Override
    public Observable<Integer> getShareObservable() {
        String imagePath;
        if (TextUtils.isEmpty(shareParams.getImagePath())) {
            //网络图片
            imagePath = shareParams.getImageUrl();
        } else {
            //本地文件
            imagePath = shareParams.getImagePath();

        }

        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http")) {
            //先下载网络图片再分享
            return ImageLoader.downloadImage(imagePath)
                    .onErrorReturn(e -> {
                        // A failed download is logged and replaced by null, so the chain goes on
                        // to FileMapper instead of ending with the error.
                        e.printStackTrace();
                        return null;
                    })
                    .flatMap(new FileMapper(this));
        }
        //直接跳转分享
        return doShare(shareParams);
    }


    public Observable shareFile(File file) {
        // A null file keeps the current image settings and shares them as they are.
        if (file != null) {
            shareParams.setImagePath(file.getAbsolutePath());
        }
        return doShare(shareParams);
    }
}
