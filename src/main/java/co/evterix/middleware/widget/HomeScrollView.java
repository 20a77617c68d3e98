/*
 * Turns a vertical scroll container with two stacked children into a two-page switch: page 0 is
 * scrolled to the top, and page 1 (calendar open) is scrolled by the first child's height. A touch
 * down records where the first child's bottom sits on screen. On release, either the gesture
 * detector's fling handler or handleActionUp picks a page through openCalendar or settle. Those
 * two post their work to run after the current event and record pageState. Each page change
 * notifies the PageChangeListener and posts a PageCountHolder event on the default EventBus.
 */
package co.evterix.middleware.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import app.util.BuildConfigReader;
import app.run.model.PageCountHolder;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.calendar.CalendarState;

import org.greenrobot.eventbus.EventBus;

public class HomeScrollView extends NestedScrollView {

    public View firstView;
    public View secondView;
    public ViewGroup container;
    // 已判定为上下滑动后不再拦截
    public boolean intercepting;
    /**
     * Touch-down coordinates; they are reset on every ACTION_DOWN and compared with later MOVE and
     * UP events.
     */
    public float downX;
    public float downY;

    /**
     * Fed every event from dispatchTouchEvent, so a fast vertical fling is seen even when a child
     * consumes the touch.
     */
    public GestureDetector gestureDetector;
    public CalendarState calendarState;  // 记录当前日历状态
    // 一次完整的手势开始和结束一定得记录
    public boolean moving,
            flingEnabled = true,
            flung
    ;

    public int downBottom, // 按下时第一个View的底部位置
                touchSlop,
                pageState // 用来判断页面状态是否改变后发送页面状态
            ;

    /**
     * Optional; when it is null, page changes are only posted on the EventBus.
     */
    public PageChangeListener pageChangeListener;

