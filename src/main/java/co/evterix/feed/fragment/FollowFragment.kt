/*
 * Shows a paged feed of posts from followed users and falls back to a header plus a
 * recommended-user list when a refresh returns nothing. onViewCreated registers the observers
 * first and then starts the first refresh. observeLiveData sends each Success or Error result to
 * one of three places: it replaces the feed, appends to it, or shows the recommendation list.
 * lastFeedId carries the paging cursor between onRefresh and onLoadMoreRequested. A follow-status
 * event keeps the follow buttons in sync, both in the in-feed recommendation row and in the
 * fallback list.
 */
package co.evterix.feed.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.Observer
import co.evterix.app.bean.RequestType
import co.evterix.app.fragment.BaseFeedFragment
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.feed.R
import co.evterix.feed.bean.api.PriradexStar
import co.evterix.feed.bean.feed.item.PriradexStarsFeed
import co.evterix.feed.ui.FeedPublishStatusView
import co.evterix.feed.ui.adapter.PriradexStarAdapter
import co.evterix.feed.ui.adapter.follow.RecommendUserItemProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import app.feed.host.FeedHost
import app.model.holder.follow.UserFollowCounts
import app.net.result.Result2
import app.ui.loadmore.CustomLoadMoreView
import feed.comment.cache.PublishFeedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 社区关注流
 */
class FollowFragment : BaseFeedFragment(), FeedHost {

    /**
     * Created lazily, on the first empty refresh or the first follow event.
     */
    val priradexStarAdapter by lazy { PriradexStarAdapter() }
    /**
     * Recommended users, used both as the in-feed card and as the empty-state list; it may be
     * null.
     */
    var priradexStars: List<PriradexStar>? = null
    /**
     * Paging cursor, taken from the fid of the first item of each non-empty page; 0 asks for the
     * top of the feed.
     */
    var lastFeedId = 0L

    fun observeLiveData() {
        // Bound to viewLifecycleOwner, so the observer detaches when the view is destroyed.
        mFeedViewModel.followFeedsLiveData.observe(viewLifecycleOwner, Observer { result ->
            swipeLayout.isRefreshing = false
            when (result) {
                is Result2.Success -> {
                    when (result.requestType) {
                        RequestType.REFRESH -> {
                            if (!result.data.isNullOrEmpty()) {
                                lastFeedId = result.data!!.first().fid
                                // The list may be showing priradexStarAdapter after an empty
                                // refresh, so a non-empty result switches it back to the feed
                                // adapter.
                                recyclerView.adapter = feedAdapter

                                val list = result.data!!.toMutableList()
                                // With more than five posts, the recommendation card goes at index
                                // 5. For example, 8 posts become a 9-item list with the card
                                // between the fifth and sixth posts; with 5 or fewer posts, no
                                // card is added.
                                if (list.size > 5) {
                                    list.add(5, PriradexStarsFeed(priradexStars))
                                }
                                feedAdapter.setNewData(list)
                            } else {
                                //没有关注用户
                                //显示没有关注公告和推荐的用户列表
                                showPriradexStars()
                            }
                        }
                        else -> {
                            // An empty load-more page marks the end of the data, so the footer
                            // stops asking for more.
                            if (result.data.isNullOrEmpty()) {
                                feedAdapter.loadMoreEnd()
                            } else {
                                lastFeedId = result.data!!.first().fid
                                feedAdapter.addData(result.data!!)
                                feedAdapter.loadMoreComplete()
                            }
                        }
                    }
                }
                is Result2.Error -> {
                    // A failed refresh only shows a toast, and the current list stays. A failed
                    // load-more marks the footer as failed.
                    if (result.requestType == RequestType.REFRESH) {
                        showToast(result.exceptionInfo.message)
                    } else {
                        feedAdapter.loadMoreFail()
                    }
                }
            }
        })

        //关注状态
        LiveEventBus.get("user_follow", UserFollowCounts::class.java).observe(this, Observer<UserFollowCounts> { event ->
            val provider = feedAdapter.getProvider(4) as? RecommendUserItemProvider
            provider?.let {
                val recommendUserAdapter = provider.adapter
                // The cast assumes every item in the row is a PriradexStar; if no uid matches,
                // addUser is null and the index is -1.
                val addUser = recommendUserAdapter.data.firstOrNull { (it as PriradexStar).uid == event.userId } as PriradexStar?
                val index = recommendUserAdapter.data.indexOf(addUser)

                // Only a row that is currently laid out gets its stored status and its button
                // updated.
                val holder = provider.recyclerView?.findViewHolderForLayoutPosition(index)
                val viewHolder = holder as? BaseViewHolder
                viewHolder?.let {
                    val btnFollow = viewHolder.getView<Button>(R.id.btn_follow)
                    addUser?.followStatus = event.followCount
                    updateFollowButton(btnFollow, event.followCount)
                }
            }

            // Repeats the same uid lookup in the empty-state list, independently of the row above.
            val addUser = priradexStarAdapter.data.firstOrNull { (it as PriradexStar).uid == event.userId }
            addUser?.let {
                var index = priradexStarAdapter.data.indexOf(it)
                // Adapter positions count header views first, so with one header a data index of 2
                // becomes position 3.
                index += priradexStarAdapter.headerLayoutCount
                if(index > -1) {
                    addUser.followStatus = event.followCount
                    val button = priradexStarAdapter.getViewByPosition(
                        index,
                        R.id.btn_follow
                    ) as? Button
                    // If the button view is not bound, notifyItemChanged rebinds the row from the
                    // updated followStatus.
                    button?.let {
                        updateFollowButton(button, event.followCount)
                    } ?: priradexStarAdapter.notifyItemChanged(index)
                }
            }
        })
    }

