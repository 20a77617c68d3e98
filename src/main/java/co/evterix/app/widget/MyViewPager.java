/*
 * A ViewPager whose own swiping is off unless canScroll is set, so pages change only
 * programmatically by default. On page 0 it negotiates with its parent: a leftward, mostly
 * horizontal move asks the parent not to intercept, while a mostly vertical move releases it. On
 * any other page it always asks the parent not to intercept.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
        initTouchSlop();
    }


    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public final void initTouchSlop() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        pagingTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    /**
     * With the default false, both interception and touch handling return false.
     */
    public boolean canScroll = false;
    public float lastX,lastY;
    public int pagingTouchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(getCurrentItem() == 0) {
            float x = ev.getX();
            float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    float xDiff = Math.abs(x - lastX);
                    float yDiff = Math.abs(y - lastY);
                    // Deltas are taken against the previous event. The move must go left (x
                    // decreasing) and its horizontal change must exceed twice the vertical: dx 10,
                    // dy 4 gives 5 > 4, which qualifies.
                    if(xDiff > 0 && x - lastX < 0 && xDiff * 0.5f > yDiff) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if(yDiff > pagingTouchSlop && xDiff < pagingTouchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }

            // Updated on every event at page 0, including ACTION_DOWN, so the first move is
            // compared with the down point.
            lastX = x;
            lastY = y;
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
}
