/*
 * Shows recommended users: refreshData asks the view model for page 0, and the observers set up in
 * loadInitialData stop the refresh spinner and replace the adapter's data with each result, or
 * clear it when the request fails.
 */
package co.evterix.user.ui.friend

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evterix.user.R

class RecommendRunnerFragment : BaseDiscoverRunnerFragment() {

    override fun refreshData() {
        // While the adapter reports a load-more in progress, a refresh is ignored and the spinner
        // is left as it is.
        if (!mAdapter.isLoadingMore) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
            // Page 0 restarts from the first page, and the observer's setNewData replaces rather
            // than appends.
            mDiscoverRunnerViewModel.loadRecommend(0)
        }
    }

    override fun loadInitialData() {
        mDiscoverRunnerViewModel.recommendLiveData.observe(this, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
            mAdapter.emptyView = emptyView
            mAdapter.setNewData(it)
            mAdapter.notifyDataSetChanged()
        })

        mDiscoverRunnerViewModel.recommendLiveData.errorLiveData.observe(this, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
            mAdapter.emptyView = emptyView
            mAdapter.setNewData(null)
        })
    }

    override fun getEmptyTipText() = "咦，没有推荐用户"
}
