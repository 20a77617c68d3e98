/*
 * Relative layout that watches every touch passing through it and turns a long horizontal or
 * vertical drag into one swipe callback per gesture. dispatchTouchEvent resets its totals on
 * ACTION_DOWN and adds absolute per-step distances on each ACTION_MOVE. When one axis is the
 * larger and passes 300 pixels, it calls the matching listener, sends a cancel copy to the
 * children and swallows the rest of the gesture. The horizontal checks need scrollLeftListener and
 * the vertical checks need scrollUpListener; disScroll passes everything straight through.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LeftRightGestureRelativeLayout extends RelativeLayout {

    public float lastX;
    public float lastY;
    /**
     * Path lengths along each axis since ACTION_DOWN, summed from absolute steps, so
     * back-and-forth motion still makes them grow.
     */
    public float totalDx;
    public float totalDy;
    /**
     * Set once a swipe callback fires; from then until the next ACTION_DOWN every event returns
     * true without reaching the children.
     */
    public boolean gestureFired;
    public OnScrollLeftFinishListener scrollLeftListener;
    public OnScrollUpFinishListener scrollUpListener;
    public boolean disScroll = false;//为 true 时不处理手势
    public void setDisScroll(boolean disScroll) {
        this.disScroll = disScroll;
    }

    public LeftRightGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LeftRightGestureRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This early return also skips updating the tracking fields.
        if (disScroll) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gestureFired = false;//每次按下时重置这个变量
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                // Direction comes from this single step, but the threshold uses the whole path.
                // For example, x steps of +200 then +150 with 20 in y give totalDx 350 > 300 with
                // curX > lastX, so onSwipeRight fires on the second move.
                if (curX > lastX && totalDx > totalDy && totalDx > 300 && !gestureFired) {
                    if (scrollLeftListener != null) {
                        lastX = curX;
                        lastY = curY;
                        scrollLeftListener.onSwipeRight();
                        gestureFired = true;
                        cancelChildren(ev);
                        // A fired swipe consumes this event and every later event of the gesture,
                        // so children get a cancel and never see them.
                        return true;
                    }
                }
                if (curX < lastX && totalDx > totalDy && totalDx > 300 && !gestureFired) {
                    if (scrollLeftListener != null) {
                        lastX = curX;
                        lastY = curY;
                        scrollLeftListener.onSwipeLeft();
                        gestureFired = true;
                        cancelChildren(ev);
                        return true;
                    }
                }
                // Each branch needs its own axis to be strictly larger, and only one direction per
                // axis can hold, so at most one branch matches a move; with a null listener the
                // move just falls through.
                if (curY > lastY && totalDy > totalDx && totalDy > 300 && !gestureFired) {
                    if (scrollUpListener != null) {
                        lastX = curX;
                        lastY = curY;
                        scrollUpListener.onSwipeDown();
                        gestureFired = true;
                        cancelChildren(ev);
                        return true;
                    }
                }
                if (curY < lastY && totalDy > totalDx && totalDy > 300 && !gestureFired) {
                    if (scrollUpListener != null) {
                        lastX = curX;
                        lastY = curY;
                        scrollUpListener.onSwipeUp();
                        gestureFired = true;
                        cancelChildren(ev);
                        return true;
                    }
                }
                // Reached only when no swipe fired, so each step is measured from the previous
                // move event.
                lastX = curX;
                lastY = curY;
                break;

            default:
                break;
        }
        // gestureFired stays true through ACTION_UP of a fired gesture, so that up event is
        // swallowed as well.
        if (!gestureFired) {
            return super.dispatchTouchEvent(ev);
        } else {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    public void setOnScrollLeftFinishListener(OnScrollLeftFinishListener listener) {
        this.scrollLeftListener = listener;
    }


    public void setOnScrollUpFinishListener(OnScrollUpFinishListener listener) {
        this.scrollUpListener = listener;
    }

    private void cancelChildren(MotionEvent ev) {
        // The cancel copies the current event so its coordinates match. It goes through the base
        // dispatch so children drop the touch they were tracking, and the copy is recycled
        // afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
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
