/*
 * Restyles an EditText's text after each edit. afterTextChanged builds a freshly styled copy with
 * emoji images, mentions, links and emails. It then compares spans by start, end and class, so
 * only spans that differ are removed from or moved onto the edited text. Clickable spans in the
 * copy become plain colour spans, and underline spans are left out of the comparison. textColor
 * picks the highlight colour, and a resource colour is used when it is 0.
 */
package app.ui.listener;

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

import app.data.MentionParser;
import app.util.ButtonColorUtils;
import app.util.SystemUtils;
import app.util.TextSpanUtils;
import app.util.TimeUtils;

import co.evterix.app.R;

import com.fennetec.EmojTextViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiTextWatcher implements TextWatcher {

    public Context context;
    public EditText editText;
    public int textColor;

    public EmojiTextWatcher(Context context, EditText editText) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void afterTextChanged(Editable s) {
        TimeUtils.startTiming("afterTextChanged");
        String text = s.toString();
        // The cursor is saved before restyling so it can be restored if the text is written back.
        int current = editText.getSelectionStart();
        if (text != null && text.length() > 0) {
            Spannable oldSpannable;
            if (s instanceof Spannable) {
                // Reusing s lets span changes apply directly to the live text without resetting
                // the field.
                oldSpannable = s;
            } else {
                oldSpannable = new SpannableString(text);
            }

            // Emoji size is 1.2 times the text size in pixels; for example, 40 px text gives 48 px
            // emoji.
            Spannable newSpannable = buildSpannable(oldSpannable, (int) (editText.getTextSize() * 1.2));

            // Spans are matched by position and class, not by identity, so an unchanged span keeps
            // its existing object.
            Map<String, CharacterStyle> oldSpans = getStyleMap(oldSpannable);
            Map<String, CharacterStyle> newSpans = getStyleMap(newSpannable);

            // Old spans with no matching key in the restyled copy are stale, so they are removed.
            for (String oldKey : oldSpans.keySet()) {
                if (!newSpans.containsKey(oldKey)) {
                    oldSpannable.removeSpan(oldSpans.get(oldKey));
                }
            }

            // Only spans missing from the live text are moved over, so spans that match are not
            // added twice. Their positions carry over because both spannables hold the same text.
            for (String newKey : newSpans.keySet()) {
                if (!oldSpans.containsKey(newKey)) {
                    CharacterStyle style = newSpans.get(newKey);
                    int start = newSpannable.getSpanStart(style);
                    int end = newSpannable.getSpanEnd(style);

                    newSpannable.removeSpan(style);
                    oldSpannable.setSpan(style, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // When a separate copy was styled, it is written back with this watcher detached so
            // setText does not re-enter afterTextChanged; the saved cursor is then restored.
            if (s != oldSpannable) {
                editText.removeTextChangedListener(this);
                editText.setText(oldSpannable);
                editText.setSelection(current);
                editText.addTextChangedListener(this);
            }

        }
    }

    public final Map<String, CharacterStyle> getStyleMap(Spannable oldSpannable) {
        // Underline spans are dropped from both maps, so the comparison neither removes nor copies
        // them.
        CharacterStyle[] oldStyles = removeUnderlines(oldSpannable.getSpans(0, oldSpannable.length(), CharacterStyle.class));
        Map<String, CharacterStyle> oldSpans = new HashMap<>();
        for (CharacterStyle oldStyle : oldStyles) {
            // Two spans of the same class over the same range share a key, so only the last one
            // found is kept.
            oldSpans.put(spanKey(oldSpannable.getSpanStart(oldStyle), oldSpannable.getSpanEnd(oldStyle), oldStyle.getClass()), oldStyle);
        }
        return oldSpans;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public String spanKey(int start, int end, Class<?> clazz) {
        // For example, a ForegroundColorSpan over 3..7 gets the key
        // "3_7_android.text.style.ForegroundColorSpan".
        return start + "_" + end + "_" + clazz.getName();
    }

    public final CharacterStyle[] removeUnderlines(CharacterStyle[] spans) {

        List<CharacterStyle> spanResult = new ArrayList<>();
        for (CharacterStyle span : spans) {
            if (!(span instanceof UnderlineSpan)) spanResult.add(span);
        }
        return spanResult.toArray(new CharacterStyle[0]);
    }

    public Spannable buildSpannable(CharSequence content, int emojiSize) {
        int dyColor = textColor;
        // 0 is read as "unset", so the resource colour blue_text is used instead.
        if (dyColor == 0) {
            dyColor = context.getResources().getColor(R.color.blue_text);
        }
        Spannable spannable = new SpannableString(content.toString());
        // Emoji image spans are skipped on models that SystemUtils reports as blocked.
        if (!SystemUtils.isModelBlocked()) {
            spannable = EmojTextViewHelper.addEmojSpannableString(context, spannable, emojiSize, emojiSize);
        }
        spannable = TextSpanUtils.toSpannable(spannable, dyColor, false);
        // applyMentions changes the spannable in place, so its return value is not needed.
        MentionParser.applyMentions(spannable, dyColor, 0);
        spannable = TextSpanUtils.linkifyEmails(spannable, ButtonColorUtils.getPrimaryButtonColor());

        CharacterStyle[] linkSpans = spannable.getSpans(0, spannable.length(), CharacterStyle.class);
        Spannable result = spannable;
        // linkSpans is a snapshot taken before the loop, so the colour spans added here are not
        // visited. Each ClickableSpan is replaced over the same range by a colour span, so links
        // keep their colour but are not clickable while editing.
        for (CharacterStyle span : linkSpans) {
            if (!(span instanceof ClickableSpan)) {
                continue;
            }

            int start = result.getSpanStart(span);
            int end = result.getSpanEnd(span);
            result.removeSpan(span);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(dyColor);
            result.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
