/*
 * Extends SimplePriradexTextView by adding mention spans to the spannable the parent builds. When
 * the view's context is an Activity, buildSpannable passes the result to
 * MentionParser.applyMentions. It uses urlColor, or a fixed color resource when urlColor is 0.
 * Otherwise the parent's spannable is returned as it came.
 */
package co.evterix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;

import co.evterix.app.R;
import co.evterix.app.widget.textview.SimplePriradexTextView;

import app.data.MentionParser;

public class PriradexTextView extends SimplePriradexTextView {

    public PriradexTextView(Context context) {
        super(context);
    }

    public PriradexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriradexTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Spannable buildSpannable(CharSequence text, int emojiHeightWidth) {
        Spannable spannable = super.buildSpannable(text, emojiHeightWidth);
        if(getContext() instanceof Activity){
            int defColor = urlColor == 0 ? getResources().getColor(R.color.friend_feed_item_custom_click_string_textcolor) : urlColor;
            MentionParser.applyMentions(spannable, defColor, 0);
        }
        return spannable;
    }


}
