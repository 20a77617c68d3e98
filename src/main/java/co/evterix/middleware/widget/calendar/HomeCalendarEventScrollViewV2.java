/*
 * A NestedScrollView that shares vertical drags with the nearest enclosing HomeScrollView.
 * onLayout finds that parent once. During a drag, dispatchTouchEvent flips allowParentScroll, and
 * setAllowParentScroll turns that flag into the parent's intercept flag and this view's
 * nested-scrolling flag. On release it either lets the parent settle through handleActionUp, or,
 * when this view flings while the parent is blocked, turns off the parent's fling and polls
 * scrollY until it stops, then resets. allowParentScroll and scrollSubscription are shared by the
 * touch, fling and detach paths.
 */
package co.evterix.middleware.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.core.widget.NestedScrollView;

import co.evterix.middleware.widget.HomeScrollView;

import rx.android.schedulers.AndroidSchedulers;

import app.rx.SafeSubscriber;
import app.util.BuildConfigReader;
import middleware.ui.gesture.GestureTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 与外层HomeScrollView协调触摸与滚动事件的NestedScrollView
 */
public class HomeCalendarEventScrollViewV2 extends NestedScrollView {
    /**
     * Stays null until onLayout finds an enclosing HomeScrollView; while null, each call on it
     * below is guarded and skipped.
     */
    public HomeScrollView homeScrollView;
    public List<OnScrollChangeListener> scrollListeners = new ArrayList<>();

    /**
     * Polls the scroll position after this view flings; cancelled on the next ACTION_DOWN, on
     * detach, and before a new poll starts.
     */
    public Subscription scrollSubscription;

    /**
     * Receives every dispatched event first; its wasFlung result picks the ACTION_UP branch.
     */
    public GestureTracker gestureHelper;

    /**
     * Lets ACTION_MOVE log only once per gesture; cleared on ACTION_UP.
     */
    public Set<String> loggedTags = new HashSet<String>();

    /**
     * True lets the HomeScrollView intercept the drag, false keeps it in this view; changed only
     * through setAllowParentScroll.
     */
    public boolean allowParentScroll = true;

    public HomeCalendarEventScrollViewV2(@NonNull Context context) {
        this(context, null);
    }

