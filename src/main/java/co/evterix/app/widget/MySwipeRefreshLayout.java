/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it turns horizontal, so horizontally
 * scrolling children keep it. It also defers setRefreshing(true) until the first measure, when it
 * applies the pending value once.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public float downY;
    public float downX;
    public boolean dragging;
    /**
     * The one-argument constructor leaves this at 0, so there any horizontal move larger than the
     * vertical one counts.
     */
    public int touchSlop;

    public boolean measured = false;
    public boolean pendingRefreshing = false;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public MySwipeRefreshLayout(Context context) {
        super(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is judged horizontal, every later move passes through untouched
                // until the next ACTION_DOWN.
                if (dragging) {
                    return false;
                }
                float eventY = ev.getY();
                float xDiff = Math.abs(ev.getX() - downX);
                float yDiff = Math.abs(eventY - downY);
                // Distances are measured from the down point: with a 24 px slop, moving 30 px
                // across and 10 px down marks the gesture horizontal.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    dragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only on the first measure, applying a refresh state requested before layout.
        if (!measured) {
            measured = true;
            if (pendingRefreshing) {
                super.setRefreshing(true);
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Before the first measure the request is only recorded.
        if (!measured) {
            pendingRefreshing = refreshing;
        } else {
            super.setRefreshing(refreshing);
        }

        // Turning refresh off always clears the pending request, even after measuring.
        if (!refreshing) {
            pendingRefreshing = false;
        }
    }
}
