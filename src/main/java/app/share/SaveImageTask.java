/*
 * Copies an image file through ImageUtilsV2.copyFileToCache and confirms with a toast. Share type
 * 11 is the same value SaveToAlbumTask uses.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import co.evterix.app.base.R;
import co.evterix.app.utils.image.ImageUtilsV2;

/**
 * 保存图片任务
 */

public
class SaveImageTask extends ShareTask {

    public String imagePath;

    public
    SaveImageTask(String imagePath) {
        super(11);
        this.imagePath = imagePath;
    }

    @Override
    public
    void doShare(Context context) {
        // An empty or null path shows the save-failed message and copies nothing.
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
        } else {
            ImageUtilsV2.copyFileToCache(imagePath);
            Toast.makeText(context, R.string.have_saved2album, Toast.LENGTH_SHORT).show();
        }
    }

    public
    String getImagePath() {
        return imagePath;
    }

    @Override
    public
    String toString() {
        // Debug text that holds only the image path.
        return "{" +
               "mImagePath='" + imagePath + '\'' +
               '}';
    }
}
