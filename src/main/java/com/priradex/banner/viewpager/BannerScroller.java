/*
 * Makes every scroll started through either startScroll overload run for one fixed duration given
 * at construction, discarding any duration the caller passes.
 */
package com.priradex.banner.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that always uses a fixed duration, ignoring the requested one.
 */
public class BannerScroller extends Scroller {
    /**
     * Duration in milliseconds applied to each scroll; it is public, so changing it affects
     * scrolls started afterwards.
     */
    public int mDuration;

    public BannerScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is dropped in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

}
