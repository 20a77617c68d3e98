/*
 * An ImageSpan that uses center alignment in every constructor and draws its drawable itself. The
 * drawable is kept behind a weak reference and reused across draws until it is collected. draw
 * translates the canvas so the image sits per the alignment, centring it on the text's font
 * metrics by default.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class VerticalCenterImageSpan extends ImageSpan {

    public WeakReference<Drawable> cachedDrawable;

    public VerticalCenterImageSpan(@NonNull Drawable d) {
        super(d, DynamicDrawableSpan.ALIGN_CENTER);
    }

    public VerticalCenterImageSpan(@NonNull Context context, @NonNull Bitmap bitmap) {
        super(context, bitmap, DynamicDrawableSpan.ALIGN_CENTER);
    }

    public VerticalCenterImageSpan(@NonNull Context context, @NonNull Uri uri) {
        super(context, uri, DynamicDrawableSpan.ALIGN_CENTER);
    }

    public VerticalCenterImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId, DynamicDrawableSpan.ALIGN_CENTER);
    }

    /**
     * Calls getDrawable when there is no reference yet or when the reference was cleared by
     * garbage collection, and stores the new result.
     */
    public final Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = this.cachedDrawable;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            this.cachedDrawable = new WeakReference<>(d);
        }

        return d;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();

        int transY;
        if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
            transY = 0 - paint.getFontMetricsInt().descent;
        } else if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BOTTOM) {
            // Aligns the drawable's lower edge with the line's bottom.
            transY = bottom - drawable.getBounds().bottom;
        } else {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // (y + y + descent + ascent) / 2 is the midpoint between the ascent and descent lines,
            // since ascent is negative, and half the drawable's bounds.bottom is subtracted. For
            // example, y=100, ascent=-40 and descent=10 give 85, and a 30-pixel drawable gives
            // transY 70.
            transY = (y + y + fm.descent + fm.ascent) / 2 -
                    drawable.getBounds().bottom / 2;
        }

        // save and restore keep this translation from affecting later drawing on the canvas.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
