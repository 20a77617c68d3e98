/*
 * Watches the touch events passing through this layout and reports at most one swipe per gesture
 * (right, left, down or up) to listeners, cancelling the children's touch handling when a swipe
 * fires. dispatchTouchEvent resets its tracking on ACTION_DOWN and sums absolute per-move
 * distances on ACTION_MOVE. Once a swipe fires, it swallows the rest of that gesture. setDisScroll
 * turns detection off entirely.
 */
package co.evterix.advert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LeftRightGestureRelativeLayout extends RelativeLayout {

    public LeftRightGestureRelativeLayout(Context context) {
        super(context);
    }

    public LeftRightGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollLeftFinishListener scrollLeftListener;
    public OnScrollUpFinishListener scrollUpListener;
    public boolean disScroll = false;
    /**
     * Set when a swipe has fired for the current gesture. It blocks further callbacks and stops
     * events from reaching children until the next ACTION_DOWN clears it.
     */
    public boolean gestureHandled;
    public float lastX;
    public float lastY;
    /**
     * Total travel on each axis since ACTION_DOWN, summed as absolute steps, so back-and-forth
     * motion still makes it grow.
     */
    public float accumDx;
    public float accumDy;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        return super.onTouchEvent(event);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disScroll) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gestureHandled = false;
                accumDx = accumDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                accumDx += Math.abs(curX - lastX);
                accumDy += Math.abs(curY - lastY);

                // A swipe fires when one axis has travelled more than 300 pixels in total and more
                // than the other axis. The direction comes only from the sign of the latest step.
                // Example: X steps of 120, 100 and 90 with little vertical motion give accumDx 310
                // on the third move, so onSwipeRight fires. Horizontal checks run first and need
                // scrollLeftListener; vertical checks need scrollUpListener.
                if (curX > lastX && accumDx > accumDy && accumDx > 300 && scrollLeftListener != null && !gestureHandled) {
                    lastX = curX;
                    lastY = curY;
                    scrollLeftListener.onSwipeRight();
                    gestureHandled = true;
                    cancelChildren(ev);
                    return true;
                }

                if (curX < lastX && accumDx > accumDy && accumDx > 300 && scrollLeftListener != null && !gestureHandled) {
                    lastX = curX;
                    lastY = curY;
                    scrollLeftListener.onSwipeLeft();
                    gestureHandled = true;
                    cancelChildren(ev);
                    return true;
                }

                if (curY > lastY && accumDy > accumDx && accumDy > 300 && scrollUpListener != null && !gestureHandled) {
                    lastX = curX;
                    lastY = curY;
                    scrollUpListener.onSwipeDown();
                    gestureHandled = true;
                    cancelChildren(ev);
                    return true;
                }

                if (curY < lastY && accumDy > accumDx && accumDy > 300 && scrollUpListener != null && !gestureHandled) {
                    lastX = curX;
                    lastY = curY;
                    scrollUpListener.onSwipeUp();
                    gestureHandled = true;
                    cancelChildren(ev);
                    return true;
                }

                lastX = curX;
                lastY = curY;
                break;
        }

        // After a swipe this returns true without calling super, so children receive nothing more
        // from that gesture.
        return gestureHandled || super.dispatchTouchEvent(ev);
    }

    private void cancelChildren(MotionEvent ev) {
        // A copy of the event marked ACTION_CANCEL goes through normal dispatch so children drop
        // any press or scroll they started. The copy is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    public void setDisScroll(boolean disScroll) {
        this.disScroll = disScroll;
    }

    public void setOnScrollLeftFinishListener(OnScrollLeftFinishListener listener) {
        this.scrollLeftListener = listener;
    }

    public void setOnScrollUpFinishListener(OnScrollUpFinishListener listener) {
        this.scrollUpListener = listener;
    }

    public interface OnScrollLeftFinishListener {

        void onSwipeRight();

        void onSwipeLeft();

    }

    public interface OnScrollUpFinishListener {

        void onSwipeDown();

        void onSwipeUp();

    }


}
