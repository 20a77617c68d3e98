/*
 * Wraps a RelativeLayout whose children can be cut off from touch input: while the intercept flag
 * is set, every touch event is claimed by this layout instead of reaching its children.
 */
package co.evterix.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * disable touch
 */
public class DisableTouchRelativeLayout extends RelativeLayout {

    public boolean intercept;

    public DisableTouchRelativeLayout(Context context) {
        super(context);
    }

    public DisableTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true hands the gesture to this layout's own onTouchEvent; when the flag is
        // false, RelativeLayout's default decision applies.
        if (intercept) {
            return intercept;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setInterceptTouchEvent(boolean intercept) {
        this.intercept = intercept;
    }

}
