// Stand-in for the maker's pull-up refresh library (com.rallaria.pullupswiperefreshlayout): PullUpSwipeRefreshLayout
// is a pull-down refresh layout that also asks its OnLoadListener for the next page when its list reaches the bottom
// (on scroll when auto loading is on, else when the user lets go after pulling up at the bottom).
package com.rallaria.pullupswiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullUpSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private final int mTouchSlop;
    private View mListView;
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;
    private boolean mLoadEnabled = true;
    private boolean mLoadAutoEnabled;
    private boolean mIsBeingDragged;
    private float mDownY;
    private float mLastY;

    public PullUpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public PullUpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The list whose bottom starts a load. */
    public void setListView(View listView) {
        mListView = listView;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public boolean isLoadEnabled() {
        return mLoadEnabled;
    }

    public void setLoadEnabled(boolean loadEnabled) {
        mLoadEnabled = loadEnabled;
    }

    public boolean isLoadAutoEnabled() {
        return mLoadAutoEnabled;
    }

    public void setLoadAutoEnabled(boolean loadAutoEnabled) {
        mLoadAutoEnabled = loadAutoEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    private boolean isBottom() {
        return mListView != null && mListView.getVisibility() == VISIBLE && !mListView.canScrollVertically(1);
    }

    private boolean canLoad() {
        return mOnLoadListener != null && mLoadEnabled && !mLoading && !isRefreshing() && isBottom();
    }

    /** Starts a load when the list is at its bottom and none is running. */
    public void load() {
        if (canLoad()) {
            mLoading = true;
            mOnLoadListener.onLoad();
        }
    }

    /** The list scrolled: with auto loading on, reaching the bottom loads the next page. */
    public void onListScrolled() {
        if (mLoadAutoEnabled) {
            load();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getY();
                // pulling down from the top of the list, to refresh
                if (!mIsBeingDragged && isEnabled() && mLastY - mDownY > mTouchSlop && !canChildScrollUp()) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // pulled up at the bottom and let go
                if (mDownY - mLastY > mTouchSlop) {
                    load();
                }
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
