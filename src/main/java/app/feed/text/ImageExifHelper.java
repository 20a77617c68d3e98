/*
 * Reads an image file's display size, swapping width and height when the EXIF orientation is a 90
 * or 270 degree rotation. loadImgText and readImageSize repeat the same steps: read the
 * orientation, map it to an angle, decode only the bounds, then swap if isQuarterTurn says so. The
 * first wraps the result in an ImgText with the file path; the second returns it as {width,
 * height}. buildImgTextFromEdit runs loadImgText on an edited image's path and adds its tags as
 * JSON.
 */
package app.feed.text;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import co.evterix.app.bean.ImgText;
import co.evterix.app.bean.feed.FeedEditImage;
import co.evterix.app.bean.feed.FeedTag;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

public class ImageExifHelper {

    public ImgText loadImgText(String path) {
        ExifInterface exif = null;
        // An unreadable EXIF header leaves exif null, so rotation stays 0 and the stored size is
        // used as is.
        try {
            exif = new ExifInterface(path);
        } catch (IOException ignored) {
        }
        int rotation = 0;
        if (exif != null) {
            // Only the three rotation values set an angle; undefined, normal and mirrored
            // orientations all leave 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header dimensions into outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // E.g. a 4000x3000 file tagged ROTATE_90 yields width 3000 and height 4000; ROTATE_180
        // keeps the stored order.
        int width = isQuarterTurn(rotation) ? options.outHeight : options.outWidth;
        int height = isQuarterTurn(rotation) ? options.outWidth : options.outHeight;

        ImgText imgText = new ImgText(width, height);
        imgText.setFileImgUrl(path);
        return imgText;
    }

    /**
     * Same steps as loadImgText, returning the corrected size as a two-element array.
     */
    public int[] readImageSize(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException ignored) {
        }
        int rotation = 0;
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = isQuarterTurn(rotation) ? options.outHeight : options.outWidth;
        int height = isQuarterTurn(rotation) ? options.outWidth : options.outHeight;

        return new int[]{width, height};
    }

    public ImgText buildImgTextFromEdit(FeedEditImage image) {
        ImgText imgText = loadImgText(image.getEditedPath());

        List<FeedTag> tags = image.getTags();
        // A null or empty tag list leaves the tag info unset.
        if (tags != null && tags.size() > 0) {
            imgText.setTagInfo(JSON.toJSONString(tags));
        }
        return imgText;
    }

    /**
     * abs also accepts -90 and -270, though callers here pass only 0, 90, 180 or 270.
     */
    public final boolean isQuarterTurn(int rotation) {
        return Math.abs(rotation) == 90 || Math.abs(rotation) == 270;
    }

}
