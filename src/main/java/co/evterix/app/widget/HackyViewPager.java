/*
 * ViewPager that can be locked against paging. When locked, it neither intercepts nor handles
 * touches, so its children still receive them. When unlocked it behaves normally, except that an
 * IllegalArgumentException raised while intercepting is swallowed and treated as "do not
 * intercept".
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {
    public boolean locked = false;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked) {
            try {
                // ViewPager's interception can throw IllegalArgumentException on some multi-touch
                // sequences. Returning false lets the child keep the gesture instead of crashing.
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short-circuit means that while locked, super.onTouchEvent is never called, so the
        // pager's drag state ignores that event.
        return !locked && super.onTouchEvent(ev);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
