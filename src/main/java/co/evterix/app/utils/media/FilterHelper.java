package co.evterix.app.utils.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import co.evterix.app.utils.image.ImageUtilsV2;

/**
 * Fits a bitmap into a square of targetSize pixels without distorting it. The source is first
 * scaled with ImageUtilsV2.scaleToFit; a result that is already exactly square at that size is
 * returned unchanged. Otherwise the scaled image is drawn centred on a new ARGB_4444 bitmap, at
 * the offset getImageRectF computes from the source's aspect ratio. The uncovered margins keep the
 * new bitmap's initial transparent pixels.
 */
public class FilterHelper {

    public static Bitmap createBlackBorderBitmap(Bitmap source, int targetSize) {
        Bitmap result = ImageUtilsV2.scaleToFit(source, targetSize, Bitmap.CompressFormat.JPEG);

        if (result.getWidth() == targetSize && result.getHeight() == targetSize) {
            return result;
        }

        Bitmap output = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        RectF rectF = getImageRectF(targetSize, source);
        canvas.drawBitmap(result, rectF.left, rectF.top, new Paint(Paint.ANTI_ALIAS_FLAG));

        return output;
    }

    /**
     * The longer side fills outputSize and the shorter side is centred. For example, outputSize
     * 100 and a 200x100 bitmap give scale 0.5, an image height of 50, top 25 and bottom 75, with
     * left 0 and right 100.
     */
    public static RectF getImageRectF(float outputSize, Bitmap bitmap) {
        float rectLeft, rectTop, rectRight, rectBottom;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width == height) {
            rectLeft = 0;
            rectTop = 0;
            rectRight = outputSize;
            rectBottom = outputSize;
        } else if (width > height) {
            float scale = outputSize / width;

            float imageHeight = height * scale;

            rectLeft = 0;
            rectTop = (outputSize - imageHeight) / 2f;
            rectRight = outputSize;
            rectBottom = rectTop + imageHeight;
        } else {
            float scale = outputSize / height;

            float imageWidth = width * scale;

            rectLeft = (outputSize - imageWidth) / 2f;
            rectTop = 0;
            rectRight = rectLeft + imageWidth;
            rectBottom = outputSize;
        }

        return new RectF(rectLeft, rectTop, rectRight, rectBottom);
    }
}
