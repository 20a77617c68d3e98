/*
 * Drives a SwipeRefreshRecyclerView during loading. Progress methods post a task that enables its
 * pull-up layout and turns refreshing on; cancel posts one that clears refreshing and loading and
 * disables pull-up. The pull-up layout is fetched by reflection from the field
 * mPullUpSwipeRefreshLayout, so a change to that name only prints an error. Toasts and showDialog
 * fall through to BaseLoading.
 */
package app.loading;

import androidx.annotation.StringRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.util.reflect.ReflectUtils;

public class PullUpRecyclerLoading extends BaseLoading {
    public SwipeRefreshRecyclerView refreshRecyclerView;

    public PullUpRecyclerLoading(SwipeRefreshRecyclerView refreshRecyclerView) {
        super(refreshRecyclerView.getContext());
        this.refreshRecyclerView = refreshRecyclerView;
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
     * setRefreshingAndEnable(false) still enables pull-up while stopping the spinner; only cancel
     * disables it.
     */
    public void setRefreshingAndEnable(final boolean refreshing) {
        refreshRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                setPullUpEnabled(true);
                refreshRecyclerView.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void cancel() {
        // Posted so it runs on the UI thread after any show task posted earlier, in order.
        refreshRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshRecyclerView.setRefreshing(false);
                refreshRecyclerView.setLoading(false);
                setPullUpEnabled(false);
            }
        });
    }

    /**
     * Any failure, including a ClassCastException or null field value, is caught and printed,
     * leaving the pull-up state unchanged.
     */
    public final void setPullUpEnabled(boolean enabled){
        try {
            SwipeRefreshLayout pullLayout = (SwipeRefreshLayout) ReflectUtils.getFieldValue(refreshRecyclerView, "mPullUpSwipeRefreshLayout");
            pullLayout.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
