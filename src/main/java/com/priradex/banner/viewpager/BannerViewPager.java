/*
 * setScrollDuration has to be called after construction and affects animated page changes that
 * come after it. userInputEnabled is read on every touch event, so it can be switched at any time.
 */
package com.priradex.banner.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The banner's pager: page changes run for a fixed duration (BannerScroller), touch input can be
 * switched off, and scrollNextPage() moves one page on, wrapping to the first at the end.
 */
public class BannerViewPager extends ViewPager {

    public boolean userInputEnabled = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses reflection to swap ViewPager's private mScroller for a BannerScroller built with the
     * given duration. If the swap fails, the stack trace is printed and the old scroller stays.
     */
    public void setScrollDuration(int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new BannerScroller(getContext(), new DecelerateInterpolator(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollNextPage() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // From the last page it jumps to page 0 without animation; for 3 looping items that means
        // from 2999 back to 0.
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When input is off, super is never called, so the pager ignores swipes while its pages
        // still get their own touches and clicks.
        return userInputEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return userInputEnabled && super.onTouchEvent(ev);
    }
}
