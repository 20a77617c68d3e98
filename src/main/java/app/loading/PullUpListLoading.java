/*
 * Drives a SwipeRefreshListView during loading. Progress methods post a task that enables the
 * view's pull-up layout and starts refreshing; cancel posts one that stops refreshing and loading
 * and disables pull-up again. The pull-up layout is read by reflection from the field
 * mPullUpSwipeRefreshLayout, so pull-up control depends on that field name. Toasts and showDialog
 * come from BaseLoading.
 */
package app.loading;

import androidx.annotation.StringRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

import app.util.reflect.ReflectUtils;

public class PullUpListLoading extends BaseLoading {
    public SwipeRefreshListView refreshListView;

    public PullUpListLoading(SwipeRefreshListView refreshListView) {
        super(refreshListView.getContext());
        this.refreshListView = refreshListView;
    }

    @Override
    public void showProgressText(String progressText, boolean cancelable) {
        setRefreshingAndEnable(true);
    }

    @Override
    public void showCancelableProgressById(@StringRes int resId) {
        setRefreshingAndEnable(true);
    }

    @Override
    public void showProgressById(int resId, boolean cancelable) {
        setRefreshingAndEnable(true);
    }

    /**
     * Passing false enables pull-up but stops the spinner, leaving loading untouched, unlike
     * cancel.
     */
    public void setRefreshingAndEnable(final boolean refreshing) {
        refreshListView.post(new Runnable() {
            @Override
            public void run() {
                setPullUpEnabled(true);
                refreshListView.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void cancel() {
        // Refreshing and loading are cleared before pull-up is disabled, so the view ends idle
        // even if reflection fails.
        refreshListView.post(new Runnable() {
            @Override
            public void run() {
                refreshListView.setRefreshing(false);
                refreshListView.setLoading(false);
                setPullUpEnabled(false);
            }
        });
    }

    /**
     * A missing field, wrong type or null value raises an exception that is caught and printed, so
     * the caller's remaining steps still run.
     */
    public final void setPullUpEnabled(boolean enabled){
        try {
            SwipeRefreshLayout pullLayout = (SwipeRefreshLayout) ReflectUtils.getFieldValue(refreshListView, "mPullUpSwipeRefreshLayout");
            pullLayout.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