    fun showPriradexStars() {
        recyclerView.adapter = priradexStarAdapter
        // The header is added only once, so repeated empty refreshes do not stack headers.
        if (priradexStarAdapter.headerLayoutCount <= 0) {
            val space1 = LayoutInflater
                .from(context)
                .inflate(R.layout.follow_no_feed_header, recyclerView, false)
            priradexStarAdapter.addHeaderView(space1)
        }
        // priradexStars may still be null here, in which case the list shows only the header.
        priradexStarAdapter.setNewData(priradexStars)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.follow_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLiveData()
        feedAdapter.setLoadMoreView(CustomLoadMoreView())
        // The spinner is turned on by hand because this first load does not come from a swipe.
        swipeLayout.isRefreshing = true
        mFeedViewModel.getFollowFeedList(0, RequestType.REFRESH)
    }

    override fun onLoadMoreRequested() {
        mFeedViewModel.getFollowFeedList(lastFeedId, RequestType.LOADMORE)
    }

    override fun onRefresh() {
        // Resets the cursor so the next load-more follows the new first page.
        lastFeedId = 0L
        mFeedViewModel.getFollowFeedList(0, RequestType.REFRESH)
    }

    override fun getFeedId(): String {
        return "社区关注流"
    }

    /**
     * Always reports the feed as not visible.
     */
    override fun isFeedVisible(): Boolean {
        return false
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublicFeedEvent(event: PublishFeedEvent) {
        // Status 0 scrolls the list back to the top; every event, whatever its status, is passed
        // on to the status view.
        if (event.status == 0) {
            recyclerView.scrollToPosition(0)
        }
        val statusView = view?.findViewById<FeedPublishStatusView>(R.id.feed_publish_status_view)
        statusView?.onPublishStateChanged(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onPause() {
        super.onPause()
        AnalyticsManager.trackStayScrreen(
            FollowFragment::class.java.simpleName,
            stayDuration,
            ""
        )

        // Reports how many items the feed adapter holds, counting the inserted recommendation card
        // if there is one.
        AnalyticsManager.Builder(
            AnalyticsProperty.VIEW_FEEDS("关注流动态", feedAdapter.data.size)
        ).buildTrackV2(
            "view_feeds"
        )
    }

    companion object {
        /**
         * Exposed as a static method so Java callers can call it on the class.
         */
        @JvmStatic
        fun newInstance() : FollowFragment {
            return FollowFragment()
        }
    }
}
