/*
 * Adds tap-to-click support to a looping view pager. Every touch event goes to a gesture detector
 * before normal paging handling, and a completed single tap calls the stored click listener with
 * the pager itself. Swipes still reach the pager's own touch handling, so paging and clicking work
 * side by side.
 */
package co.evterix.middleware.widget.run.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evterix.app.widget.swipeback.LoopViewPager;

/**
 * 可以点击的viewpager
 */
public class MyViewPager extends LoopViewPager {
    public GestureDetector gestureDetector;
    public View.OnClickListener clickListener;

    public MyViewPager(@NonNull Context context) {
        this(context, null);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // onSingleTapUp fires only for a tap, not after a drag or fling, so swiping between pages
        // does not trigger a click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(MyViewPager.this);
                }
                return super.onSingleTapUp(e);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result is ignored; the pager's own return value decides whether the
        // gesture is consumed.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Only stores the listener; View's own click handling never receives it, so clicks come
        // solely from the detector's tap callback.
        clickListener = l;
    }


}
