/*
 * An AppCompat edit text that, from any of its three constructors, attaches a MentionTextWatcher
 * built with the application context and this view, except in the layout editor preview, where it
 * adds nothing.
 */
package co.evterix.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.feed.span.MentionTextWatcher;

public class FeedEditText extends androidx.appcompat.widget.AppCompatEditText {

    public FeedEditText(Context context) {
        super(context);
        setupTextWatcher();
    }

    public FeedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    public FeedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTextWatcher();
    }

    public final void setupTextWatcher() {
        if (isInEditMode()) {
            return;
        }

        Context context = getContext();
        addTextChangedListener(new MentionTextWatcher(context.getApplicationContext(), this));
    }



    /**
     * Adds nothing to the default key handling; every key event goes straight to
     * AppCompatEditText.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
