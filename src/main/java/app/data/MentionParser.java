/*
 * Searches with MENTION from the clamped start, giving each match its own span, and returns the
 * same spannable changed in place.
 */
package app.data;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the mentions ("@nick") in a text with the highlight colour, starting at an offset.
 */
public class MentionParser {

    public static final Pattern MENTION = Pattern.compile("@[^\\s@:：,，。.!！?？]+");

    public static Spannable applyMentions(Spannable spannable, int color, int start) {
        Matcher matcher = MENTION.matcher(spannable);
        int from = Math.max(0, Math.min(start, spannable.length()));
        while (matcher.find(from)) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = matcher.end();
        }
        return spannable;
    }
}
