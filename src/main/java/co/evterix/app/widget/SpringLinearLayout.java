/*
 * A LinearLayout that stretches a header view while the user drags vertically, then springs it
 * back on release. While attached, it listens on EventBus for SpringViewEvent to learn whether the
 * content is at its top. Once a vertical drag passes the touch slop, interception takes the
 * gesture, always if no event has arrived yet, otherwise only for a downward drag at the top.
 * onTouchEvent then grows the header along a damped curve and, on up or cancel, animates it back
 * to the height captured at first layout. Listener hooks are called along the way.
 */
package co.evterix.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.evterix.app.eventbus.SpringViewEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpringLinearLayout extends LinearLayout {

    public int headerHeight;             // headerView 初始高度
    public float downY;                  // MotionEvent.ACTION_DOWN
    public float downX;                  // MotionEvent.ACTION_DOWN
    public int maxHeaderHeight;          // 最大高度
    public View headerView;
    public int activePointerId;          // 跟踪用于判断的手指
    public boolean eventReceived;        // 已经收到事件回调，需要根据事件回调结果来判断是否拦截
    public boolean isTop = true;         // 是否处于最上方
    public int touchSlop;                // 移动的最小距离
    public HeaderListener listener = null;    // 头部容器的listener
    /**
     * Makes onReachMax fire at most once per gesture; cleared on each down.
     */
    public boolean reachedMax;
    /**
     * Y of the active pointer at the last move, used by updatePointer to keep the height
     * continuous.
     */
    public float lastMoveY;

    public SpringLinearLayout(Context context) {
        this(context, null);
    }

    public SpringLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface HeaderListener {

        void onTouchDown();

        void onHeightChange(double height);

        void onReachMax();

        void onEventUp(int height);

        void onAnimationFinished();
    }

    public void setOnTouchEventUp(HeaderListener listener) {
        this.listener = listener;
    }

    public void setHeader(View headerView) {
        this.headerView = headerView;
    }

    public void setHeaderMaxHeight(int maxHeaderHeight) {
        this.maxHeaderHeight = maxHeaderHeight;
     }

    /**
     * Requires the header to be set and its initial height captured by onLayout.
     */
    public void restoreHeaderHeight() {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = headerHeight;
        headerView.setLayoutParams(params);
    }

    /**
     * Delivered on the main thread. The flag it sets is cleared by resetTouch at the end of each
     * gesture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SpringViewEvent event) {
        this.isTop = event.isTop;
        eventReceived = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means events reach this view only while it is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reachedMax = false;
                activePointerId = event.getPointerId(0);//得到手指id
                downX = x;
                downY = y;
                if (null != listener) listener.onTouchDown();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = x - downX;
                float moveY = y - downY;
                // 需要Y轴移动距离大于X轴移动距离
                if (Math.abs(moveX) < Math.abs(moveY) && Math.abs(moveY) > touchSlop) {
                    // 如果已经收到事件回调，则根据事件回调结果来判断是否拦截
                    if (!eventReceived || (moveY > 0 && isTop)) return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Captured once. If the header still measures 0, later layouts retry.
        if (headerHeight == 0 && headerView != null) headerHeight = headerView.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down lets later moves reach this method when no child takes the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveHeader(event);
                break;
            // getAction is compared unmasked, so this matches only when the pointer at index 0
            // lifts; tracking moves to index 1.
            case MotionEvent.ACTION_POINTER_UP:
                //非触摸手指抬起，更新最后落下手指
                updatePointer(event, 1);
                break;
            // Unmasked match against the second-pointer-down constant, so it fires only when a
            // pointer goes down at index 1, and tracking stays on index 0.
            case MotionEvent.ACTION_POINTER_2_DOWN:
                //记录触摸的手指
                updatePointer(event, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                if (headerView != null) {
                    // The listener sees the stretched height before the spring-back animation
                    // starts.
                    if (null != listener) listener.onEventUp(headerView.getHeight());
                    animateHeaderBack();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public final void moveHeader(MotionEvent event) {
        // After resetTouch the id is -1, so the index is -1 and stray moves are ignored.
        int pointerIndex = event.findPointerIndex(activePointerId);
        if (headerView != null && pointerIndex > -1) {
            float y = event.getY(pointerIndex);
            float x = event.getX(pointerIndex);
            lastMoveY = y;
            float moveY = y - downY;
            float moveX = x - downX;
            // 需要Y轴移动距离大于X轴移动距离
            if (Math.abs(moveY) > Math.abs(moveX)) {

                // Example with header 100 and max 300: the direct range is 200 and
                // fullVolumeHeight is 1600. A 100 px drag gives 48.4 × 0.8 + 100 = 138.75. A 400
                // px drag uses the slower second curve, giving 23.75 + 75 + 100 = 198.75. Drags at
                // or above 2200 pin the height at 300. Upward drags produce less than 100 and are
                // skipped below.
                double directHeight = maxHeaderHeight - headerHeight;
                double fullVolumeHeight = 4 * directHeight * 2;
                double v = 0.8;
                double helfVolumeHeight = directHeight + (directHeight - dampen(directHeight, fullVolumeHeight) * v) * 16;
                double dampingHeight = 0;
                if (moveY < helfVolumeHeight) {
                    if (moveY < directHeight) dampingHeight = dampen(moveY, fullVolumeHeight) * v;
                    else {
                        dampingHeight = dampen(moveY - directHeight, (directHeight - dampen(directHeight, fullVolumeHeight) * v) * 16) / 4
                                + dampen(directHeight, fullVolumeHeight) * v;
                    }
                    dampingHeight += headerHeight;
                } else dampingHeight = maxHeaderHeight;

                // 如果实际需要的高度大于初始的Header高度则需要设置Header随手指移动而实时变大
                if (dampingHeight > headerHeight) {
                    // 高度达到最大高度的3/4时只通知一次
                    if (dampingHeight >= maxHeaderHeight / 4 * 3 && !reachedMax) {
                        if (null != listener) listener.onReachMax();
                        reachedMax = true;
                    }
                    if (null != listener) listener.onHeightChange(dampingHeight);
                    ViewGroup.LayoutParams params = headerView.getLayoutParams();
                    params.height = (int) dampingHeight;
                    headerView.setLayoutParams(params);
                }
            }
        }
    }

    public final void animateHeaderBack() {
        // The throwaway target only carries the animator. Each frame's height from the current
        // height to headerHeight is applied in the update listener over 200 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofInt(new Object(), "h", new int[]{headerView.getHeight(), headerHeight});
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int mHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                lp.height = mHeight;
                headerView.setLayoutParams(lp);
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != listener) listener.onAnimationFinished();
                // Sets the exact initial height after the last frame.
                restoreHeaderHeight();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimator.setDuration(200);
        mAnimator.start();
    }

    /**
     * A parabola with slope 1/2 at 0 that flattens to its peak of max/4 at x = max. For example,
     * dampen(200, 1600) = 100 − 6.25 = 93.75.
     */
    public static double dampen(double x, double max) {
        return -Math.pow(x, 2) / (4 * max) + x / 2;
    }

    public final void resetTouch() {
        // Until a new bus event arrives, the next gesture intercepts any vertical drag. A pointer
        // id of -1 makes moveHeader ignore moves.
        eventReceived = false;
        downY = 0f;
        activePointerId = -1;
        lastMoveY = 0;
        downX = 0;
    }

    /**
     * 更新当前触摸的手指
     */
    public final void updatePointer(MotionEvent event, int newActionIndex) {
        activePointerId = event.getPointerId(newActionIndex);
        float lastActiveY = event.getY(event.findPointerIndex(activePointerId));
        //切换手指后平移起点，避免高度跳变
        downY += lastActiveY - lastMoveY;
    }
}
