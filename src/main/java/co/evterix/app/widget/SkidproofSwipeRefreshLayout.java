/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns mainly horizontal, so a
 * horizontally scrolling child keeps the rest of the touch stream. The down event records the
 * start point and clears the flag. Each move compares distances against the touch slop. Once the
 * flag is set it holds until up or cancel, and every other case is left to the normal refresh
 * handling.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向滑动距离超过 touchSlop 且大于纵向距离时不拦截事件，交给子控件处理
 */
public class SkidproofSwipeRefreshLayout extends SwipeRefreshLayout {
    public float startX, startY;
    public int touchSlop;
    public boolean isDragging;

    public SkidproofSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SkidproofSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture has been judged horizontal, the distance check is skipped and
                // interception stays off until the finger lifts.
                if (isDragging) {
                    return false;
                }
                float endY = ev.getY();
                float distanceX = Math.abs(ev.getX() - startX);
                float distanceY = Math.abs(endY - startY);
                // Example with a slop of 8: dx 12 and dy 5 hands the gesture to the child. dx 6
                // falls through to the superclass, which may still start a pull-to-refresh.
                if (distanceX > touchSlop && distanceX > distanceY) {
                    isDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
