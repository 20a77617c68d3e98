/*
 * Text view helpers: one shrinks the font in pixel steps until a string fits a given width, the
 * other appends an input filter without dropping the filters already set.
 */
package app.net.util;

import android.text.InputFilter;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Arrays;

public class TextViewUtils {

    public static void fitTextSize(TextView tv, int fullWidth, String text) {
        int paddingLeft = tv.getPaddingLeft();
        int paddingRight = tv.getPaddingRight();

        // For example, fullWidth 300 with 20 px padding on each side leaves 250 px, because 10 px
        // more is held back as slack.
        int maxWidth = fullWidth - paddingLeft - paddingRight - 10;
        if (maxWidth <= 0) return;

        // Measuring with a copy leaves the view's own paint untouched until the final size is
        // chosen.
        TextPaint textPaint = new TextPaint(tv.getPaint());
        float size = textPaint.getTextSize();

        // Sizes are in pixels and drop by 1 px per pass; an empty string measures 0 and never
        // enters the loop.
        while (textPaint.measureText(text) > maxWidth) {
            size -= 1;
            textPaint.setTextSize(size);
        }

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void addInputFilter(TextView tv, InputFilter filter) {
        InputFilter[] filers = tv.getFilters();
        // setFilters replaces the whole array, so the existing filters are copied into a longer
        // array first.
        filers = Arrays.copyOf(filers, filers.length + 1);
        filers[filers.length - 1] = filter;
        tv.setFilters(filers);
    }

}
