/*
 * Records the down x in onInterceptTouchEvent and compares each move against it; in every other
 * case it defers to SwipeRefreshLayout's own interception.
 */
package co.evterix.shoe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 手指水平移动距离超过 touchSlop + 100 像素时不拦截触摸事件的 SwipeRefreshLayout，
 * 以免与内部的横向滑动冲突。
 */
public class ShoeSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays 0, and
     * the threshold is then 100px.
     */
    public int touchSlop;

    public float downX; // 记录手指按下的位置

    public ShoeSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ShoeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts. For example, with touchSlop 24px a move of
                // 125px returns false, while 124px falls through to the super call.
                if (Math.abs(event.getX() - downX) > touchSlop + 100) {

                    return false;
                }
            // A move within the threshold falls through to this break and reaches super.
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }
}
