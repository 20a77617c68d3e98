/*
 * Shows progress as the spinner of a SwipeRefreshLayout instead of a dialog. Each progress method,
 * including showProgress and showFormattedProgress through showProgressText, turns refreshing on,
 * and cancel turns it off. Unlike SwipeLayoutLoading, it never changes the layout's enabled state.
 */
package app.loading;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PlainSwipeLayoutLoading extends BaseLoading {
    public SwipeRefreshLayout refreshLayout;

    public PlainSwipeLayoutLoading(SwipeRefreshLayout refreshLayout) {
        // BaseLoading still resolves a ProgressView from the layout's Context for toasts and
        // showDialog.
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
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showCancelableProgressById(int resId) {
        setRefreshing(true);
    }

    /**
     * View.post lets callers on any thread change the spinner; the change runs on the UI thread in
     * posted order.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
