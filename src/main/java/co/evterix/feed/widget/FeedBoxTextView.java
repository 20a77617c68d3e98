/*
 * A FeedTextView that offers every touch event to its parent's onTouchEvent first, then handles it
 * itself and returns its own result.
 */
package co.evterix.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FeedBoxTextView extends FeedTextView {

    public FeedBoxTextView(Context context) {
        super(context);
    }

    public FeedBoxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBoxTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        if (parent != null) {
            // The parent's return value is ignored, so the parent sees the gesture as well but
            // cannot consume it away from this view.
            parent.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
