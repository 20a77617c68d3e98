// Stand-in for the maker's pull-up refresh library (com.rallaria.pullupswiperefreshlayout): ListRecyclerView is the
// RecyclerView inside a SwipeRefreshRecyclerView, taking a ListRecyclerViewAdapter and showing its footer row on demand.
package com.rallaria.pullupswiperefreshlayout.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ListRecyclerView extends RecyclerView {
    private boolean mFooterShow;
    private View mEmptyView;

    public ListRecyclerView(Context context) {
        this(context, null);
    }

    public ListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setRecyclerAdapter(ListRecyclerViewAdapter adapter) {
        if (adapter != null) {
            adapter.setFooterViewShow(mFooterShow);
        }
        setAdapter(adapter);
    }

    public void setFooterViewShow(boolean show) {
        mFooterShow = show;
        if (getAdapter() instanceof ListRecyclerViewAdapter) {
            ((ListRecyclerViewAdapter) getAdapter()).setFooterViewShow(show);
        }
    }

    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        updateEmptyView();
    }

    /** A view (already in the layout) shown instead of the list while the list has no items. */
    public void setListEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    public void removeEmptyView() {
        if (mEmptyView != null && mEmptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
        }
        mEmptyView = null;
        setVisibility(VISIBLE);
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getListItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    public int getListItemCount() {
        Adapter adapter = getAdapter();
        if (adapter instanceof ListRecyclerViewAdapter) {
            return ((ListRecyclerViewAdapter) adapter).getListCount();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getListLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return NO_POSITION;
    }
}
