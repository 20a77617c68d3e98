/*
 * Shows one user's feeds in a swipe-to-refresh list with paged loading, an empty or network-error
 * view, and an optional header that shows the feed count. The host sets the user id before the
 * view is created. onViewCreated then builds the empty view, subscribes to the view model's feed
 * and count results, and starts a refresh. Each feed result is routed by lastFid: zero means a
 * first page, which replaces the list, and any other value means a page that is appended.
 */
package co.evterix.feed.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.host.FeedHost
import app.net.result.Result2
import app.ui.loadmore.CustomLoadMoreView
import app.util.ResourceUtils
import co.evterix.app.bean.RequestType
import co.evterix.app.fragment.BaseFeedFragment
import co.evterix.feed.R
import com.chad.library.adapter.base.BaseQuickAdapter

class UserFeedFragmentV3 : BaseFeedFragment(), SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.RequestLoadMoreListener, FeedHost {
    private var hideFeedCount = false
    /**
     * Holds the fid of the last loaded item, with 0 meaning no page is loaded yet, so it is both
     * the paging cursor and the switch between first-page and load-more handling.
     */
    private var lastFid: Long = 0
    private var userId = 0

    private var headerView: View? = null
    private var feedCountView: TextView? = null
    private lateinit var emptyView: View
    private lateinit var noFeedLayout: LinearLayout
    private lateinit var networkErrorLayout: LinearLayout
    private lateinit var retryButton: Button

    override fun getFeedId(): String {
        return "跑者个人主页"
    }

    private fun observeFeeds() {
        mFeedViewModel.feedResult.observe(viewLifecycleOwner, Observer {
            swipeLayout.isRefreshing = false
            if (it is Result2.Success) {
                // An empty first page shows the no-feed empty view instead of an empty list.
                if (lastFid == 0L) {
                    if (it.data.isNullOrEmpty()) {
                        showNoFeedView()
                    } else {
                        feedAdapter.isUseEmpty(false)
                        // The cursor is taken from the last item of the page, and the next
                        // load-more request sends it back to the view model.
                        lastFid = it.data?.lastOrNull()?.fid ?: 0
                        feedAdapter.setNewData(it.data)
                    }
                } else {
                    if (it.data.isNullOrEmpty()) {
                        // An empty later page ends paging, so the adapter stops asking for more.
                        feedAdapter.loadMoreEnd()
                    } else {
                        lastFid = it.data?.lastOrNull()?.fid ?: 0
                        feedAdapter.addData(it.data!!)
                        feedAdapter.loadMoreComplete()
                    }
                }
            } else if (it is Result2.Error) {
                // A first-page error shows the network-error layout with its retry button. A later
                // error only marks load-more as failed and keeps the loaded items.
                if (lastFid == 0L) {
                    noFeedLayout.visibility = View.GONE
                    networkErrorLayout.visibility = View.VISIBLE
                    feedAdapter.setEmptyView(emptyView)
                    showToast(it.exceptionInfo.message)
                } else {
                    feedAdapter.loadMoreFail()
                }
            }
        })
        mFeedViewModel.feedCount.observe(viewLifecycleOwner, Observer {
            if (it is Result2.Success) {
                // The header is inflated once and reused. The headerLayoutCount check below stops
                // a repeated count result, for example after a retry, from adding it a second
                // time.
                if (this.headerView == null) {
                    this.headerView =
                        LayoutInflater.from(context).inflate(R.layout.item_feed_item_feed_count, recyclerView, false)
                    feedCountView = this.headerView?.findViewById(R.id.tv_title)
                }
                if (!hideFeedCount) {
                    // Counts above 999 are shown as "999+"
                    feedCountView?.text = ResourceUtils.getString(
                        R.string.feed_all_feeds,
                        if ((it.data ?: 0) > 999) "999+" else it.data
                    )
                    if (feedAdapter.headerLayoutCount == 0) {
                        feedAdapter.addHeaderView(this.headerView)
                    }
                }
            }
        })
    }

    /**
     * Turns on the spinner and also reloads the count, and the feed request passes 0 as the
     * cursor.
     */
    private fun refreshFeeds() {
        swipeLayout.isRefreshing = true
        mFeedViewModel.getFeedCount(userId)
        mFeedViewModel.getUserFeeds(userId, 0, RequestType.REFRESH)
    }

    fun showNoFeedView() {
        noFeedLayout.visibility = View.VISIBLE
        networkErrorLayout.visibility = View.GONE
        feedAdapter.setEmptyView(emptyView)
    }

    override fun onLoadMoreRequested() {
        mFeedViewModel.getUserFeeds(userId, lastFid, RequestType.LOADMORE)
    }

    /**
     * Clearing lastFid before the request makes the result be handled as a first page that
     * replaces the list. This path does not reload the count.
     */
    override fun onRefresh() {
        lastFid = 0L
        mFeedViewModel.getUserFeeds(userId, lastFid, RequestType.REFRESH)
    }

    override fun isFeedVisible(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // emptyView and its layouts must exist before observeFeeds runs, because the first-page
        // branches use these lateinit fields.
        emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_feed_no_user_feed, recyclerView, false)
        noFeedLayout = emptyView.findViewById(R.id.layout_no_feed)
        networkErrorLayout = emptyView.findViewById(R.id.layout_network_error)
        retryButton = emptyView.findViewById(R.id.btn_retry)
        retryButton.setOnClickListener {
            refreshFeeds()
        }
        observeFeeds()
        feedAdapter.setLoadMoreView(CustomLoadMoreView())
        refreshFeeds()
    }

    fun setHideFeedCount(hideFeedCount: Boolean) {
        this.hideFeedCount = hideFeedCount
    }

    /**
     * Must be called before onViewCreated, since the first refresh sends this id.
     */
    fun setUserId(userId: Int) {
        this.userId = userId
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
