/*
 * TextView that shows several text segments in one view, each with its own color and size.
 * setMultiText joins the segments into a reused SpannableStringBuilder and spans each segment's
 * range with its color and size. It then sets the result as the text and empties the list it was
 * given.
 */
package co.evterix.warmup.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 跑前多色动作说明。在一个TextView里显示不同的颜色
 */

public class WarmUpMultiTextView extends TextView {
    public SpannableStringBuilder builder = new SpannableStringBuilder();
    public static final String TAG = WarmUpMultiTextView.class.getSimpleName();

    public WarmUpMultiTextView(Context context) {
        this(context, null);
    }

    public WarmUpMultiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarmUpMultiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Segment colors are hex digits without a leading #, which is added before parsing. Sizes are
     * in dp, because AbsoluteSizeSpan gets dip true, and they are truncated to int. Any exception,
     * such as an unreadable color or null text, ends the call early: the builder is left partly
     * filled, the shown text is unchanged and the list is not cleared.
     */
    public void setMultiText(List<TextSegment> segments){
        try {
            builder.clear();
            // Start offset of the current segment in the builder; for example "Go " then "now"
            // gives spans 0..3 and 3..6.
            int lastStart = 0;
            for (TextSegment segment : segments) {
                String text = segment.getText();
                String color = segment.getColor();
                double size = segment.getSize();
                builder.append(segment.getText());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text appended later
                // at its edges.
                builder.setSpan(new ForegroundColorSpan(
                                Color.parseColor("#"+color)),
                        lastStart,
                        lastStart + text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan((int) size, true),
                        lastStart,
                        lastStart + text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastStart += text.length();
            }
            setText(builder);
            // Empties the caller's list, so the same list cannot be passed again to redraw.
            segments.clear();
        } catch (Exception e) {
            e.toString();
        }
    }

    public static class TextSegment{
        public String text;
        public String color;
        public double size;

        public void setText(String text) {
            this.text = text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public String getText() {
            return text;
        }

        public double getSize() {
            return size;
        }

        public String getColor() {
            return color;
        }
    }
}
