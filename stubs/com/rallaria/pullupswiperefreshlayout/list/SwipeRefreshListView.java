// Stand-in for the maker's pull-up refresh library (com.rallaria.pullupswiperefreshlayout): SwipeRefreshListView is a
// PullUpSwipeRefreshLayout around a ListViewV2: pull down to refresh, reach the bottom to load more.
package com.rallaria.pullupswiperefreshlayout.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallaria.pullupswiperefreshlayout.FooterView;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;

public class SwipeRefreshListView extends FrameLayout {
    private final PullUpSwipeRefreshLayout mPullUpSwipeRefreshLayout;
    private final ListViewV2 mListView;
    private final FooterView mFooterView;
    private boolean mFooterShow;

    public SwipeRefreshListView(Context context) {
        this(context, null);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullUpSwipeRefreshLayout = new PullUpSwipeRefreshLayout(context);
        mListView = new ListViewV2(context);
        mFooterView = new FooterView(context);
        mPullUpSwipeRefreshLayout.addView(mListView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPullUpSwipeRefreshLayout.setListView(mListView);
        addView(mPullUpSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mPullUpSwipeRefreshLayout.onListScrolled();
            }
        });
    }

    public ListViewV2 getRootListView() {
        return mListView;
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

    public void setLoading(boolean loading) {
        mPullUpSwipeRefreshLayout.setLoading(loading);
    }

    public void setLoadEnabled(boolean enabled) {
        mPullUpSwipeRefreshLayout.setLoadEnabled(enabled);
    }

    public void setLoadAutoEnabled(boolean enabled) {
        mPullUpSwipeRefreshLayout.setLoadAutoEnabled(enabled);
    }

    public void setRefreshEnabled(boolean enabled) {
        mPullUpSwipeRefreshLayout.setRefreshEnabled(enabled);
    }

    public void setFooterViewShow(boolean show) {
        if (show == mFooterShow) {
            return;
        }
        mFooterShow = show;
        if (show) {
            mListView.addFooterView(mFooterView);
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }
}
