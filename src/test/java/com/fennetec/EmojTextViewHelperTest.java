/*
 * Checks that an emoji character in a SpannableString gets one ImageSpan covering exactly its
 * chars, with bounds from the size passed in, and that EmojLoader maps it to its drawable.
 */
package com.fennetec;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class EmojTextViewHelperTest {

    @Test
    public void emojiCodeBecomesItsImageSpan() {
        Context context = RuntimeEnvironment.getApplication();
        // The code point is above 0xFFFF, so toChars gives a surrogate pair and party has length
        // 2.
        String party = new String(Character.toChars(0x1f389));
        SpannableString text = new SpannableString("run " + party + " done");

        // Spans are added to text in place, with 40 and 40 as the image size.
        EmojTextViewHelper.addEmojSpannableString(context, text, 40, 40);

        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // "run " is four chars, so the span runs from 4 to 4 + 2 = 6.
        assertEquals(4, text.getSpanStart(spans[0]));
        assertEquals(4 + party.length(), text.getSpanEnd(spans[0]));
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, text.getSpanFlags(spans[0]));
        assertEquals(40, spans[0].getDrawable().getBounds().width());
        // The resource is looked up from the emoji string itself.
        assertEquals(R.drawable.emoji_u1f389, EmojLoader.getResId(party));
    }
}
