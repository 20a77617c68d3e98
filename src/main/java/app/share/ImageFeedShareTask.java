/*
 * Loads an image from a source path, saves the bitmap to the pictures folder, and then opens the
 * feed image share screen. That screen receives the saved path together with the feed id, text and
 * author details. The constructor only stores these values, and imagePath stays unset until the
 * load callback inside doShare fills it. The task registers share type 100 with ShareTask.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import co.evterix.app.utils.image.ImageUtilsV2;

import com.torvador.GActivityCenter;

import app.util.AppContextHolder;
import app.util.ImageLoader;

/**
 * 加载并保存图片后，打开动态图片分享页。
 */

public
class ImageFeedShareTask extends ShareTask {

    public String sourceImagePath;
    public String imagePath;
    public String memo;
    public long feedId;
    public String nickname;
    public long lastTime;
    public String faceUrl;
    public int gender;

    public
    ImageFeedShareTask(String imagePath, long feedId, String desc, String nickname, long lastTime,
                       String faceUrl, int gender) {
        super(100);
        this.sourceImagePath = imagePath;
        this.feedId = feedId;
        this.memo = desc;
        this.nickname = nickname;
        this.lastTime = lastTime;
        this.faceUrl = faceUrl;
        this.gender = gender;
    }

    @Override
    public
    void doShare(final Context context) {
        // An empty or null source path shows the failure toast and starts no image load.
        if (TextUtils.isEmpty(sourceImagePath)) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            ImageLoader.getInstance().loadBitmap(context, sourceImagePath, bitmap -> {
                // imagePath is overwritten on each run with the path returned by the save. Later
                // checks use that saved copy, not sourceImagePath.
                imagePath = ImageUtilsV2.saveBitmapToPictures(bitmap);
                // The share screen opens only when the save returned a non-empty path and feedId
                // is non-zero. Otherwise the callback ends silently, with no toast.
                if (!TextUtils.isEmpty(imagePath) && feedId != 0) {
                    // The screen is started with the application context from AppContextHolder,
                    // not the context passed into doShare.
                    GActivityCenter.ShareFeedImageActivity()
                            .mImgPath(imagePath)
                            .fid(feedId)
                            .memo(memo)
                            .nick(nickname)
                            .lasttime(lastTime)
                            .faceurl(faceUrl)
                            .gender(gender)
                            .start(AppContextHolder.getContext());
                }
            });
        }
    }

}
