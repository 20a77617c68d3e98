/*
 * Derives the line height, baseline and text offset from a Paint's font metrics, and caches the
 * width of each character for the ticker. The cached widths reflect the paint's state at the time
 * they were measured. Calling updateMetrics again recomputes the metrics and empties the cache.
 */
package app.ticker;

import android.graphics.Paint;

import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class TickerMetrics {
    public final Map<Character, Float> charWidthCache = new HashMap<>(256);
    public final Paint paint;
    public float lineHeight;
    public float baseline;
    public int textOffset;

    public TickerMetrics(Paint paint) {
        this.paint = paint;
        updateMetrics();
    }

    public float measureChar(char c) {
        Float result = charWidthCache.get(c);
        if (result != null) {
            return result.floatValue();
        }
        result = paint.measureText(Character.toString(c));
        charWidthCache.put(c, result);
        return result;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public int getTextOffset() {
        return textOffset;
    }

    public void updateMetrics() {
        charWidthCache.clear();
        Paint.FontMetrics metrics = paint.getFontMetrics();

        lineHeight = metrics.bottom - metrics.top;
        baseline = lineHeight - ScreenUtils.dp2px(2);

        // This is the gap between the full line height and three quarters of the text size,
        // rounded up; TickerDigit subtracts it from the baseline to place each glyph.
        textOffset = (int) Math.ceil(Math.abs(metrics.bottom - metrics.top - paint.getTextSize() * 0.75));
    }

    public float getBaseline() {
        return baseline;
    }
}
