package app.util;

import android.graphics.Paint;

/**
 * Text placement on a canvas.
 */
public class TextPaintUtils {

    /** The baseline that puts the paint's text vertically centred on y. */
    public static float centerTextBaseline(float y, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return y - (fm.ascent + fm.descent) / 2;
    }
}
