/*
 * Stretches a header view when the content is dragged down past its top, then springs the header
 * back when the finger lifts. The gesture detector sees each touch event first, and its scroll and
 * fling callbacks set verticalScroll from the dominant axis. dispatchTouchEvent reads that flag,
 * the over-scroll flag set by onOverScrolled and the resting height captured in onLayout, and
 * resizes the header through its layout params. While a pull is active, onScrollChanged keeps the
 * content pinned at the top. No stretching happens until setHeader has supplied a header.
 */
package co.evterix.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import animation.adapter.SimpleAnimatorListener;

import app.ui.listener.OnScrollChangeListener;

public class SpringScrollView extends ScrollView implements GestureDetector.OnGestureListener {

    public static final String TAG = SpringScrollView.class.getSimpleName();

    public View header;

    /**
     * Resting header height, captured in onLayout while it is still zero and a header is set; the
     * spring-back animation returns to it.
     */
    public int headerHeight;

    public int headerMaxHeight;

    /**
     * Set when the last over-scroll was clamped vertically at or above the top; a pull can only
     * start while it holds.
     */
    public boolean overScrolledTop;

    public int activePointerId;
    public float lastTouchY;
    /**
     * Holds the Y where the pull began rather than a distance, so the drag distance is the current
     * Y minus this anchor; zero means no anchor yet.
     */
    public float pullDistance;
    public float touchStartX;
    /**
     * Stays set once stretching starts, so later moves keep stretching after overScrolledTop
     * clears.
     */
    public boolean pulling;
    public app.ui.listener.OnScrollChangeListener scrollListener = null;
    public boolean verticalScroll = true;

    public GestureDetector gestureDetector;

    public SpringScrollView(Context context) {
        this(context, null);
    }

