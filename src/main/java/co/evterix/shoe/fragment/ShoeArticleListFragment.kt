/*
 * Shows a swipe-to-refresh list of articles for one shoe, whose id comes in through the fragment
 * arguments. onViewCreated reads the id, shows the spinner, requests up to 100 items and observes
 * talkItems; each result stops the spinner, replaces the list and ends load-more. Pull-to-refresh
 * repeats the same request, so there is no paging.
 */
package co.evterix.shoe.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.shoe.R
import co.evterix.shoe.adapter.ShoeArticleListAdapter
import co.evterix.shoe.mvvm.article.ShoeArticleViewModel
import co.evterix.talk.bean.TalkItemNew
import kotlinx.android.synthetic.main.article_list_fragment.*

/**
 *  装备资讯列表
 */
class ShoeArticleListFragment :
    BaseViewModelFragment<ShoeArticleViewModel>(),
    SwipeRefreshLayout.OnRefreshListener {

    // Stays 0 until onViewCreated reads the "shoe_id" argument; onRefresh reuses the value read
    // there.
    private var shoeId = 0
    private val mAdapter: ShoeArticleListAdapter by lazy {
        ShoeArticleListAdapter()
    }

    companion object {
        fun newInstance(
            shoeId: Int,
        ): ShoeArticleListFragment {
            return ShoeArticleListFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onViewCreated.
                    putInt("shoe_id", shoeId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.article_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no such key, the id becomes 0 and the request is still sent with 0.
        shoeId = arguments?.getInt("shoe_id", 0) ?: 0
        swl.isRefreshing = true
        swl.setOnRefreshListener(this)
        viewModel.loadArticleList(shoeId, 100)
        rv_article.layoutManager = LinearLayoutManager(context)
        rv_article.adapter = mAdapter
        viewModel.talkItems.observe(this, Observer<List<TalkItemNew>> {
            swl.isRefreshing = false
            // Each result replaces the whole list, and loadMoreEnd tells the adapter there are no
            // further pages.
            mAdapter.setNewData(it)
            mAdapter.loadMoreEnd()
        })
    }

    override fun onRefresh() {
        swl.isRefreshing = true
        viewModel.loadArticleList(shoeId, 100)
    }

    override fun getViewModelClass(): Class<ShoeArticleViewModel> {
        return ShoeArticleViewModel::class.java
    }

}
