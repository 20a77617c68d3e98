/*
 * Shows the home feed of shoe articles with swipe-to-refresh and paged load-more.
 * fetchShoeHomePageRecommend feeds shoeHomePageRecommend, whose observer rebuilds items: an
 * optional banner, then recommended articles, with up to two big-data articles put at positions 8
 * and 16. Later pages come from loadRecommendArticleList when the adapter asks for more. The
 * recommendArticles observer appends them, or ends load-more when a page is empty. page is shared
 * state: refresh sets it to 1, the first-page observer moves it to 2, and each non-empty page adds
 * one.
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
import co.evterix.shoe.adapter.ShoeHomeArticleListAdapter
import co.evterix.shoe.bean.RecommendArticle
import co.evterix.shoe.bean.ShoeHomePageRecommend
import co.evterix.shoe.mvvm.article.ShoeArticleViewModel
import app.ui.loadmore.CustomLoadMoreView
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.article_list_fragment.*

/**
 *  装备 - 首页资讯
 */
class ShoeHomeArticleListFragment :
    BaseViewModelFragment<ShoeArticleViewModel>(),
    BaseQuickAdapter.RequestLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    // Number of the next page to request.
    private var page = 1
    private val mAdapterHome: ShoeHomeArticleListAdapter by lazy {
        ShoeHomeArticleListAdapter()
    }
    // Holds mixed entries (a banner object and articles), hence Any. It is rebuilt on each
    // first-page result.
    private val items: MutableList<Any> = ArrayList()

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.article_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swl.isRefreshing = true
        swl.setOnRefreshListener(this)
        rv_article.layoutManager = LinearLayoutManager(context)
        rv_article.adapter = mAdapterHome
        mAdapterHome.setOnLoadMoreListener(this)
        mAdapterHome.setLoadMoreView(CustomLoadMoreView())
        // Observers are attached before the first fetch is started.
        bindObservers()
        viewModel.fetchShoeHomePageRecommend()
    }

    override fun onLoadMoreRequested() {
        // Asks for 20 items of the current page. page only advances in the recommendArticles
        // observer when a non-empty list arrives.
        viewModel.loadRecommendArticleList(page, 20)
    }

    override fun onRefresh() {
        swl.isRefreshing = true
        // 刷新后重新从第一页开始计数
        page = 1
        // Refresh goes back to the combined first-page request, whose observer clears items and
        // moves page to 2.
        viewModel.fetchShoeHomePageRecommend()
    }

    override fun getViewModelClass(): Class<ShoeArticleViewModel> {
        return ShoeArticleViewModel::class.java
    }

    private fun bindObservers() {
        /**
         *  首页资讯数据 （首次加载）
         */
        viewModel.shoeHomePageRecommend.observe(viewLifecycleOwner, Observer<ShoeHomePageRecommend> {
            swl.isRefreshing = false
            // Clearing first makes a refresh replace the list rather than duplicate it.
            items.clear()
            // page was 1 at this point, so the next load-more asks for page 2.
            page++ // 默认第一页数据，直接+1
            it.bannerInfo?.let { bannerInfo ->
                if (bannerInfo.bannerInfos != null && bannerInfo.bannerInfos.isNotEmpty()) {
                    // The banner is added only when it has entries, and then it sits at index 0.
                    items.add(bannerInfo)
                }
            }
            items.addAll(it.recommendArticles)
            // The size checks let add(index) also append at the end. Example: a banner plus 9
            // articles gives 10 items, and the first big-data article goes to index 8, making 11.
            // Since 11 < 16, no second one is inserted.
            if (items.size >= 8 && it.bigDataArticles != null && it.bigDataArticles.isNotEmpty()) {
                items.add(8, it.bigDataArticles[0])
                if (items.size >= 16 && it.bigDataArticles.size > 1) {
                    items.add(16, it.bigDataArticles[1])
                }
            }
            mAdapterHome.setNewData(items)
        })

        viewModel.recommendArticles.observe(viewLifecycleOwner, Observer<List<RecommendArticle>> {
            // A non-empty page is appended, advances page and re-enables load-more. An empty page
            // ends load-more.
            if (it.isNotEmpty()) {
                page++
                mAdapterHome.addData(it)
                mAdapterHome.loadMoreComplete()
            } else {
                mAdapterHome.loadMoreEnd()
            }
        })
    }

}
