/*
 * Restyles an EditText's contents after each edit without replacing spans that are still valid.
 * afterTextChanged builds a freshly styled copy with buildText. collectSpanMap then indexes the
 * spans on both the live text and the copy by start, end and class. Spans found only on the live
 * text are removed, and spans found only on the copy are moved over, so unchanged ones stay
 * attached. Underline spans are kept out of this comparison, and the watcher detaches itself
 * around its own setText.
 */
package app.feed.span;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import co.evterix.feed.R;

import com.fennetec.EmojTextViewHelper;

import app.feed.text.FeedColors;
import app.feed.text.FeedSpans;
import app.util.SystemUtils;
import app.util.TextSpanUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentionTextWatcher implements TextWatcher {

    public EditText editText;

    public Context context;

    /**
     * Colour for mention and link text; while it is 0, buildText falls back to the blue_text
     * colour resource.
     */
    public int textColor;

    public MentionTextWatcher(Context context, EditText view) {
        this.editText = view;
        this.context = context;
    }

    /**
     * Keys come from spanKey, so two spans of the same class over the same range share one key,
     * and only the one getSpans returns later is kept.
     */
    public final Map<String, CharacterStyle> collectSpanMap(Spannable spannable) {
        CharacterStyle[] spans = spannable.getSpans(0, spannable.length(), CharacterStyle.class);
        spans = withoutUnderlines(spans);
        Map<String, CharacterStyle> spanMap = new HashMap<>();
        for (CharacterStyle span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spanMap.put(spanKey(start, end, span.getClass()), span);
        }
        return spanMap;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TimeUtils.startTiming("afterTextChanged");

        String text = editable.toString();
        // Read before any setText below, which would move the cursor, so it can be restored
        // afterwards.
        int selectionStart = editText.getSelectionStart();
        // Empty text is skipped entirely, so spans are neither removed nor added.
        if (text.length() > 0) {
            Spannable spannableCharSequence;
            if (editable instanceof Spannable) {
                spannableCharSequence = (Spannable) editable;
            } else {
                spannableCharSequence = new SpannableString(text);
            }
            // Emoji are sized at 1.1 times the text size, e.g. a 40px font gives 44px.
            Spannable newSpannedText = buildText(spannableCharSequence, (int) (editText.getTextSize() * 1.1));
            Map<String, CharacterStyle> existMap = collectSpanMap(spannableCharSequence);
            Map<String, CharacterStyle> newMap = collectSpanMap(newSpannedText);

            // delete the span
            for (String existKey : existMap.keySet()) {
                // A span whose exact range and class no longer appear in the rebuilt text is stale
                // and is taken off the edited text.
                if (!newMap.containsKey(existKey)) {
                    CharacterStyle existSpan = existMap.get(existKey);
                    spannableCharSequence.removeSpan(existSpan);
                }
            }
            // append the span
            for (String spanKey : newMap.keySet()) {
                if (!existMap.containsKey(spanKey)) {
                    CharacterStyle span = newMap.get(spanKey);
                    int start = newSpannedText.getSpanStart(span);
                    int end = newSpannedText.getSpanEnd(span);
                    // The span object is taken off the rebuilt copy and attached at the same range
                    // on the edited text; exclusive bounds keep it from growing when typing
                    // happens at its edges.
                    newSpannedText.removeSpan(span);
                    spannableCharSequence.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // True only when a SpannableString copy was made, because the spans were then applied
            // to the copy rather than to the editable.
            if (editable != spannableCharSequence) {
                // Detaching first keeps setText from calling afterTextChanged on this watcher
                // again.
                editText.removeTextChangedListener(this);
                editText.setText(spannableCharSequence);
                editText.setSelection(selectionStart);
                editText.addTextChangedListener(this);
            }

        }
    }

    /**
     * E.g. a ForegroundColorSpan over 2..7 gives "2_7_android.text.style.ForegroundColorSpan".
     */
    public String spanKey(int start, int end, Class<?> cls) {
        return start + "_" + end + "_" + cls.getName();
    }

    /**
     * Underline spans are dropped from both maps, so the diff never removes or adds them.
     */
    public final CharacterStyle[] withoutUnderlines(CharacterStyle[] styles) {
        List<CharacterStyle> rets = new ArrayList<>();
        for (CharacterStyle style : styles) {
            if (style instanceof UnderlineSpan) {
            } else {
                rets.add(style);
            }
        }
        return rets.toArray(new CharacterStyle[0]);
    }

    /**
     * Works on a plain-string copy, so spans already on the input are not carried over; emoji are
     * skipped when SystemUtils.isModelBlocked() returns true.
     */
    public Spannable buildText(CharSequence text, int size) {
        int color = this.textColor;
        if (color == 0) {
            color = context.getResources().getColor(R.color.blue_text);
        }

        Spannable spannable = TextSpanUtils.toSpannable(
                SystemUtils.isModelBlocked() ? new SpannableString(text.toString()) : EmojTextViewHelper.addEmojSpannableString(
                        context, new SpannableString(text.toString()), size, size), color,
                false);
        FeedSpans.highlightMentions(spannable, color, 0);
        spannable = TextSpanUtils.linkifyEmails(spannable, FeedColors.getCustomClickTextColor());
        // ClickableSpan extends CharacterStyle, so this catches the mention and email links added
        // above; each is swapped for a plain ForegroundColorSpan, so the editor shows the colour
        // with no tap handling.
        CharacterStyle[] clickSpans = spannable.getSpans(0, spannable.length(), CharacterStyle.class);
        for (CharacterStyle span : clickSpans) {
            if (span instanceof ClickableSpan) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.removeSpan(span);
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
