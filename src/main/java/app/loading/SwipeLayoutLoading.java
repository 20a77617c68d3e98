/*
 * Shows progress as the spinner of a SwipeRefreshLayout and also toggles the layout's enabled
 * state: each progress method enables it and starts refreshing, and cancel disables it and stops
 * refreshing. Between loads the user therefore cannot pull to refresh. Both changes are posted to
 * run on the UI thread.
 */
package app.loading;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeLayoutLoading extends BaseLoading {
    public SwipeRefreshLayout refreshLayout;

    public SwipeLayoutLoading(SwipeRefreshLayout refreshLayout) {
        super(refreshLayout.getContext());
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void showProgressText(String progressText, boolean cancelable) {
        setRefreshing(true);
    }

    @Override
    public void showProgressById(int resId, boolean cancelable) {
        setRefreshing(true);
    }

    @Override
    public void cancel() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Disabled before the spinner stops, so no pull can start in between.
                refreshLayout.setEnabled(false);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showCancelableProgressById(int resId) {
        setRefreshing(true);
    }

    /**
     * setRefreshing(false) leaves the layout enabled but not spinning, unlike cancel, which also
     * disables it.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
