/*
 * Helpers that query and tune a RecyclerView: they collect view holders, estimate the vertical
 * scroll offset, check whether the list is at its top, list view types and zero item animation
 * durations. The offset estimates assume equal row heights: they multiply one measured height by
 * the number of rows above the first visible item, then subtract where that item's bottom or top
 * sits on screen. isAtTop picks the grid or linear estimate by layout manager type.
 * getVisibleViewHolders uses getViewTypes to know which recycled pool buckets to read.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility class for RecyclerView
 */
public class RecyclerViewUtils {
    /**
     * Get all current ViewHolders attached or bound to a RecyclerView
     * <p>
     * The result also includes the ViewHolders held in the recycled view pool,
     * that is to say, the result might not be 100% accurate.
     */
    public static List<RecyclerView.ViewHolder> getVisibleViewHolders(RecyclerView recyclerView, int itemCount) {
        List<RecyclerView.ViewHolder> visibleViewHolders = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            // Returns null for positions that have no laid-out holder, and those are skipped.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                visibleViewHolders.add(holder);
            }
        }

        RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();
        // Only the view types present among the first itemCount items are checked in the pool.
        for (int viewType : getViewTypes(recyclerView.getAdapter(), itemCount)) {
            int maxScrapSize = recycledViewPool.getRecycledViewCount(viewType);
            List<RecyclerView.ViewHolder> scraps = new ArrayList<>();
            for (int i = 0; i < maxScrapSize; i++) {
                // getRecycledView removes the holder from the pool, so each one is collected here
                // and put back below to leave the pool as it was.
                RecyclerView.ViewHolder holder = recycledViewPool.getRecycledView(viewType);
                visibleViewHolders.add(holder);
                scraps.add(holder);
            }

            for (RecyclerView.ViewHolder scrapView : scraps) {
                recycledViewPool.putRecycledView(scrapView);
            }
        }

        return visibleViewHolders;
    }

    /**
     * Grid
     */
    public static int getGridScrollOffset(RecyclerView recyclerView) {
        // Casts without a check, so the layout manager must be a GridLayoutManager.
        GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int spanCount = layoutManager.getSpanCount();

        View firstView = layoutManager.findViewByPosition(firstPos);
        if (firstView == null) return 0;

        // Rows above plus the first visible row, times one row height. Example: item height 100,
        // firstPos 7, span count 3 gives row 2, so 100 * 3 = 300; with the first view's decorated
        // bottom at 40 the offset is 260.
        int desiredOffset = getItemHeight(recyclerView) * (firstPos / spanCount + 1);
        int actualOffset = desiredOffset - layoutManager.getDecoratedBottom(firstView);

        // When position 0 is fully visible the list counts as not scrolled, whatever the
        // arithmetic gave.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            actualOffset = 0;
        }
        return actualOffset;
    }

    public static int getFirstCompleteItemHeight(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        View firstCompletelyVisibleItemView = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);

        int firstCompleteItemHeight = 0;
        if (firstCompletelyVisibleItemView != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstCompletelyVisibleItemView.getLayoutParams();
            // Height includes the view's top and bottom margins; 0 is returned when no view is
            // found.
            firstCompleteItemHeight = firstCompletelyVisibleItemView.getHeight()
                    + layoutParams.topMargin + layoutParams.bottomMargin;
        }
        return firstCompleteItemHeight;
    }

    /**
     * Get height of a row(block) including its vertical margins
     */
    public static int getItemHeight(RecyclerView recyclerView) {
        View itemView;

        // Checked first because GridLayoutManager extends LinearLayoutManager.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            itemView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());

        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.findFirstCompletelyVisibleItemPosition();
            // The linear case measures the last completely visible item, while the grid case
            // measures the first.
            itemView = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());
        }
        int itemHeight = 0;
        if (itemView != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            itemHeight = itemView.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        }
        return itemHeight;
    }

    /**
     * Scroll offset of a list with a LinearLayoutManager, 0 when at the top.
     * Assumes that all items have the same height.
     */
    public static int getLinearScrollOffset(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstCompleteItemHeight = getFirstCompleteItemHeight(recyclerView);
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstPos);
        int itemHeight = getItemHeight(recyclerView);

        int actualOffset = 0;
        if (firstView != null) {
            // Example with rows of 100: scrolled by 30, firstPos is 0, the first complete item is
            // position 1 with height 100, so desired is 100 and the first view's bottom is 70,
            // giving 30.
            int desiredOffset = firstCompleteItemHeight + itemHeight * firstPos;
            actualOffset = desiredOffset - layoutManager.getDecoratedBottom(firstView);
            // Negative results, such as from rows of unequal height, are clamped to 0.
            if (actualOffset < 0) {
                actualOffset = 0;
            }
        }

        return actualOffset;
    }

    public static int getScrollOffset(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstPos);

        // Returns 0 when there is no visible item, for example in an empty
        // list.
        if (firstView == null) return 0;
        // Uses the first view's own height for every row above it. Example: height 100, firstPos
        // 3, top -20 gives 300 + 20 = 320.
        int desiredOffset = firstView.getHeight() * firstPos;
        int actualOffset = desiredOffset - firstView.getTop();

        return actualOffset;
    }

    public static boolean isGridAtTop(RecyclerView recyclerView) {
        return getGridScrollOffset(recyclerView) == 0;
    }

    public static boolean isLinearAtTop(RecyclerView recyclerView) {
        return getLinearScrollOffset(recyclerView) == 0;
    }

    /**
     * Check whether RecyclerView has scrolled to top.
     * NOTE: Compatible with Grid, but not with Staggered, be careful horizontal decorations.
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid is checked before linear because GridLayoutManager is also a LinearLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            return isGridAtTop(recyclerView);
        } else if (layoutManager instanceof LinearLayoutManager) {
            return isLinearAtTop(recyclerView);
        } else {
            //Other layout managers, e.g. StaggeredGridLayoutManager, are not supported
            return true;
        }
    }

    /**
     * Get all view types of the items using HashSet
     */
    public static List<Integer> getViewTypes(RecyclerView.Adapter adapter, int itemCount) {
        // A HashSet removes duplicates, so each type appears once and the order of the returned
        // list is not defined.
        Set<Integer> viewTypes = new HashSet<>();
        for (int i = 0; i < itemCount; i++) {
            viewTypes.add(adapter.getItemViewType(i));
        }

        return new ArrayList<>(viewTypes);
    }

    /**
     * Remove animation of items in RecyclerView
     */
    public static void disableItemAnimations(RecyclerView recyclerView) {
        // Expects an item animator to be set; all four durations become 0.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        // Change animations are also turned off when the animator is a SimpleItemAnimator.
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }
}
