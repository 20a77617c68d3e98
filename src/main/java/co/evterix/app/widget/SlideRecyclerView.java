/*
 * A RecyclerView whose rows can be swiped sideways to reveal a trailing action view, and which
 * wraps the caller's adapter in a HeaderViewAdapter so that footers can be added.
 * onInterceptTouchEvent records the down point, finds the touched row and closes any other open
 * row, then intercepts once a move is fast or far enough horizontally. onTouchEvent then scrolls
 * that row's content with the finger. On release it starts the Scroller to settle the row fully
 * open or closed, and computeScroll drives that animation frame by frame. The velocity tracker and
 * the sliding-row state are shared between the two touch methods.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerView extends RecyclerView {

    /**
     * Obtained lazily by recordVelocity and recycled and nulled by releaseVelocity, so it lives
     * for at most one gesture.
     */
    public VelocityTracker velocityTracker;
    /**
     * Installed in the constructor and never replaced; setAdapter and getAdapter only change or
     * read what it wraps.
     */
    public HeaderViewAdapter headerViewAdapter;
    //是否响应滑动，默认为关闭状态
    public boolean isSliding;
    //手指按下的X坐标
    public float downX;
    //手指按下的Y坐标
    public float downY;
    //上一次触摸的X坐标
    public float lastX;
    //当前侧滑的view
    public ViewGroup slidingView;
    /**
     * Animates slidingView's horizontal scroll offset; computeScroll reads it while it is running.
     */
    public Scroller scroller;
    //触发滑动的最小距离
    public int touchSlop;
    //item滑出的最大值
    public int maxScroll;
    //当前手指所在view的position
    public int slidePosition;
    /**
     * Reused by findPositionAt so that hit testing allocates no Rect per event.
     */
    public Rect hitRect;
    /**
     * When false, both touch methods defer entirely to RecyclerView.
     */
    public boolean slideEnabled = true;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);

        //处理header和footer
        headerViewAdapter = new HeaderViewAdapter(super.getAdapter());
        super.setAdapter(headerViewAdapter);
    }

    public void addFooter(View view) {
        headerViewAdapter.addFooterView(view);
    }

    public boolean removeFooter(View view) {
        return headerViewAdapter.removeFooterView(view);
    }

    @Override
    public void computeScroll() {
        // Called during drawing. While the scroller has offset left, it moves the row and
        // invalidates to schedule the next frame.
        if (scroller.computeScrollOffset()) {
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Returns the caller's own adapter rather than the wrapper, matching what was passed to
     * setAdapter.
     */
    @Override
    public Adapter getAdapter() {
        return headerViewAdapter.getWrappedAdapter();
    }

    public int getFootersCount() {
        return headerViewAdapter.getFootersCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //这个方法返回true时是拦截事件在父控件ViewGroup中执行,返回false不拦截向子View分发
        if (!slideEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Every event seen here is fed to the tracker, so the move velocity includes the down
        // point.
        recordVelocity(event);
        switch (event.getAction()) {
            //手指按下屏幕
            case MotionEvent.ACTION_DOWN:
                //如果手指按下的时候动画还在继续，则强制停止动画。
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                //记录手指按下的位置
                downX = lastX = x;
                downY = y;
                isSliding = false;
                //获取手指按下view的下标
                slidePosition = findPositionAt(x, y);
                //如果没有手指按下没有在区域中获取view则忽略
                if (slidePosition == -1) {
                    break;
                }
                //获取手指按下的view
                ViewGroup lastChild = slidingView;
                // The child index is the adapter position minus the first visible position. For
                // example, with first visible 5 and touched position 7, the child is at index 2.
                // Rows must be ViewGroups for the cast to hold.
                slidingView = (ViewGroup) getChildAt(slidePosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                //如果手指按下的View和上一个手指按下的View不相等（点击不同的view）且上一个view的位移不为初始状态（手指按下的view的滑动未重置）
                if (lastChild != null && slidingView != lastChild && lastChild.getScrollX() != 0) {
                    lastChild.scrollTo(0, 0);
                }
                //如果可滑动的view只有两个否则默认不滑动
                if (slidingView.getChildCount() == 2) {
                    //获取View滑动的最大距离
                    maxScroll = slidingView.getChildAt(1).getWidth();
                } else {
                    maxScroll = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //手指滑动
                //在x或者y方向滑动的速率
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                if (Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isSliding = true;
                    return true;
                }
                // Distance path. For example, with a slop of 8, moving 10 px sideways and 3 px
                // down intercepts.
                if (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    isSliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                //手指离开屏幕
                releaseVelocity();
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //这个方法返回true表示消费当前事件,一般是ACTION_DOWN事件返回true,后续的Move,Up事件也会被当前View捕获.返回false事件则会向上传递,父控件的onTouch方法会被调用
        if (!slideEnabled)
            return super.onTouchEvent(event);
        //如果响应了滑动事件且手指按下了某个item时直接消费事件
        if (isSliding && slidePosition != -1) {
            float x = event.getX();
            recordVelocity(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(maxScroll != -1){
                        // A leftward finger motion gives a positive move and opens the row. For
                        // example, lastX 300 and x 290 give a move of 10, taking scrollX from 50
                        // to 60.
                        float move = lastX - x;
                        // A step that would pass maxScroll or reach 0 is dropped whole rather than
                        // clamped. lastX still advances, so the next step is measured from here.
                        if (slidingView.getScrollX() + move <= maxScroll && slidingView.getScrollX() + move > 0) {
                            slidingView.scrollBy((int) move, 0);
                        }
                        lastX = x;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (maxScroll != -1) {
                        int curScroll = slidingView.getScrollX();
                        velocityTracker.computeCurrentVelocity(1000);
                        // x轴向左滑动
                        if (velocityTracker.getXVelocity() < -600) {
                            scroller.startScroll(curScroll, 0, maxScroll - curScroll, 0, Math.abs(maxScroll - curScroll));
                        } else if (velocityTracker.getXVelocity() >= 600) {
                            scroller.startScroll(curScroll, 0, -curScroll, 0, Math.abs(curScroll));
                        } else {
                            if (curScroll >= maxScroll / 2) {
                                scroller.startScroll(curScroll, 0, maxScroll - curScroll, 0, Math.abs(maxScroll - curScroll));
                            } else {
                                scroller.startScroll(curScroll, 0, -curScroll, 0, Math.abs(curScroll));
                            }
                        }
                        // Triggers the computeScroll frames that run the Scroller.
                        invalidate();
                    }
                    // Clears the gesture state so the next touch must qualify for sliding again.
                    maxScroll = -1;
                    isSliding = false;
                    slidePosition = -1;
                    releaseVelocity();
                    break;
            }
            return true;
        }
        //未处于侧滑状态时复位侧滑的item并释放速度追踪
        resetSlide();
        releaseVelocity();
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        //实际的adapter交给headerViewAdapter包装
        headerViewAdapter.setWrappedAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // A plain GridLayoutManager is replaced by a HeaderViewGridLayoutManager tied to the
        // wrapper; only its span count is carried over.
        if (layout instanceof GridLayoutManager && !(layout instanceof HeaderViewGridLayoutManager)) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            layout = new HeaderViewGridLayoutManager(
                    getContext(), gridLayoutManager.getSpanCount(), headerViewAdapter);
        }
        super.setLayoutManager(layout);
    }

    public void setSlideEnable(boolean enable) {
        this.slideEnabled = enable;
    }

    public final void recordVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Nulling after recycle makes the next recordVelocity obtain a fresh tracker.
     */
    public final void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Walks children from last to first, so the one drawn on top wins where rows overlap. The hit
     * rect is in this view's coordinates, the same as the event's. Returns first visible position
     * plus child index, or -1 when no visible child contains the point.
     */
    public int findPositionAt(int x, int y) {
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        if (hitRect == null) {
            hitRect = new Rect();
        }
        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View view = getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                view.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return firstVisiblePosition + i;
                }
            }
        }
        return -1;
    }

    /**
     * Snaps the last touched row closed without animation, and does nothing if no row has been
     * touched or it is already closed.
     */
    public void resetSlide() {
        if (slidingView != null && slidingView.getScrollX() != 0) {
            slidingView.scrollTo(0, 0);
        }
    }
}
