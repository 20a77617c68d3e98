/*
 * Text view that turns every setText call into a spannable with emoji images and tag spans before
 * storing it. setText derives the emoji size from the text size and passes it to
 * createEmojiSpannable. That method copies the text into a builder, has EmojTextViewHelper add
 * emoji spans at that size, and applies tag spans in the primary button color. Any exception along
 * the way goes to RxJavaPluginUtils and the displayed text stays unchanged.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.ButtonColorUtils;
import app.util.TextSpanUtils;

import co.evterix.app.util.RxJavaPluginUtils;

import com.fennetec.EmojTextViewHelper;

public class PriradexEmojiTextView extends AppCompatTextView {

    public PriradexEmojiTextView(Context context) {
        super(context);
    }

    public PriradexEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriradexEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 创建带表情和标签样式的 Spannable
     */
    public Spannable createEmojiSpannable(CharSequence mContent, int emojiHeightWidth) {
        if (mContent == null) {
            return new SpannableStringBuilder();
        }
        // In the layout editor the text is shown plain, without calling either helper.
        if (isInEditMode()) {
            return new SpannableString(mContent);
        }

        // A null mContent is handled above and yields empty text.
        SpannableStringBuilder builder = new SpannableStringBuilder(mContent, 0, mContent.length());
        Spannable spannable = TextSpanUtils.applyTagSpans(
                EmojTextViewHelper.addEmojSpannableString(getContext(), builder, emojiHeightWidth, emojiHeightWidth),
                ButtonColorUtils.getPrimaryButtonColor());
        // Copying into a new builder means a SpannableStringBuilder is returned whatever type the
        // tag step produced.
        SpannableStringBuilder build2 = new SpannableStringBuilder();
        build2.append(spannable);
        return build2;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        int emojiHeightWidth = 0;
        try {
            // Emoji are drawn square at 1.3 times the text size in pixels, so 20px text gives 26px
            // emoji.
            emojiHeightWidth = (int) (getTextSize() * 1.3);
        } catch (Exception e) {
            RxJavaPluginUtils.handleException(e);
            return;
        }
        try {
            CharSequence charSequence = createEmojiSpannable(text, emojiHeightWidth);
            super.setText(charSequence, type);
        } catch (Exception e) {
            RxJavaPluginUtils.handleException(e);
        }
    }

}
