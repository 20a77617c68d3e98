/*
 * A ViewPager whose swiping can be switched off. When scrollable is false, both touch handlers
 * return false, so drags are neither intercepted nor consumed. A private helper can replace
 * ViewPager's internal scroller through reflection with a DurationScroller of a given duration.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.ui.dialog2.DurationScroller;

import java.lang.reflect.Field;

/**
 * 可以控制滚动速度的ViewPager
 *
 * 并且可以设置是否可以滚动
 */
public class ScrollerViewPager extends ViewPager {

    public static final String TAG = ScrollerViewPager.class.getSimpleName();

    public DurationScroller mScroller;

    public boolean scrollable = true;

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the base interception is swallowed and treated as not
        // intercepting.
        try {
            if (scrollable) {
                return super.onInterceptTouchEvent(ev);
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture unconsumed, so no page drag starts.
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public boolean getScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * This reaches ViewPager's private mScroller field. If the field is missing or inaccessible,
     * the exceptions are ignored and the default scroller stays in place.
     */
    private void setScrollSpeedUsingRefection(int scrollSpeed) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            mScroller = new DurationScroller(getContext(),
                    new DecelerateInterpolator(1.5f));
            mScroller.setDuration(scrollSpeed);
            // Only after this assignment does the pager use the new scroller's duration for page
            // changes.
            scroller.set(this, mScroller);
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (NoSuchFieldException e) {
        }
    }

}
