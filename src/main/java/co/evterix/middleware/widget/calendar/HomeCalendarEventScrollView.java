/*
 * An inner scroll view for the day's events that coordinates with an enclosing HomeScrollView,
 * found by walking up its parents on layout. During a move, it shows the outer scrollbar only
 * while this view is at its top. On release or cancel, it turns its own nested scrolling back on
 * and asks the outer view not to intercept. When scrolling down while the outer view1 still starts
 * below the window top, it hands scrolling to the outer view.
 */
package co.evterix.middleware.widget.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.core.widget.NestedScrollView;

import co.evterix.middleware.widget.HomeScrollView;

public class HomeCalendarEventScrollView extends androidx.core.widget.NestedScrollView {

    public HomeScrollView homeScrollView;

    public HomeCalendarEventScrollView(@NonNull Context context) {
        this(context, null);
    }

    public HomeCalendarEventScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCalendarEventScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollY_X, int scrollY, int oldScrollX, int oldScrollY) {
                // A rising scrollY means the content is scrolling toward its end.
                if (oldScrollY < scrollY) {
                    if (homeScrollView != null) {
                        View homeView1 = homeScrollView.getView1();
                        if (homeView1 != null) {
                            Rect rect = new Rect();
                            homeView1.getGlobalVisibleRect(rect);
                            // Global coordinates are window-relative, so a positive top means
                            // view1 has not yet scrolled past the top of the window.
                            if (rect.top > 0) {
                                // This hand-off lasts until the next ACTION_UP or ACTION_CANCEL
                                // calls restoreParentScroll.
                                setNestedScrollingEnabled(false);
                                homeScrollView.requestDisallowInterceptTouchEvent(false);
                                System.out.println("setNestedScrollingEnabled(false);  mHomeScrollView.setNestedScrollingEnabled(true)");
                            }
                        }
                    }
                }

            }
        });
    }

    public final void restoreParentScroll() {
        if (homeScrollView != null) {

            homeScrollView.setVerticalScrollBarEnabled(true);
            homeScrollView.requestDisallowInterceptTouchEvent(true);
        }
        this.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (homeScrollView != null) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // A scrollY of 0 means this view is at its top, so the outer scrollbar is shown
                // only then.
                if (this.getScrollY() <= 0) {
                    homeScrollView.setVerticalScrollBarEnabled(true);
                } else {
                    homeScrollView.setVerticalScrollBarEnabled(false);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP | ev.getAction() == MotionEvent.ACTION_CANCEL) {
                restoreParentScroll();
            }
        }
        // The event is always passed on, so this view's own scrolling still works after the
        // bookkeeping above.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // While no HomeScrollView has been found, the search runs again on each layout. It stops
        // at ContentFrameLayout, and if no match turns up, every coordination step above is
        // skipped.
        if (homeScrollView == null) {
            ViewParent parent = this.getParent();
            while (parent != null && !(parent instanceof ContentFrameLayout)) {
                if (parent instanceof HomeScrollView) {
                    //查到父容器
                    homeScrollView = ((HomeScrollView) parent);
                    break;
                }
                parent = parent.getParent();
            }

        }
    }

}
