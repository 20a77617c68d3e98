/*
 * Shows progress as the spinner of a SwipeRefreshRecyclerView; each progress method posts
 * refreshing on. cancel posts refreshing off and also clears the view's loading flag. Unlike
 * PullUpRecyclerLoading it touches neither pull-up nor the enabled state, and it does no
 * reflection.
 */
package app.loading;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class SwipeRecyclerLoading extends BaseLoading {
    public SwipeRefreshRecyclerView refreshRecyclerView;

    public SwipeRecyclerLoading(SwipeRefreshRecyclerView refreshRecyclerView) {
        super(refreshRecyclerView.getContext());
        this.refreshRecyclerView = refreshRecyclerView;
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
        refreshRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoading(false);
            }
        });
    }

    @Override
    public void showCancelableProgressById(int resId) {
        setRefreshing(true);
    }

    /**
     * Changes only the refreshing flag, so setRefreshing(false) leaves loading as it was, while
     * cancel clears both.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshRecyclerView.setRefreshing(refreshing);
            }
        });
    }
}
