/*
 * A ViewPager whose swipe paging can be switched off. While canScroll is false both touch handlers
 * return false, so drags neither intercept children's touches nor turn pages, and pages change
 * only through code.
 */
package co.evterix.crew.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/*
 *  使用注意：canScroll默认为false，即为不可滑动，需要手动开启 setCanScroll(true)
 */
public class MyViewPager extends ViewPager{

    public boolean canScroll = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event onward.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
