/*
 * Text view that takes the spannable built by SimplePriradexTextView and, when its context is an
 * Activity, passes it with the current text size through FeedSpans.buildContentSpan. With any
 * other context the parent's spannable is returned unchanged.
 */
package co.evterix.feed.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import co.evterix.app.widget.textview.SimplePriradexTextView;

import app.feed.text.FeedSpans;

public class FeedTextView extends SimplePriradexTextView {
    public FeedTextView(Context context) {
        super(context);
    }

    public FeedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Spannable buildSpannable(CharSequence source, int total) {
        Spannable spannable = super.buildSpannable(source, total);
        if (getContext() instanceof Activity) {
            return FeedSpans.buildContentSpan(spannable, getTextSize(), "话题", true);
        } else {
            return spannable;
        }
    }
}
