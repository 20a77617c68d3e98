/*
 * Computes the axis-aligned bounding box of interleaved x,y points, after rounding each coordinate
 * to one decimal place.
 */
package app.sticker;

import android.graphics.RectF;

import androidx.annotation.NonNull;

public class StickerBounds {
    public static void computeBounds(@NonNull RectF dst, @NonNull float[] points) {
        // Starting from inverted infinities lets the first point set every edge. With no points,
        // sort swaps the edges and leaves the rect spanning negative to positive infinity.
        dst.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Reads pairs, so an odd final value is ignored.
        for (int i = 1; i < points.length; i += 2) {
            // Rounds to tenths (12.34 becomes 12.3) to absorb floating-point error left by matrix
            // mapping.
            float px = Math.round(points[i - 1] * 10) / 10f;
            float py = Math.round(points[i] * 10) / 10f;
            dst.left = px < dst.left ? px : dst.left;
            dst.top = py < dst.top ? py : dst.top;
            dst.right = px > dst.right ? px : dst.right;
            dst.bottom = py > dst.bottom ? py : dst.bottom;
        }
        dst.sort();
    }
}
