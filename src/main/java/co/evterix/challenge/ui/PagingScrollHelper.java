/*
 * Uses a PagerSnapHelper for the snapping and an idle scroll listener to find the snapped item.
 * attach stores the list and must come before enablePaging, which uses it. The listener can be set
 * at any time and is read on each settle.
 */
package co.evterix.challenge.ui;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list scroll one item per swipe, like a pager, and reports the page it
 * settles on.
 */
public class PagingScrollHelper {

    public RecyclerView recyclerView;
    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    public OnPageChangeListener listener;
    /**
     * Starts at -1 so the first settle is reported, page 0 included; settling again on the same
     * page is not.
     */
    public int currentPage = -1;

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void enablePaging() {
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only a finished scroll is checked, so pages passed mid-fling are not reported.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                android.view.View snapped = snapHelper.findSnapView(view.getLayoutManager());
                if (snapped == null) {
                    return;
                }
                int page = view.getLayoutManager().getPosition(snapped);
                if (page != currentPage) {
                    currentPage = page;
                    if (listener != null) {
                        listener.onPageChange(page);
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPageChangeListener {
        void onPageChange(int page);
    }
}
