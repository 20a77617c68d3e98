/*
 * Tracks which direct children of this frame are scrollable views. Whenever a finger touches down,
 * it posts a SpringViewEvent on the default EventBus that says whether any of those children is
 * scrolled to its top. onMeasure creates the four child lists once, onLayout refills them with the
 * current direct children on every layout pass, and isAtTop reads them. dispatchTouchEvent joins
 * these steps: on a down event it calls isAtTop and posts the result before normal touch dispatch
 * continues.
 */
package co.evterix.app.view.home.ui.tab3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.RecyclerViewUtils;

import co.evterix.app.eventbus.SpringViewEvent;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeRunPagerRootView extends FrameLayout {
    /**
     * The four lists stay null until the first onMeasure creates them, and onLayout refills them
     * from the direct children. isAtTop iterates over them, so it needs at least one measure pass
     * to have run first.
     */
    public List<ScrollView> scrollViews;
    public List<RecyclerView> recyclerViews;
    public List<AbsListView> absListViews;
    public List<SwipeRefreshRecyclerView> swipeRefreshViews;

    public HomeRunPagerRootView(@NonNull Context context) {
        super(context);
    }

    public HomeRunPagerRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRunPagerRootView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true as soon as any one collected child is at its top, checking scroll views first,
     * then recycler views, then list or grid views, then swipe-refresh recycler views. It returns
     * false when every collected child is scrolled down, and also when no child was collected at
     * all. For example, a frame holding a RecyclerView at its top and a ScrollView at scrollY 300
     * returns true.
     */
    public final boolean isAtTop() {
        //scrollview
        for (ScrollView scrollView : scrollViews) {
            if (scrollView.getScrollY() <= 0) {
                return true;
            }
        }

        //recycleview
        for (RecyclerView recyclerView : recyclerViews) {
            if (RecyclerViewUtils.isAtTop(recyclerView)) {
                return true;
            }
        }

        //listview or gridview
        for (AbsListView absListView : absListViews) {
            // This compares the first visible position and the top of its row, so it is true when
            // item 0 is scrolled fully into view, or the list is empty.
            if (absListView.getFirstVisiblePosition() == 0 && (absListView.getChildCount() == 0 || absListView.getChildAt(0).getTop() >= absListView.getPaddingTop())) {
                return true;
            }
        }

        //swip recylcerview
        for (SwipeRefreshRecyclerView swipeRefreshRecyclerView : swipeRefreshViews) {
            // A swipe-refresh view whose inner list is null is skipped rather than counted as
            // being at the top.
            if (swipeRefreshRecyclerView.getRootListView() != null && RecyclerViewUtils.isAtTop(swipeRefreshRecyclerView.getRootListView())) {
                return true;
            }
        }
        return false;
    }

    // 手指按下时，通知是否有子view已滑到顶部
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN posts an event, so each gesture posts once, with the state at the
        // moment the finger lands. The event is posted before the touch is handed on to the
        // children, and the result of the super call is returned unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            SpringViewEvent springViewEvent = null;
            if (isAtTop()) {
                springViewEvent = new SpringViewEvent(true);
            } else {
                springViewEvent = new SpringViewEvent(false);
            }
            EventBus.getDefault().post(springViewEvent);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every layout pass clears the lists and collects the direct children again, so each list
        // holds only the current children. Only direct children are looked at.
        scrollViews.clear();
        recyclerViews.clear();
        absListViews.clear();
        swipeRefreshViews.clear();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // The else-if chain puts each child into at most one list, testing ScrollView first;
            // children of any other type are ignored.
            if (childAt instanceof ScrollView) {
                scrollViews.add((ScrollView) childAt);
            } else if (childAt instanceof RecyclerView) {
                recyclerViews.add((RecyclerView) childAt);
            } else if (childAt instanceof AbsListView) {
                absListViews.add((AbsListView) childAt);
            } else if (childAt instanceof SwipeRefreshRecyclerView) {
                swipeRefreshViews.add((SwipeRefreshRecyclerView) childAt);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each list is created only once, so later measure passes keep the same list objects that
        // onLayout clears and refills.
        if (scrollViews == null) {
            scrollViews = new ArrayList<>();
        }
        if (recyclerViews == null) {
            recyclerViews = new ArrayList<>();
        }
        if (absListViews == null) {
            absListViews = new ArrayList<>();
        }
        if (swipeRefreshViews == null) {
            swipeRefreshViews = new ArrayList<>();
        }
    }
}
