/*
 * Rounds an image's corners for Glide by painting the source bitmap, through a clamped shader,
 * into a rounded rectangle of the same size. For LEFT or RIGHT, a plain strip then repaints the
 * opposite side's corners square. The radius and corner type make up equals, hashCode and the disk
 * cache key, so transformations with equal settings share cached results.
 */
package co.evterix.base.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of an image: all four, or only those of the left
 * or the right side.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, LEFT, RIGHT
    }

    public final int radius;
    public final CornerType cornerType;

    public RoundedCornersTransformation(int radius) {
        this(radius, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // ARGB_8888 with alpha turned on keeps the pixels outside the rounded shape transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the source pixels onto any shape drawn next, so both the rounded
        // rectangle and the squaring strip show the image itself.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // square off the corners of the side that stays sharp
        if (cornerType == CornerType.LEFT) {
            // Repaints a strip as wide as the radius on the right, so only the left corners stay
            // round; for example, width 200 and radius 16 give x from 184 to 200.
            canvas.drawRect(new RectF(width - radius, 0, width, height), paint);
        } else if (cornerType == CornerType.RIGHT) {
            canvas.drawRect(new RectF(0, 0, radius, height), paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and type go into the key, so radius 10 with ALL gives text ending in 10ALL and
        // each setting is cached separately.
        messageDigest.update(("RoundedCornersTransformation" + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ("RoundedCornersTransformation" + radius + cornerType).hashCode();
    }
}
