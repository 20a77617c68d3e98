/*
 * Static bitmap helpers built on ImageUtilsV2. They read an image's size and EXIF rotation without
 * decoding pixels, and they decode a width-limited sample of a file. They also clear the picture
 * cache on a background thread when there are no local posts or topics. Decoding uses two passes
 * over one Options object: a bounds-only pass fills outWidth, calculateInSampleSize turns that
 * into a sample factor, and a second pass decodes the pixels. storageDir is fixed once, at class
 * load.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import co.evterix.app.utils.image.ImageUtilsV2;

import app.feed.manager.PostFeedManager;
import feed.store.PostTopicStore;

import java.io.IOException;
import java.util.List;

public class BitmapUtils extends ImageUtilsV2 {

    public static final String storageDir;

    static {
        storageDir = FileUtils.getTempPath();
    }

    /**
     * Only the width is compared, so a tall, narrow image is never subsampled. ensureFullSize
     * truncates the ratio, and the other path rounds it. For outWidth 2600 and reqWidth 1000 the
     * first gives 2 (decoded width 1300, still at least reqWidth) and the second gives 3. A width
     * at or below reqWidth, including the -1 left by a failed bounds decode, gives 1. reqWidth
     * must be positive.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            boolean ensureFullSize) {
        // Raw width of image
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth) {
            // Calculate ratio of width to requested width
            if (ensureFullSize) {
                inSampleSize = (int) (width / (double) reqWidth);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    public static ImageInfo readImageInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: outWidth and outHeight are filled without allocating pixels, and
        // decodeFile returns null here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        ImageInfo info = new ImageInfo();
        info.width = options.outWidth;
        info.height = options.outHeight;
        info.degree = readExifRotation(path);

        return info;
    }

    public static void cleanUnusedImages() {
        // The list reads happen on the shared pool, off the caller's thread. The cache directory
        // is deleted only when both the post feed and the topic store are empty; each non-empty
        // check returns early.
        ThreadPoolManager.getInstance().execute(() -> {
            final List<?> localPosts = PostFeedManager.getInstance().getPosts();
            if (localPosts.size() > 0) {
                return;
            }

            final List<?> localTopics = (new PostTopicStore()).getTopics();
            if (localTopics.size() > 0) {
                return;
            }

            FileUtils.deletePath(FileUtils.getPictureCachePath());
        });
    }

    public static String getStorageDir() {
        return storageDir;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, boolean autoFix) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, autoFix);
        // This must be reset before the second decode, or that decode would again return only
        // bounds and a null bitmap.
        options.inJustDecodeBounds = false;

        // decode again with inSampleSize
        return BitmapFactory.decodeFile(path, options);
    }

    public static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations map to degrees. Any other orientation, including
            // mirrored ones, and an unreadable file leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }


    public static Bitmap getCircleBitmap(Bitmap bitmap, int borderWidth, int borderColor) {
        return BitmapUtils2.cropCircle(bitmap, borderWidth, borderColor);
    }

    public static BitmapDrawable loadScaledDrawable(Context context, int resId, int width, int height) {
        return BitmapUtils2.loadScaledDrawable(context, resId, width, height);
    }
}
