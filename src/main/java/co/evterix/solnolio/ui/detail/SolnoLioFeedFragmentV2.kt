/*
 * Shows a paged feed for one domain id, which newInstance stores in the fragment arguments. The
 * ViewModel is created in onCreate. onViewCreated reads the id, observes feedListResult and starts
 * the first refresh. lastFid is the paging cursor: while it is 0 the observer treats a result as
 * the first page and replaces the list, and otherwise it appends the result.
 */
package co.evterix.solnolio.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.net.result.Result2
import co.evterix.app.bean.RequestType
import co.evterix.app.fragment.BaseFeedFragment
import co.evterix.solnolio.R
import co.evterix.solnolio.viewmodel.SolnolioViewModel

class SolnoLioFeedFragmentV2 : BaseFeedFragment() {

    /**
     * 0 means no page has been shown yet. It stays 0 after an empty or failed first page, so the
     * next result still counts as a first page.
     */
    private var lastFid = 0L
    /**
     * Falls back to an empty string when the argument is missing.
     */
    var domainId = ""

    private lateinit var solnolioViewModel: SolnolioViewModel

    override fun getFeedId(): String {
        return "跑步路线详情页"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(domainId: String): SolnoLioFeedFragmentV2 {
            val args = Bundle()
            args.putString("domainId", domainId)
            val fragment = SolnoLioFeedFragmentV2()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, and it must exist before onViewCreated subscribes to it.
        solnolioViewModel = ViewModelProvider(this).get(SolnolioViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        domainId = arguments?.getString("domainId")?:""
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        solnolioViewModel.feedListResult.observe(viewLifecycleOwner, Observer { result ->
            swipeLayout.isRefreshing = false
            if (result is Result2.Success) {
                // Example: after a refresh lastFid is 0, and a page whose last fid is 120 replaces
                // the list and sets lastFid to 120. The next load-more sends 120 and appends its
                // result.
                if (lastFid == 0L) {
                    if (!result.data.isNullOrEmpty()) {
                        // The next load-more uses the fid of this page's last item as its cursor.
                        lastFid = result.data!!.last().fid
                        feedAdapter.setNewData(result.data)
                    } else {
                        //超跑地图空数据
                        feedAdapter.emptyView = LayoutInflater.from(context).inflate(R.layout.view_solnolio_feed_empty, recyclerView, false)
                    }
                } else {
                    if (!result.data.isNullOrEmpty()) {
                        lastFid = result.data!!.last().fid
                        feedAdapter.addData(result.data!!)
                        feedAdapter.loadMoreComplete()
                    } else {
                        feedAdapter.loadMoreEnd()
                    }
                }
            } else if (result is Result2.Error) {
                // A failed first page only shows a toast. A failed later page marks load-more as
                // failed and leaves lastFid unchanged.
                if (lastFid == 0L) {
                    showToast(result.exceptionInfo.message)
                } else {
                    feedAdapter.loadMoreFail()
                }
            }
        })
        // The spinner is turned on by hand for the first request, and the observer turns it off on
        // any result.
        swipeLayout.isRefreshing = true
        solnolioViewModel.getFeedList(domainId, lastFid, RequestType.REFRESH)
    }

    override fun onLoadMoreRequested() {
        solnolioViewModel.getFeedList(domainId, lastFid, RequestType.LOADMORE)
    }

    override fun onRefresh() {
        // Resetting the cursor makes the observer replace the list instead of appending to it.
        lastFid = 0L
        solnolioViewModel.getFeedList(domainId, lastFid, RequestType.REFRESH)
    }
}
