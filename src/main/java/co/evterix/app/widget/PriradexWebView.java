/*
 * WebView that turns a downward drag at the top of its content into damped pull distances for an
 * OnDragListener. onOverScrolled records whether the page is clamped at the top. While that holds
 * or a pull is under way, ACTION_MOVE measures the active pointer's distance from dragStartY,
 * damps it in two stages and reports the offset. After the first report, events stop reaching the
 * WebView until the gesture ends. A pointer-up moves the reference to the remaining pointer, and
 * ACTION_UP or ACTION_CANCEL reports release and restores normal dispatch.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class PriradexWebView extends WebView {

    public OnDragListener dragListener;
    public int maxOverScroll;
    public boolean overScrolledTop;
    /**
     * Starts true so events reach the WebView until a pull is reported.
     */
    public boolean passToSuper = true;

    public float dragStartY;
    public float lastY;
    public int activePointerId;
    public boolean dragging;


    public PriradexWebView(Context context) {
        super(context);
    }

    public PriradexWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriradexWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 抛物线阻尼：distance 越大，增量越小
    public static double dampen(double distance, double range) {
        // The result is d/2 - d²/(4r), which peaks at r/4 when d = r; with r = 800, d = 100 gives
        // 50 - 3.125 = 46.875.
        return -Math.pow(distance, 2.0) / (range * 4.0) + distance / 2.0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragListener != null) {
                    dragListener.onRelease(dragging);
                }
                passToSuper = true;
                resetDragState();
                break;

            // getAction is compared unmasked, so only these two values match: a lift of the second
            // pointer moves tracking to the first, and a lift of the first moves it to the second.
            case MotionEvent.ACTION_POINTER_2_UP:
                trackPointerMove(ev, 0);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                trackPointerMove(ev, 1);
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerIndex = ev.findPointerIndex(activePointerId);

                // 当 overScrolledTop 或者已经在下拉时处理下拉
                if (dragListener != null && (overScrolledTop || dragging) && pointerIndex > -1) {
                    dragging = true;

                    float y = ev.getY(pointerIndex);

                    // Zero marks no reference yet, so the first qualifying move only records the
                    // start and reports nothing.
                    if (dragStartY == 0) {
                        dragStartY = y;
                    } else {
                        lastY = y;
                        // With a = 100: firstRange 800, firstMax (50 - 3.125) * 0.8 = 37.5,
                        // secondRange 62.5 * 16 = 1000. A distance of 50 gives 24.21875 * 0.8 =
                        // 19.375, and 150 gives (25 - 0.625) / 4 + 37.5 = 43.59375.
                        double a = maxOverScroll;
                        double firstRange = a * 8.0;
                        double firstMax = dampen(a, firstRange) * 0.8;
                        double secondRange = (a - firstMax) * 16.0;

                        // 超过 a 之后阻尼更大，越拉动越费劲
                        double distance = y - dragStartY;
                        // Past a + secondRange (1100 in the example) nothing is reported, so the
                        // last offset stands while dragging stays true.
                        if (distance < a + secondRange) {
                            double offset;
                            if (distance < a) {
                                offset = dampen(distance, firstRange) * 0.8;
                            } else {
                                offset = dampen(distance - a, secondRange) / 4.0 + firstMax;
                            }
                            // A zero or negative offset means the pull went back to or above its
                            // start; this ends the pull, so later moves need overScrolledTop
                            // again.
                            if (offset > 0) {
                                if (dragListener != null) {
                                    dragListener.onDrag(offset);
                                    passToSuper = false;
                                }
                            } else {
                                dragging = false;
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
        // passToSuper is reset to true on UP and CANCEL before this check, so those two events
        // still reach the WebView.
        if (passToSuper) {
            return super.dispatchTouchEvent(ev);
        } else {
            return true;
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // True only when the vertical scroll was clamped at or above the top; an overscroll at the
        // bottom clears it.
        overScrolledTop = clampedY && scrollY <= 0;
    }

    public void setMaxOverScroll(int maxOverScroll) {
        this.maxOverScroll = maxOverScroll;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.dragListener = onDragListener;
    }

    public final void resetDragState() {
        dragStartY = 0;
        activePointerId = -1;
        lastY = 0;
        dragging = false;
    }

    public final void trackPointerMove(MotionEvent ev, int actionIndex) {
        activePointerId = ev.getPointerId(actionIndex);
        int pos = ev.findPointerIndex(activePointerId);
        float y = ev.getY(pos);
        // Shifts the start by the gap between the new pointer and the last tracked y, so the
        // computed distance continues without a jump.
        dragStartY += y - lastY;
    }

    public interface OnDragListener {
        void onDrag(double height);
        void onRelease(boolean isDragging);
    }
}
