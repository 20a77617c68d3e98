/*
 * Appends text to one SpannableStringBuilder and remembers where the latest piece starts, so each
 * style call spans from that start to the current end. The constructor, and every static factory
 * through it, appends the first piece. build hands back the same builder object that later calls
 * keep changing.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * Builds styled text a piece at a time: each style call (color, withColor, appendColor,
 * appendImage) applies to the piece appended last.
 */
public class SpannableBuilder {

    public final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start offset of the piece appended last; each append moves it, so styles can only reach the
     * newest piece.
     */
    public int lastStart = 0;

    public SpannableBuilder(CharSequence text) {
        append(text);
    }

    public static SpannableBuilder create(CharSequence text) {
        return new SpannableBuilder(text);
    }

    public static SpannableBuilder of(CharSequence text) {
        return new SpannableBuilder(text);
    }

    public static SpannableBuilder from(CharSequence text) {
        return new SpannableBuilder(text);
    }

    public static SpannableBuilder start(CharSequence text) {
        return new SpannableBuilder(text);
    }

    public static SpannableBuilder newBuilder(CharSequence text) {
        return new SpannableBuilder(text);
    }

    public SpannableBuilder append(CharSequence text) {
        lastStart = builder.length();
        // Null appends nothing, but lastStart still moves to the current end.
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpannableBuilder color(int color) {
        // Exclusive on both ends, so text appended later does not take on the colour.
        builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder withColor(int color) {
        return color(color);
    }

    public SpannableBuilder appendColor(int color) {
        return color(color);
    }

    /** Shows the drawable in place of the piece appended last. */
    public SpannableBuilder appendImage(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(AppContextHolder.getContext(), drawableRes);
        if (drawable != null) {
            // The image span needs bounds to take up space, so they are set to the drawable's
            // intrinsic size; a missing drawable leaves the text unstyled.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            builder.setSpan(new VerticalCenterImageSpan(drawable), lastStart, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
