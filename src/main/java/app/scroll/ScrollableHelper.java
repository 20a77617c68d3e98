/*
 * Reports whether the view from a ScrollableContainer is scrolled to its top, and passes fling
 * gestures on to that view. The container must be set with setScrollableContainer first. The view
 * is fetched again on every call, so the container can hand out different views over time. Only
 * AdapterView, ScrollView and RecyclerView are supported by isAtTop.
 */
package app.scroll;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BuildConfigReader;

/**
 * 判断当前是否在顶部
 */
public class ScrollableHelper {

    /**
     * Read once at construction; fling branches on it.
     */
    public int sdkVersion;
    /**
     * When this is null, isAtTop throws in debug builds, returns false in release, and fling does
     * nothing.
     */
    public ScrollableContainer scrollableContainer;

    public ScrollableHelper() {
        sdkVersion = Build.VERSION.SDK_INT;
    }

    public void setScrollableContainer(ScrollableContainer container) {
        this.scrollableContainer = container;
    }

    public boolean isAtTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            if (BuildConfigReader.isDebugMode()) {
                throw new NullPointerException("You should call ScrollableHelper.setCurrentScrollableContainer() to set ScrollableContainer.");
            }
            return false;
        }

        // Types are checked in this order. Any other view type throws in both debug and release
        // builds.
        if (scrollableView instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) scrollableView;
            return isAdapterViewAtTop(adapterView);
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            return isScrollViewAtTop(scrollView);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            return isRecyclerViewAtTop(recyclerView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    public View getScrollableView() {
        return scrollableContainer == null ? null : scrollableContainer.getScrollableView();
    }

    /**
     * RecyclerView 是否在顶部
     */
    public static boolean isRecyclerViewAtTop(RecyclerView mRecyclerView) {
        boolean result = false;
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            // A layout manager that is not a LinearLayoutManager always gives false.
            if (layoutManager instanceof LinearLayoutManager) {
                int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View firstVisibleChild = mRecyclerView.getChildAt(0);
                if (firstVisibleChild != null) {
                    // Position -1 (nothing found) is also accepted. The first child counts as at
                    // the top when its top is in [0, 30): a top of 20 gives true, 30 gives false,
                    // and a negative top (partly scrolled off) gives false.
                    if (((position == 0) || (position == -1)) && firstVisibleChild.getTop() >= 0) {
                        if (firstVisibleChild.getTop() < 30) {
                            result = true;
                        }
                    }
                } else {
                    // A RecyclerView with no children counts as at the top.
                    result = true;
                }
            }

        }
        return result;
    }

    /**
     * AdapterView 是否在顶部
     */
    public static boolean isAdapterViewAtTop(AdapterView adapterView) {
        boolean result = false;
        if (adapterView != null) {
            int position = adapterView.getFirstVisiblePosition();
            View firstView = adapterView.getChildAt(0);

            if (firstView != null) {
                // Stricter than the RecyclerView check: the top must be exactly 0.
                if (position == 0 && firstView.getTop() == 0) {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * ScrollView 是否在顶部
     */
    public static boolean isScrollViewAtTop(ScrollView scrollView) {
        if (scrollView != null) {
            // Negative values from overscroll also count as at the top.
            if (scrollView.getScrollY() <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 惯性滑动
     */
    @SuppressLint("NewApi")
    public void fling(int velocityY, int distance, int duration) {
        View scrollableView = getScrollableView();
        if (scrollableView != null) {
            if (scrollableView instanceof AbsListView) {
                final AbsListView view = (AbsListView) scrollableView;
                // From API 21 the list flings by velocity. Older versions use a smooth scroll by
                // distance over duration. distance and duration are only used in that older
                // branch.
                if (sdkVersion >= 21) {
                    view.fling(velocityY);
                } else {
                    view.smoothScrollBy(distance, duration);
                }
            } else if (scrollableView instanceof ScrollView) {
                final ScrollView view = (ScrollView) scrollableView;
                view.fling(velocityY);
            } else if (scrollableView instanceof RecyclerView) {
                final RecyclerView view = (RecyclerView) scrollableView;
                // The horizontal velocity is 0, so the fling is vertical only.
                view.fling(0, velocityY);
            }
        }
    }

    /**
     * 可以滑动的容器
     */
    public interface ScrollableContainer {
        /**
         * May return null, which isAtTop and fling treat as no view.
         */
        View getScrollableView();
    }
}