    public SpringScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);
    }

    // Damping curve: rises with x and flattens out as x approaches 2 * a
    public static double elasticCurve(double x, double a) {
        // The parabola peaks at x = a with value a / 4; for a = 800 it gives about 24.2 at x = 50
        // and 200 at x = 800.
        return -Math.pow(x, 2) / (4 * a) + x / 2;
    }

    /**
     * touchStartX is not cleared here, but the next pull still re-anchors because pullDistance
     * becomes zero.
     */
    public final void reset() {
        pullDistance = 0;
        activePointerId = -1;
        lastTouchY = 0;
        pulling = false;
    }

    /**
     * Shifts the anchor by the new pointer's offset from lastTouchY so the drag distance stays
     * continuous: with anchor 100, lastTouchY 300 and the new pointer at 340, the anchor becomes
     * 140 and 340 - 140 still gives 200.
     */
    public final void trackPull(MotionEvent ev, int pullBackIndex) {
        // Keep track of the current contact pointer
        activePointerId = ev.getPointerId(pullBackIndex);
        float y = ev.getY(ev.findPointerIndex(activePointerId));
        pullDistance += (y - lastTouchY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored; it is fed first only so onScroll and onFling update
        // verticalScroll before this move is judged.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            // The action is not masked, so this matches only when the pointer at index 1 lifts,
            // and the pull continues with index 0.
            case MotionEvent.ACTION_POINTER_2_UP:
                // Track latest body of contact
                trackPull(ev, 0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(activePointerId);

                // findPointerIndex gives -1 when the active pointer is absent from this event,
                // which blocks the pull.
                if (header != null && (isOverScrolledTop() || pulling) && pointerIndex > -1) {
                    pulling = true;

                    float y = ev.getY(pointerIndex);
                    float x = ev.getX(pointerIndex);

                    // The first qualifying move only records the anchor; resizing starts on the
                    // next move.
                    if (pullDistance == 0 || touchStartX == 0) {
                        pullDistance = y;
                        touchStartX = x;
                        break;
                    }

                    lastTouchY = y;
                    float pullTmp = y - pullDistance;
                    // The move must be vertical per the detector and travel farther in Y than in X
                    // since the anchor.
                    if (!verticalScroll || Math.abs(pullTmp) <= Math.abs(x - touchStartX)) {
                        break;
                    }

                    // With headerHeight 200 and headerMaxHeight 300 this range is 100, y0 is 800,
                    // pullAtMax is 37.5 and yn is 1000.
                    double normalizedMaxHeight = headerMaxHeight - headerHeight;

                    // need offset, since the curve values start to go down at some point
                    double y0 = normalizedMaxHeight * 8;
                    double pullAtMax = elasticCurve(normalizedMaxHeight, y0) * 0.8;
                    // elasticCurve(yn, yn) / 4 equals yn / 16, which is the range minus pullAtMax,
                    // so the header reaches headerMaxHeight exactly when the drag reaches yn plus
                    // the range (1100 in the example).
                    double yn = 16 * (normalizedMaxHeight - pullAtMax);

                    // Moves past that point are dropped, so the header stays at its last size.
                    if (pullTmp >= yn + normalizedMaxHeight) {
                        break;
                    }

                    double effectivePull;

                    // In the example a 50 px drag adds 19.4 (height 219), and a 600 px drag goes
                    // 500 into the second segment: 187.5 / 4 + 37.5 = 84.4 (height 284).
                    if (pullTmp < normalizedMaxHeight) {
                        effectivePull = elasticCurve(pullTmp, y0) * 0.8;
                    } else {
                        effectivePull = elasticCurve(pullTmp - normalizedMaxHeight, yn) / 4 + pullAtMax;
                    }

                    double newHeight = headerHeight + effectivePull;

                    // Dragging back above the anchor gives a negative pull, which clears pulling
                    // so that further stretching needs overScrolledTop again.
                    if (newHeight > headerHeight) {
                        ViewGroup.LayoutParams params = header.getLayoutParams();
                        params.height = (int) newHeight;
                        header.setLayoutParams(params);
                    } else {
                        pulling = false;
                    }
                }

                break;
            }
            // Unmasked, this matches only when the pointer at index 0 lifts, so the pull hands
            // over to index 1.
            case MotionEvent.ACTION_POINTER_UP:
                // Track latest body of contact
                trackPull(ev, 1);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Runs before the animation, so a new gesture starts cleared even while the header
                // is still springing back.
                reset();

                if (header != null) {
                    // The animator drives a bare object; only its values are used, and the update
                    // listener applies them to the header height, moving from the current height
                    // to headerHeight over 200 ms.
                    ObjectAnimator anim = ObjectAnimator.ofInt(new Object(), "h", new int[] {header.getHeight(), headerHeight});
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int i = (Integer) animation.getAnimatedValue();

                            ViewGroup.LayoutParams params = getHeader(SpringScrollView.this).getLayoutParams();
                            params.height = i;
                            getHeader(SpringScrollView.this).setLayoutParams(params);
                        }
                    });

                    anim.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            String tag = SpringScrollView.TAG;
                        }
                    });

                    anim.setDuration(200L);
                    anim.start();
                }

                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public static View getHeader(SpringScrollView view) {
        return view.header;
    }

    public boolean isOverScrolledTop() {
        return overScrolledTop;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent e, float velocityX, float velocityY) {
        // Equal velocities count as vertical, the same rule onScroll uses for distances.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            verticalScroll = false;
        } else {
            verticalScroll = true;
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerHeight == 0 && header != null) {
            headerHeight = header.getHeight();
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A clamped scroll at or above the top sets the flag; any other over-scroll clears it.
        if (clampedY && scrollY <= 0) {
            overScrolledTop = true;
        } else {
            overScrolledTop = false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            verticalScroll = false;
        } else {
            verticalScroll = true;
        }
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
        if (pulling) {
            // Scrolling by -t returns the position to 0, keeping the content still while the
            // header grows.
            scrollBy(0, -t);
        }
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setHeaderMaxHeight(int maxHeight) {
        this.headerMaxHeight = maxHeight;
    }

    public void setOnScrollListener(app.ui.listener.OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }
}
