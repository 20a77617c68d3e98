/*
 * Pages shoe-brand feeds into the base feed list 15 at a time, using the fid of the last shown
 * item as the cursor for the next page. The first load in onViewCreated and pull-to-refresh send
 * cursor 0 as REFRESH, and load-more sends the stored cursor. One observer handles every result,
 * and whether lastFeedId is 0 tells it to replace the list or append to it.
 */
package co.evterix.topic.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import co.evterix.app.bean.RequestType
import co.evterix.app.fragment.BaseFeedFragment

import com.chad.library.adapter.base.BaseQuickAdapter

import app.net.result.Result2

class ShoeBrandFeedFragmentV2 : BaseFeedFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 0 means no page is shown yet; after each non-empty page it holds that page's last fid.
     */
    private var lastFeedId : Long = 0L

    override fun onLoadMoreRequested() {
        mFeedViewModel.getShoeBrandFeeds(lastFeedId, 15, RequestType.LOADMORE)
    }

    override fun onRefresh() {
        // Resetting to 0 makes the observer treat the response as a first page.
        lastFeedId = 0
        mFeedViewModel.getShoeBrandFeeds(lastFeedId, 15, RequestType.REFRESH)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mFeedViewModel.shoeBrandFeedsResult.observe(viewLifecycleOwner, Observer {
            swipeLayout.isRefreshing = false
            when (it) {
                is Result2.Success -> {
                    if (lastFeedId == 0L) {
                        val feeds = it.data
                        // An empty first page only shows a toast, leaving lastFeedId at 0 and any
                        // earlier list items in place.
                        if (feeds.isNullOrEmpty()) {
                            showToast("暂无动态")
                        } else {
                            lastFeedId = feeds.last().fid
                            feedAdapter.setNewData(feeds)
                        }
                    } else {
                        val feeds = it.data
                        if (feeds.isNullOrEmpty()) {
                            // An empty later page marks the end, so the adapter stops asking for
                            // more.
                            feedAdapter.loadMoreEnd()
                        } else {
                            lastFeedId = feeds.last().fid
                            feedAdapter.addData(feeds)
                            feedAdapter.loadMoreComplete()
                        }
                    }
                }
                is Result2.Error -> {
                    // A first-page error shows the message from exceptionInfo; a later-page error
                    // marks the load-more as failed.
                    if (lastFeedId == 0L) {
                        val (_, msg) = it.exceptionInfo
                        showToast(msg)
                    } else {
                        feedAdapter.loadMoreFail()
                    }
                }
            }
        })

        // The spinner is set by hand for the first load, and the observer clears it on any result.
        swipeLayout.isRefreshing = true
        mFeedViewModel.getShoeBrandFeeds(lastFeedId, 15, RequestType.REFRESH)
    }

    override fun getFeedId() = "鞋库动态列表"
}
