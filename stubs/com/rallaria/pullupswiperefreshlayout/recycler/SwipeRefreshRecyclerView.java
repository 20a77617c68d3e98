// Stand-in for the maker's pull-up refresh library (com.rallaria.pullupswiperefreshlayout): SwipeRefreshRecyclerView
// is a PullUpSwipeRefreshLayout around a ListRecyclerView: pull down to refresh, reach the bottom to load more.
package com.rallaria.pullupswiperefreshlayout.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;

public class SwipeRefreshRecyclerView extends FrameLayout {
    private final PullUpSwipeRefreshLayout mPullUpSwipeRefreshLayout;
    private final ListRecyclerView mListRecyclerView;

    public SwipeRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPullUpSwipeRefreshLayout = new PullUpSwipeRefreshLayout(context);
        mListRecyclerView = new ListRecyclerView(context);
        mPullUpSwipeRefreshLayout.addView(mListRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPullUpSwipeRefreshLayout.setListView(mListRecyclerView);
        addView(mPullUpSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mPullUpSwipeRefreshLayout.onListScrolled();
            }
        });
    }

    public ListRecyclerView getRootListView() {
        return mListRecyclerView;
    }

    public PullUpSwipeRefreshLayout getPullUpSwipeRefreshLayout() {
        return mPullUpSwipeRefreshLayout;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPullUpSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadListener(PullUpSwipeRefreshLayout.OnLoadListener listener) {
        mPullUpSwipeRefreshLayout.setOnLoadListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPullUpSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return mPullUpSwipeRefreshLayout.isRefreshing();
    }

    public void setRefreshEnabled(boolean enabled) {
        mPullUpSwipeRefreshLayout.setRefreshEnabled(enabled);
    }

    public void setLoading(boolean loading) {
        mPullUpSwipeRefreshLayout.setLoading(loading);
    }

    public boolean isLoading() {
        return mPullUpSwipeRefreshLayout.isLoading();
    }

    public void setLoadEnabled(boolean enabled) {
        mPullUpSwipeRefreshLayout.setLoadEnabled(enabled);
    }

    public void setLoadAutoEnabled(boolean enabled) {
        mPullUpSwipeRefreshLayout.setLoadAutoEnabled(enabled);
    }

    public void setFooterViewShow(boolean show) {
        mListRecyclerView.setFooterViewShow(show);
    }
}
