/*
 * Turns known emoji in a Spannable into images in place: EmojParser gives each start index,
 * EmojLoader gives the drawable, and each character range gets a bottom-aligned ImageSpan; the
 * same spannable is returned.
 */
package com.fennetec;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * Draws the module's emoji in text as images: each emoji character gets an ImageSpan of its
 * drawable, sized width x height.
 */
public class EmojTextViewHelper {

    public static <T extends Spannable> T addEmojSpannableString(Context context, T spannable, int width, int height) {
        String text = spannable.toString();
        for (int index : EmojParser.indexOfEmoj(text)) {
            // Recomputed per index because an emoji above U+FFFF takes two chars, and the span
            // must cover the whole pair.
            int length = Character.charCount(text.codePointAt(index));
            Drawable drawable = ContextCompat.getDrawable(context, EmojLoader.getResId(text.substring(index, index + length)));
            // Skips an emoji whose drawable cannot be loaded.
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, width, height);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), index, index + length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static <T extends Spannable> T getEmojSpannableString(Context context, T spannable, int size) {
        return addEmojSpannableString(context, spannable, size, size);
    }
}
