/*
 * Saves an image to the album by copying the source file and asking the media scanner to index the
 * copy, then confirms with a toast. Share type 11 is the same value SaveImageTask uses.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import co.evterix.app.base.R;
import co.evterix.app.utils.image.ImageUtilsV2;

/**
 * 保存图片至相册
 *
 */

public
class SaveToAlbumTask extends ShareTask {

    public String imagePath;

    public
    SaveToAlbumTask(String imagePath) {
        super(11);
        this.imagePath = imagePath;
    }

    @Override
    public
    void doShare(Context context) {
        // An empty or null path shows the save-failed message and neither copies nor scans
        // anything.
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
        } else {

            //复制源文件后，让媒体库扫描复制出的文件
            ImageUtilsV2.scanMediaFile(ImageUtilsV2.copyFileToCache(imagePath));

            Toast.makeText(context, R.string.have_saved2album, Toast.LENGTH_SHORT).show();
        }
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
