/*
 * Wraps an activity's content view so that a rightward drag slides the content out and, once it is
 * fully off screen, finishes the activity with no exit animation. A ViewDragHelper carries the
 * gesture: the intercept and touch handlers feed it events, its callback records the offset in
 * contentLeft and scrollPercent, and computeScroll drives its settle animations. The layout places
 * the content at contentLeft so that a relayout keeps the dragged offset. attachToActivity must
 * run before any touch handling, because both touch handlers do nothing while contentView is null.
 */
package co.evterix.app.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps an activity's content so that dragging it to the right finishes the activity. The drag
 * starts at the left edge, or anywhere when all-area scrolling is on, and only while it stays
 * within the vertical drag angle.
 */
public class SwipeBackLayout extends FrameLayout {
    /** Past this fraction of the width a released drag finishes the activity. */
    private static final float SCROLL_THRESHOLD = 0.3f;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollPercent(float scrollPercent);

        void onScrollOverThreshold();
    }

    public Activity activity;
    public View contentView;
    /**
     * Created in the constructor with only left-edge tracking, so a drag begins only from the left
     * edge unless the all-area path captures the view directly.
     */
    public final ViewDragHelper dragHelper;
    public boolean enableGesture = true;
    public boolean allAreaCanScroll = false;
    /** tan of the largest angle from the horizontal a drag may take */
    public double dragVerticalAngle = Double.MAX_VALUE;
    public float scrollPercent;
    /**
     * Current horizontal offset of the content, written on every drag step; onLayout reads it so a
     * relayout during a drag does not snap the content back to 0.
     */
    public int contentLeft;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setAllAreaCanScroll(boolean allAreaCanScroll) {
        this.allAreaCanScroll = allAreaCanScroll;
    }

    public void setDragVerticalAngle(double tan) {
        dragVerticalAngle = tan;
    }

    /**
     * Moves the activity's content (the decor view's child) into this layout and puts this
     * layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Whatever is child 0 of the decor at call time is moved into this layout.
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * Slides the content out to the right; the activity finishes when it is gone.
     */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        // Only starts the animation; computeScroll advances it frame by frame, and reaching the
        // full width triggers finish in onViewPositionChanged.
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - downX);
            float dy = Math.abs(event.getY() - downY);
            // The drag is refused when its slope exceeds the set tangent. Example with tan 1 (45
            // degrees): dx 10 and dy 12 give 1.2 > 1, so the gesture is not intercepted.
            if (dx > 0 && dy / dx > dragVerticalAngle) {
                return false;
            }
            // With all-area scrolling, any rightward move past the touch slop captures the content
            // directly; captureChildView bypasses tryCaptureView, so the left-edge rule does not
            // apply here.
            if (allAreaCanScroll && event.getX() > downX && dx > dragHelper.getTouchSlop()) {
                dragHelper.captureChildView(contentView, event.getPointerId(0));
            }
        }
        try {
            // Also intercepts while already dragging, so a capture made just above takes over the
            // gesture at once. An IllegalArgumentException from the helper ends in no
            // interception.
            return dragHelper.shouldInterceptTouchEvent(event) || dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each true result means the settle animation has more frames, so another frame is
        // requested until it stops.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            // Uses the stored drag offset instead of the parent's bounds; top is always 0 and
            // padding is ignored.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Normal captures need the pointer to have touched the left edge.
            return child == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its own width, so it can move only rightwards and
            // never further than fully off screen.
            return Math.min(child.getWidth(), Math.max(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // Example: width 1000 and left 250 give 0.25; at left 1000 the value is 1 and the
            // activity finishes.
            scrollPercent = Math.abs((float) left / changedView.getWidth());
            invalidate();
            // The isFinishing check keeps finish from running twice when later position callbacks
            // still report full width.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling finishes, as does a slow release past 30 percent. Example: width
            // 1000, released at 350 with xvel 0 gives 0.35 > 0.3, so the content settles at 1000;
            // at 200 it returns to 0.
            int left = xvel > 0 || scrollPercent > SCROLL_THRESHOLD ? releasedChild.getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
