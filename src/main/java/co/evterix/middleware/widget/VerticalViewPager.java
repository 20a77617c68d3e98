/*
 * Makes ViewPager page vertically by mirroring each touch across the view's diagonal before
 * ViewPager handles it, so vertical drags act as horizontal ones. A page transformer then cancels
 * the horizontal slide and moves pages along Y instead. scanScrollEnabled gates both intercepting
 * and handling touches.
 */
package co.evterix.middleware.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 实现竖向滑动的ViewPager
 */

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context ) {
        super(context);
        setupTransformer();
    }

    public VerticalViewPager(Context context , AttributeSet set) {
        super(context, set);
        setupTransformer();
    }



    public final void setupTransformer() {
        //参数1，true表示反转滑动序
        this.setPageTransformer(true , new SlideTransformer());
    }

    // 按宽高比例交换触摸事件的X、Y坐标
    public final MotionEvent swapXY(MotionEvent eve) {
        // Scales each axis to the other's range. Example: in a 1080×1920 view, the point (1080, 0)
        // becomes (0, 1920).
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        float swappedX = (eve.getY() / height) * width;
        float swappedY = (eve.getX() / width ) * height;
        eve.setLocation(swappedX, swappedY);
        return eve;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent eve) {
        eve = swapXY(eve);
        boolean flag = super.onInterceptTouchEvent(eve);
        // Swapping again restores the original coordinates, because the event is changed in place
        // and is still dispatched to children.
        eve = swapXY(eve);

        return this.scanScrollEnabled && flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent eve) {
        // When disabled, every touch is reported unhandled, so it passes back to the parent.
        if (this.scanScrollEnabled ) {
            MotionEvent motion = swapXY(eve);
            final boolean bol = super.onTouchEvent(motion);
            if (bol) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void setAdapter(final PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
        // 覆盖掉过度拉伸和过度滑动效果
        post(new Runnable() {

            @Override
            public void run() {
                // Posted so it runs after the adapter has been attached.
                setOverScrollMode(OVER_SCROLL_NEVER);
            }

        });

    }


    public boolean scanScrollEnabled = true;

    public void setScanScroll(boolean scanScrollEnabled) {
        this.scanScrollEnabled = scanScrollEnabled;
    }



    public class SlideTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                view.setAlpha(0);

            } else if (position <= 1) {
                view.setAlpha(1);
                // Cancels ViewPager's horizontal offset for the page; the next lines shift the
                // page vertically by its position times its height.
                view.setTranslationX(view.getWidth() * -position);
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else {
                view.setAlpha(0);
            }
        }


    }

}