    public HomeScrollView(Context context) {
        this(context, null);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // System touch slop in pixels; movement below it counts as a tap, not a drag.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // When flinging is disabled, this returns false so release falls through to the
                // position-based choice in handleActionUp.
                if (!flingEnabled){
                    return false;
                }


                // Only a mainly vertical fling faster than 200 px/s picks a page; for example,
                // velocities (50, -900) open the calendar. Setting flung makes handleActionUp skip
                // its own choice for this gesture.
                if(Math.abs(velocityY) > Math.abs(velocityX) && Math.abs(velocityY) > 200) {
                    flung = true;
                    logEvent("fling()");
                    if(velocityY > 0 ) // 向下滑动
                    {
                        settle(true);
                        return true;
                    }
                    // 向上滑动
                    EventBus.getDefault().post(new PageCountHolder(1));
                    openCalendar();
                    // trackPage runs before openCalendar's posted runnable updates pageState, so
                    // it still sees the page the gesture started on.
                    trackPage(1);
                    return true;
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });


    }

    public void setState(CalendarState calendarState) {
        this.calendarState = calendarState;
    }

    public View getView0() {
        return firstView;
    }

    public View getView1() {
        return secondView;
    }

    /**
     * The result is the visible top in window coordinates, or -1 before a second child has been
     * found.
     */
    public int getView1Top() {

        if (secondView == null) {
            return -1;
        }

        Rect globalRect = new Rect();
        secondView.getGlobalVisibleRect(globalRect);
        return globalRect.top;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Needs one ViewGroup child that holds at least two children; otherwise firstView stays
        // null and the first touch-down fails when it reads firstView's bounds.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            container = (ViewGroup) getChildAt(0);

            if (container.getChildCount() >= 2) {
                firstView = container.getChildAt(0);
                secondView = container.getChildAt(1);
            }
        }

    }

    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }

    /**
     * Posted so the scroll starts after the current touch event has finished. The scroll target is
     * firstView's height, which moves the first child fully out of view.
     */
    public void openCalendar() {
        post(new Runnable() {
            @Override
            public void run() {
                fling(firstView.getHeight());
                smoothScrollTo(0, firstView.getHeight());
                if (pageChangeListener != null){
                    pageChangeListener.onPageChanged(1);
                }
                pageState = 1;
                EventBus.getDefault().post(new PageCountHolder(pageState));// 发送状态改变
            }
        });

    }

    /**
     * With refresh true and the calendar state CLOSE, this opens the calendar instead of returning
     * to the top; with false, it always scrolls back to 0.
     */
    public void settle(boolean refresh) {

        post(new Runnable() {
            @Override
            public void run() {
                if(refresh && CalendarState.CLOSE == getState(HomeScrollView.this)) {
                    openCalendar();
                    return;
                }

                fling(0);
                smoothScrollTo(0, 0);
                if (pageChangeListener != null){
                    pageChangeListener.onPageChanged(0);
                }
                pageState = 0;
                EventBus.getDefault().post(new PageCountHolder(pageState));// 发送状态改变
            }
        });


    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        final int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                intercepting = false;
                break;

            // After a vertical drag passes the slop, the view returns false for the rest of the
            // gesture and skips the parent check. Any other movement is left to NestedScrollView's
            // own intercept decision.
            case MotionEvent.ACTION_MOVE:
                if(intercepting) {
                    return false; // 不拦截
                }
                float offsetX = Math.abs(e.getX() - downX);
                float offsetY = Math.abs(e.getY() - downY);
                if(offsetY > touchSlop && offsetY > offsetX) {
                    intercepting = true; // 上下滑动拦截拦截
                    return false;
                }
                //  这里就是左右滑动的情况，暂时不处理
                logEvent("onTouchEvent() ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                logEvent("onTouchEvent() ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                logEvent("onTouchEvent() ACTION_UP");
                break;
            default:

                break;
        }
        return super.onInterceptTouchEvent(e);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {

        final int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                logEvent("onTouchEvent() ACTION_MOVE");
                break;
            case MotionEvent.ACTION_UP:
                logEvent("onTouchEvent() ACTION_UP");
                // 其他事件交给super处理
                float offsetXFinal = Math.abs(e.getX() - downX);
                float offsetYFinal = Math.abs(e.getY() - downY);
                // A release that moved mostly sideways by more than the slop returns false without
                // snapping. Example: a drag of 40 px across and 10 px down.
                if(offsetXFinal > offsetYFinal && offsetXFinal > touchSlop) {
                    logEvent("dispatchTouchEvent  左右滑动不拦截");
                    return false;
                }

                handleActionUp();
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                logEvent("dispatchTouchEvent() ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                moving = false;
                logEvent("dispatchTouchEvent() ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moving) {
                    moving = true;
                    logEvent("dispatchTouchEvent() ACTION_MOVE");
                }
                break;
            default:
                break;
        }

        // downBottom is the reference that handleActionUp compares against. flung is cleared here
        // so that a fling from an earlier gesture cannot block this one.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录按下时第一个View的底部位置
            final Rect mainRect = new Rect();
            firstView.getGlobalVisibleRect(mainRect);
            downBottom = mainRect.bottom;
            flung = false;
        }
        this.gestureDetector.onTouchEvent(ev);


        return super.dispatchTouchEvent(ev);

    }

    /**
     * Snaps by how much of the first child remains visible. Example with a 500 px tall child that
     * started at bottom 500: lifting at 380 is upward and below 400 (80%), so it opens. Lifting at
     * 450 settles instead. When the bottom did not shrink, a bottom above 100 (one fifth) settles,
     * and a bottom of 80 opens.
     */
    public boolean handleActionUp() {
        if(flung) {
            return false;
        }

        final String Event = "performActionUp() ACTION_UP";
        logEvent(Event);

        // 对上下滚动的支持
        Rect mainRect = new Rect();
        firstView.getGlobalVisibleRect(mainRect);

        int diff = mainRect.bottom; // 看看距离屏幕顶部还有多少

        if(diff < downBottom) { // 上滑动造成高度变小
            if(diff < firstView.getHeight() * 0.8f) {
                openCalendar();
                trackPage(1);
            } else {
                settle(true);
            }
        } else { // 下滑造成高度变大
            if(diff > firstView.getHeight() / 5f) {
                settle(true);
            } else {
                openCalendar();
            }
        }

        return false;
    }

    public final void logEvent(String event) {
        if (BuildConfigReader.isDebugMode()){
        }

    }

    /**
     * Static accessor used inside posted runnables; the state comes only from setState and is null
     * until that is called.
     */
    public static CalendarState getState(HomeScrollView homeScrollView) {
        return homeScrollView.calendarState;
    }

    public void setOnPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public interface PageChangeListener{
        void onPageChanged(int page);
    }

    public final void trackPage(int nowPage){

        // Only the move from page 0 to page 1 is tracked; repeated opens while already on page 1
        // send nothing.
        if (pageState == 0 && nowPage == 1){
            new AnalyticsManager.Builder<>().buildTrack("首页-上滑页面进入日历");
        }

    }
}
