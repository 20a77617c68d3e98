/*
 * Fragment that shows a paged feed of topics for one class. It reads classId from the arguments
 * set by newInstance. When the view is created, it asks BetClassViewModel for feeds and observes
 * the result. The lastFeedId cursor tells a first page, which replaces the list or shows an empty
 * view, from later pages, which are appended. Refresh resets the cursor, and load-more passes the
 * current cursor to the same ViewModel call.
 */
package co.evterix.bet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import app.net.result.Result2

import co.evterix.app.bean.RequestType
import co.evterix.app.domain.Feed
import co.evterix.app.fragment.BaseFeedFragment
import co.evterix.bet.R
import co.evterix.bet.viewmodel.BetClassViewModel

import com.chad.library.adapter.base.BaseQuickAdapter

class BetTopicFeedFragmentV2 : BaseFeedFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created lazily on first access and scoped to this fragment through ViewModelProvider.
     */
    val mViewModel: BetClassViewModel by lazy {
        ViewModelProvider(this).get(BetClassViewModel::class.java)
    }

    private var classId: Int = 0
    /**
     * Paging cursor: 0 means no page has loaded yet; otherwise it holds the fid of the last item
     * shown.
     */
    private var lastFeedId: Long = 0

    /**
     * Notified only when the first page comes back null or empty.
     */
    var emptyListener : BetTopicFragment.ChildListener? = null

    fun getListView(): RecyclerView {
        return recyclerView
    }

    override fun getFeedId(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Falls back to 0 when there are no arguments or the key is missing.
        classId = bundle?.getInt("classId", 0) ?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeLayout.isRefreshing = true
        mViewModel.getTopicFeeds(classId, lastFeedId, RequestType.REFRESH).observe(viewLifecycleOwner) {
            swipeLayout.isRefreshing = false

            if (it is Result2.Success) {
                // A zero cursor marks this response as the first page, so it replaces the list
                // instead of appending to it.
                if (0L == lastFeedId) {
                    if (it.data.isNullOrEmpty()) {
                        emptyListener?.onUpdate()
                        feedAdapter.setNewData(null)
                        val emptyView = LayoutInflater.from(context).inflate(R.layout.view_bet_topic_no_data, recyclerView, false)
                        feedAdapter.setEmptyView(emptyView)
                    } else {
                        // Takes the cursor from the last item of the page just received.
                        lastFeedId = it.data!!.last().fid
                        feedAdapter.setNewData(it.data)
                    }
                } else {
                    // An empty later page ends paging. A non-empty one is appended and moves the
                    // cursor forward; for example, a page ending at fid 812 makes the next request
                    // start from 812.
                    if (it.data.isNullOrEmpty()) {
                        feedAdapter.loadMoreEnd()
                    } else {
                        lastFeedId = it.data!!.last().fid
                        feedAdapter.addData(it.data!!)
                        feedAdapter.loadMoreComplete()
                    }
                }
            } else if (it is Result2.Error) {
                // A failure on the first load shows a toast, while a failure during paging marks
                // the load-more footer as failed.
                if (lastFeedId == 0L) {
                    showToast(it.exceptionInfo.message)
                } else {
                    feedAdapter.loadMoreFail()
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        mViewModel.getTopicFeeds(classId, lastFeedId, RequestType.LOADMORE)
    }

    override fun onRefresh() {
        // Resetting the cursor to 0 makes the observer treat the next result as a fresh first
        // page.
        lastFeedId = 0
        mViewModel.getTopicFeeds(classId, lastFeedId, RequestType.REFRESH)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(classId: Int): BetTopicFeedFragmentV2 {
            val bundle = Bundle()
            bundle.putInt("classId", classId)

            val fragment = BetTopicFeedFragmentV2()
            fragment.arguments = bundle
            return fragment
        }
    }
}
