/*
 * Shows a recommendation feed in a two-column staggered grid, with a banner header,
 * pull-to-refresh and paged loading. The fragment asks RecommendViewModel for the banner, the
 * first page and later pages, and renders whatever arrives on its LiveData results. From
 * FeedViewModelV2's delete and like results it only shows errors as toasts. Like and follow events
 * from LiveEventBus change the matching adapter items in place. A sticky message Feed is stored in
 * feed and put first in the next first-page result.
 */
package co.evterix.feed.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evterix.app.domain.Feed
import co.evterix.app.eventbus.LikeChangeEvent
import co.evterix.app.ui.BaseFragment
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.base.widget.PriradexSwipeLayout
import co.evterix.feed.R
import co.evterix.feed.bean.api.PriradexStar
import co.evterix.feed.mvvm.viewmodel.RecommendViewModel
import co.evterix.feed.ui.adapter.recommend.BannerItemView
import co.evterix.feed.ui.adapter.recommend.RecommendListAdapter
import co.evterix.feed.viewmodel.FeedViewModelV2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.loading.BaseLoading
import app.feed.host.FeedHost
import app.model.holder.follow.UserFollowCounts
import app.net.result.Result2
import app.ui.loadmore.CustomLoadMoreView
import app.feed.text.FeedViewHelper

/**
 * 推荐流
 */
class RecommendFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    FeedHost, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The adapter calls this once setOnLoadMoreListener(this) has been registered. The answer
     * comes back through pageResult, which appends the items or ends or fails the load-more
     * footer.
     */
    override fun onLoadMoreRequested() {
        recommendViewModel.loadMore()
    }

    override fun onPause() {
        super.onPause()
        // Reports how many items the adapter's data list holds; the banner header is not part of
        // that list.
        AnalyticsManager.Builder(
            AnalyticsProperty.VIEW_FEEDS(
                "推荐流动态",
                mAdapter.data.size
            )
        )
            .buildTrackV2("view_feeds")
        AnalyticsManager.trackStayScrreen(
            RecommendFragment::class.java.simpleName,
            stayDuration,
            ""
        )
    }

    /**
     * Returns the loading view created in onViewCreated, so calling this before the view exists
     * throws on the lateinit field. The delete-result observer cancels it on every outcome.
     */
    override fun getFeedParams(): BaseLoading? {
        return mProgressToastView
    }

    override fun getFeedId(): String = "社区推荐流"

    private lateinit var recommendViewModel: RecommendViewModel
    private lateinit var mFeedViewModel: FeedViewModelV2
    private lateinit var recycleview: RecyclerView
    private lateinit var mProgressToastView: BaseLoading

    /**
     * Holds the Feed delivered by the sticky bus message so the next first-page result can place
     * it at index 0. onRefresh clears it so a pull-to-refresh does not add it again.
     */
    private var feed: Feed? = null

    /**
     * Created lazily and kept in a field, so the same adapter instance survives view recreation
     * and is reattached to each new RecyclerView in onViewCreated.
     */
    private val mAdapter by lazy {
        RecommendListAdapter(this)
    }
    private lateinit var swipeLayout: PriradexSwipeLayout
    private lateinit var bannerItemView: BannerItemView
    /**
     * The bus subscriptions are bound to the fragment's lifecycle, not the view's. This flag stops
     * them from being registered a second time when initObservers runs again after the view is
     * recreated.
     */
    private var eventObserversAdded = false

    companion object {
        @JvmStatic
        fun newInstance(): RecommendFragment {
            return RecommendFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models are scoped to the fragment, so their results outlive destroyed views
        // and are delivered again to the new view's observers.
        recommendViewModel = ViewModelProvider(this).get(RecommendViewModel::class.java)
        mFeedViewModel = ViewModelProvider(this).get(FeedViewModelV2::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.base_feed_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onRefresh() {
        //刷新避免重复添加feed
        feed = null
        recommendViewModel.getBanner()
        recommendViewModel.getRecommendFeedList()
    }

    override fun onResume() {
        super.onResume()
        // isPageVisible becomes true on the first recommendResult, whether it is a success or an
        // error. Only resumes before that trigger an automatic load; later resumes keep the
        // current list.
        if (!isPageVisible) {
            swipeLayout.isRefreshing = true
            recommendViewModel.getBanner()
            recommendViewModel.getRecommendFeedList()
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mProgressToastView = BaseLoading(context)
        recycleview = view.findViewById(R.id.recycler_view)
        swipeLayout = view.findViewById(R.id.swipe_layout)
        bannerItemView = BannerItemView(context!!)
        // The adapter outlives the view and may still hold the previous view's banner header.
        // Clearing it lets bannerResult add the new bannerItemView, because it only adds a header
        // while the header count is zero.
        mAdapter.removeAllHeaderView()
        initObservers()
        swipeLayout.setOnRefreshListener(this)
        var staggeredGridLayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycleview.layoutManager = staggeredGridLayoutManager
        recycleview.adapter = mAdapter
        mAdapter.setLoadMoreView(CustomLoadMoreView())

        mAdapter.setOnLoadMoreListener(this)
    }


    override fun getViewModel(): FeedViewModelV2 {

        return mFeedViewModel;
    }

    fun initObservers() {
        //删除feed
        mFeedViewModel.deleteFeedResult2.observe(viewLifecycleOwner, Observer {
            mProgressToastView.cancel()
            when (it) {
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
                else -> {}
            }
        })
        //点赞与收藏
        mFeedViewModel.likeFeedRessult2.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
                else -> {}
            }
        })

        recommendViewModel.recommendResult.observe(viewLifecycleOwner, Observer {
            // Any result, success or error, stops the spinner started by onResume, onRefresh or
            // the sticky message.
            swipeLayout.isRefreshing = false
            isPageVisible = true
            when (it) {
                is Result2.Success -> {

                    // Example: if feed holds F and the page returns [A, B], the adapter receives
                    // [F, A, B]. If the data is null, nothing is prepended and the previous list
                    // stays on screen. An empty page with F still shows [F].
                    val currentFeed = feed
                    if (currentFeed != null) {
                        (it.data as MutableList<Any>?)?.add(0, currentFeed)
                    }
                    if (!it.data.isNullOrEmpty()) {
                        mAdapter.setNewData(it.data)
                    }

                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })
        recommendViewModel.bannerResult.observe(viewLifecycleOwner, Observer {

            when (it) {
                is Result2.Success -> {


                    // The header is added only once; later banner results just replace the banners
                    // inside the same view.
                    if (mAdapter.headerLayoutCount == 0) {
                        val atTop = !recycleview.canScrollVertically(-1)
                        mAdapter.addHeaderView(bannerItemView)
                        // feeds shown before it keep the top, which would leave the banner above it out of sight
                        if (atTop) recycleview.scrollToPosition(0)
                    }
                    it.data?.let {
                        bannerItemView.setBanners(it)
                    }


                }
                else -> {}
            }
        })

        recommendViewModel.pageResult.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Result2.Success -> {

                    // A null or empty page puts the footer into its end state and stops further
                    // load-more requests.
                    if (it.data.isNullOrEmpty()) {
                        mAdapter.loadMoreEnd()
                    } else {
                        mAdapter.addData(it.data!!)
                        mAdapter.loadMoreComplete()
                    }


                }
                is Result2.Error -> {

                    // Puts the footer into its failed state rather than appending anything.
                    mAdapter.loadMoreFail()
                }
            }
        })
        if (eventObserversAdded) return
        eventObserversAdded = true
        //点赞feed通知
        LiveEventBus.get("feed_like", LikeChangeEvent::class.java)
            .observe(this, Observer {
                // Matches the first Feed in the adapter data with the event's fid; other item
                // types are skipped by the type check.
                val feedByType = mAdapter.getData().find { item ->
                    item is Feed && item.fid == it.fid
                } as Feed?
                if (feedByType != null) {
                    val index = mAdapter.getData().indexOf(feedByType)
                    val headerLayoutCount = mAdapter.headerLayoutCount
                    // Adapter positions count header views before data items. Example: a feed at
                    // data index 3 with the banner header present is at position 4.
                    val pos = index + headerLayoutCount
                    if (pos > -1) {
                        // The count moves by one in the direction of the new state: up by one when
                        // liked, down by one when unliked.
                        feedByType.hasliked = if (it.isLiked) 1 else 0
                        feedByType.likestotal =
                            if (feedByType.isLiked()) feedByType.likestotal + 1 else feedByType.likestotal - 1

                        // getViewByPosition gives null when the row is not currently bound. In
                        // that case notifyItemChanged rebinds it from the already updated Feed.
                        var tvfeedlike = mAdapter.getViewByPosition(
                            pos,
                            R.id.tv_feed_like_count
                        ) as TextView?
                        var btnLike = mAdapter.getViewByPosition(pos, R.id.btn_like) as Button?
                        if (btnLike != null && tvfeedlike != null) {
                            FeedViewHelper.updateLikeState(
                                feedByType,
                                btnLike,
                                tvfeedlike
                            )
                        } else {
                            mAdapter.notifyItemChanged(pos)
                        }

                    }
                }

            })
        //关注用户通知
        LiveEventBus.get("user_follow", UserFollowCounts::class.java)
            .observe(this, Observer {

                val priradexStar = mAdapter.getData().find { item ->
                    item is PriradexStar && item.getUid() == it.getUserId()
                } as PriradexStar?

                val indexOf = mAdapter.getData().indexOf(priradexStar)
                val headerLayoutCount = mAdapter.headerLayoutCount
                val pos = indexOf + headerLayoutCount
                val tvFollow = mAdapter.getViewByPosition(pos, R.id.btn_follow) as Button?
                if (priradexStar != null) {
                    // Updating the model first means a later rebind through notifyItemChanged, or
                    // a scroll back, shows the new follow state.
                    priradexStar.setFollowStatus(it.getFollowCount())
                    if (tvFollow != null) {
                        FeedViewHelper.updateFollowButton(tvFollow, it.getFollowCount())
                    } else {
                        mAdapter.notifyItemChanged(pos)
                    }
                }

            })
        // observeSticky also delivers a Feed posted before this subscription existed. Only the
        // feed list is reloaded, not the banner, and the stored feed is prepended when that result
        // arrives.
        LiveEventBus.get("message_to_recommend", Feed::class.java)
            .observeSticky(this, Observer {
                recycleview.scrollToPosition(0)
                feed = it
                swipeLayout.isRefreshing = true
                recommendViewModel.getRecommendFeedList()
            })
    }

}