    public HomeCalendarEventScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCalendarEventScrollViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureHelper = new GestureTracker(context);
    }

    @SuppressLint("RestrictedApi")
    public boolean isAtTop() {
        return computeVerticalScrollOffset() == 0;
    }

    //日志输出已关闭，只保留调试模式检查
    public final void log(String msg) {
        BuildConfigReader.isDebugMode();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        //通知滚动监听器
        for (OnScrollChangeListener listener : scrollListeners) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //获取外层最近的HomeScrollView
        if (homeScrollView == null) {
            ViewParent viewParent = getParent();
            // Walks up no further than the ContentFrameLayout and takes the first HomeScrollView
            // found; the null check above means later layouts skip the walk once one is found.
            while (viewParent != null && !(viewParent instanceof ContentFrameLayout)) {
                if (viewParent instanceof HomeScrollView) {
                    homeScrollView = (HomeScrollView) viewParent;
                    break;
                }
                viewParent = viewParent.getParent();
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);

        if (getOnFocusChangeListener() != null) {
            // Runs after NestedScrollView has moved focus: child is reported as losing focus and
            // focused as gaining it.
            getOnFocusChangeListener().onFocusChange(child, false);
            getOnFocusChangeListener().onFocusChange(focused, true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the fling poll so its main-thread ticks no longer read scroll position or call the
        // parent after this view leaves the window.
        if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
            scrollSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                log("onTouchEvent() ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                log("onTouchEvent() ACTION_UP");
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureHelper.onTouch(ev);

        // Read before super.dispatchTouchEvent, so it is the position before this event scrolls
        // anything.
        final int scrollY = getScrollY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                log("dispatchTouchEvent ACTION_DOWN");
                // A new touch ends any fling poll and restores the defaults: the parent may
                // intercept and may fling.
                if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
                    scrollSubscription.unsubscribe();
                }
                resetScrollState();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!loggedTags.contains("log")) {
                    log("dispatchTouchEvent() ACTION_MOVE");
                    loggedTags.add("log");
                }
                if (homeScrollView != null) {
                    //根据homeScrollView.getView1Top()和自身scrollY决定由父View还是自身滑动
                    int _view1Top = homeScrollView.getView1Top();
                    // Branch order matters: while the parent is blocked, only a positive
                    // getView1Top hands the drag back to it; while it is allowed, any inner offset
                    // takes the drag over. Example: parent allowed and scrollY at 120 gives
                    // setAllowParentScroll(false).
                    if (!allowParentScroll && _view1Top > 0){
                        log("!isAllowParentScroll && _view1Top > 0 && scrollY >= 0，优先父View滑动");
                        log("setAllowParentScroll(true)");
                        setAllowParentScroll(true);
                    } else if (allowParentScroll && scrollY > 0) {
                        log("setAllowParentScroll(false)");
                        setAllowParentScroll(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                log("dispatchTouchEvent() ACTION_UP" +
                        ", " + (gestureHelper.wasFlung() ? "isFling=true" : "") +
                        ", scrollY=" + scrollY);
                loggedTags.clear();

                // A plain release (parent allowed, or no fling) lets the parent settle with
                // handleActionUp when it was allowed or its view1Top is positive, then resets. A
                // fling while the parent is blocked goes to the else branch.
                if (allowParentScroll || !gestureHelper.wasFlung()) {
                    if (homeScrollView != null) {
                        int _view1Top = homeScrollView.getView1Top();
                        log("mHomeScrollView.getView1Top()=" + _view1Top);

                        if (homeScrollView != null && (allowParentScroll || _view1Top > 0)) {
                            homeScrollView.handleActionUp();
                        }

                        resetScrollState();
                    }
                } else {
                    //自身fling期间禁止外层HomeScrollView的fling
                    if (homeScrollView != null) {
                        homeScrollView.setFlingEnabled(false);
                    }
                    log("mHomeScrollView.setFlingEnabled(false)");
                    //定时检查滚动位置，位置不再变化时视为fling结束
                    if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
                        scrollSubscription.unsubscribe();
                    }
                    // The first tick comes after 100 ms, then one every 50 ms, on the main thread;
                    // lastScrollY starts at the release position. Example: release at 400, then
                    // reads of 520, 560, 560 end the poll on the third tick and call
                    // onFlingStopped.
                    scrollSubscription = Observable.interval(100, 50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new SafeSubscriber<Long>() {
                        int lastScrollY = getScrollY();

                        @Override
                        public void onNext(Long aLong) {
                            int scrollY = getScrollY();
                            if (lastScrollY == scrollY) {
                                scrollSubscription.unsubscribe();

                                onFlingStopped();
                            }
                            lastScrollY = scrollY;
                        }
                    });
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Restores parent scrolling and fling before handleActionUp, so the parent settles with fling
     * enabled again.
     */
    public final void onFlingEnd() {
        log("onFingEnd");
        resetScrollState();

        if (homeScrollView != null) {
            homeScrollView.handleActionUp();
        }
    }

    //fling停止滑动时调用
    private void onFlingStopped() {
        onFlingEnd();
    }

    /**
     * The flag is stored even without a HomeScrollView; the parent's disallow-intercept flag is
     * set to the inverse of allow, and this view's nested scrolling is set equal to it.
     */
    private void setAllowParentScroll(boolean allow) {
        allowParentScroll = allow;
        if (homeScrollView != null) {
            if (allow) {
                homeScrollView.requestDisallowInterceptTouchEvent(false);
                setNestedScrollingEnabled(true);
            } else {
                homeScrollView.requestDisallowInterceptTouchEvent(true);
                setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * Undoes what a drag or fling changed; runs on ACTION_DOWN, on a plain release and at fling
     * end.
     */
    public final void resetScrollState() {
        if (homeScrollView != null) {
            homeScrollView.setFlingEnabled(true);
        }

        setAllowParentScroll(true);
    }
}
