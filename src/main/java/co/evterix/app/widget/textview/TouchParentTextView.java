/*
 * Hands each touch that the text view lets through to its parent view's onTouchEvent.
 */
package co.evterix.app.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchParentTextView extends SimplePriradexTextView {
    public TouchParentTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isTouchPassThrough(MotionEvent event) {
        View parent = (View) getParent();
        if (parent != null) {
            parent.onTouchEvent(event);
        }
        // Returns true even when there is no parent, so every event is treated as passed through.
        return true;
    }

    public TouchParentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchParentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



}
