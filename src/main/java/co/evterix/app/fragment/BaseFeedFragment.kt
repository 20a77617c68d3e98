/*
 * Shows a feed list in a RecyclerView with swipe-to-refresh and load-more, and keeps the rows in
 * step with app-wide events without reloading. onCreate registers with EventBus and builds the
 * loading view. onViewCreated binds the views and adapter and then calls observeEvents, which
 * subscribes to view-model results and to LiveEventBus channels for likes, feed add or delete, and
 * follow changes. Comment add and delete events arrive through EventBus. Each update changes the
 * Feed object in the adapter's data and then writes to the row's views directly when that row is
 * bound, or falls back to notifyItemChanged.
 */
package co.evterix.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evterix.app.domain.Feed
import co.evterix.app.eventbus.FeedChangeEvent
import co.evterix.app.eventbus.LikeChangeEvent
import co.evterix.app.ui.BaseFragment
import co.evterix.base.widget.PriradexSwipeLayout
import co.evterix.feed.R
import co.evterix.feed.fragment.FollowFragment
import co.evterix.feed.fragment.UserFeedFragmentV3
import co.evterix.feed.ui.adapter.follow.FeedsAdapterV2
import co.evterix.feed.viewmodel.FeedViewModelV2
import co.evterix.topic.fragment.TopicDetailFeedFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import app.feed.host.FeedHost
import app.model.holder.follow.UserFollowCounts
import app.loading.BaseLoading
import app.feed.filter.LocalFeedStore
import feed.comment.cache.CommentKey
import feed.comment.cache.CommentSnapshot
import app.feed.text.FeedViewHelper
import app.net.result.Result2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFeedFragment : BaseFragment(), FeedHost, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    lateinit var recyclerView: RecyclerView
    lateinit var swipeLayout: PriradexSwipeLayout
    lateinit var mProgressToastView: BaseLoading
    /**
     * Created on first access and scoped to this fragment, so it survives view recreation while
     * the fragment lives.
     */
    val mFeedViewModel: FeedViewModelV2 by lazy {
        ViewModelProvider(this).get(FeedViewModelV2::class.java)
    }
    /**
     * Built lazily with this fragment as its host, so it exists independently of the view and is
     * reused if the view is recreated.
     */
    val feedAdapter by lazy {
        FeedsAdapterV2(this@BaseFeedFragment)
    }

    /**
     * mProgressToastView is lateinit and set in onCreate, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getFeedParams(): BaseLoading {
        return mProgressToastView
    }

    override fun getViewModel(): FeedViewModelV2 {
        return mFeedViewModel
    }

    override fun isFeedVisible(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the comment subscribers below stay active for
        // the whole fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this)
        mProgressToastView = BaseLoading(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.base_feed_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeLayout = view.findViewById(R.id.swipe_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = feedAdapter
        swipeLayout.setOnRefreshListener(this)
        feedAdapter.setOnLoadMoreListener(this)
        // Must run after the view exists because every observer is bound to viewLifecycleOwner and
        // is removed when the view is destroyed.
        observeEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddCommentEvent(commentEvent: CommentSnapshot) {
        // A snapshot event counts as one added comment, while a key event counts as one removed.
        updateCommentCount(commentEvent.feedId, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCommentEvent(commentEvent: CommentKey) {
        updateCommentCount(commentEvent.fid, false)
    }

    override fun onRefresh() {

    }

    open fun observeEvents() {
        // Any result, success or error, dismisses the loading view; only errors show a toast.
        mFeedViewModel.deleteFeedResult2.observe(viewLifecycleOwner, { result ->
            mProgressToastView.cancel()
            if (result is Result2.Error) {
                showToast(result.exceptionInfo.message)
            }
        })
        mFeedViewModel.likeFeedRessult2.observe(viewLifecycleOwner, { result ->
            if (result is Result2.Error) {
                showToast(result.exceptionInfo.message)
            }
        })
        // Only the first feed with a matching fid is updated. Adapter positions include header
        // rows, so the header count is added: data index 2 with one header gives position 3.
        LiveEventBus.get("feed_like", LikeChangeEvent::class.java).observe(viewLifecycleOwner, { change ->
            feedAdapter.data.find {
                it.fid == change.fid
            }?.let {
                val position = feedAdapter.data.indexOf(it).plus(feedAdapter.headerLayoutCount)
                if (position > -1) {
                    it.hasliked = if (change.isLiked) 1 else 0
                    // The total moves by exactly one, up or down according to it.isLiked.
                    if (it.isLiked) {
                        it.likestotal++
                    } else {
                        it.likestotal--
                    }
                    // These lookups return null when the row is not currently bound, in which case
                    // the whole row is rebound from the updated Feed instead.
                    val likeCountView = feedAdapter.getViewByPosition(position, R.id.tv_feed_like_count) as TextView?
                    val likeButtonView = feedAdapter.getViewByPosition(position, R.id.btn_like) as Button?
                    if (likeButtonView != null && likeCountView != null)
                        updateLikeState(it, likeButtonView, likeCountView)
                    else feedAdapter.notifyItemChanged(position)
                }
            }
        })
        LiveEventBus.get("feed_change", FeedChangeEvent::class.java).observe(viewLifecycleOwner, { change ->
            mProgressToastView.cancel()
            // state 1: a feed was added, state 2: a feed was deleted
            when (change.state) {
                // A new feed is read from LocalFeedStore by fid and inserted at the top only in
                // FollowFragment; TopicDetailFeedFragment reloads instead, and other subclasses
                // ignore the event.
                1 -> {
                    if (this is FollowFragment) {
                        if (feedAdapter.data.size == 0)
                            recyclerView.adapter = feedAdapter
                        LocalFeedStore().loadFeed(change.fid)?.let {
                            feedAdapter.addData(0, it)
                            recyclerView.scrollToPosition(0)
                        }
                    } else if (this is TopicDetailFeedFragment) {
                        onRefresh()
                    }
                }
                2 -> {
                    // The item is removed from the data list directly, so the removal must be
                    // announced with the header offset added to match adapter positions.
                    val position = feedAdapter.data.indexOfFirst {
                        it.fid == change.fid
                    }
                    if (position > -1) {
                        feedAdapter.data.removeAt(position)
                        feedAdapter.notifyItemRemoved(position.plus(feedAdapter.headerLayoutCount))
                        // Once the list is empty the load-more footer is also removed, and the
                        // empty state shown depends on which subclass this is.
                        if (feedAdapter.data.isEmpty()) {
                            if (feedAdapter.isLoadMoreEnable)
                                feedAdapter.notifyItemRemoved(feedAdapter.loadMoreViewPosition)
                            if (this is TopicDetailFeedFragment) {
                                feedAdapter.emptyView = LayoutInflater.from(context).inflate(R.layout.feed_empty_view, null).apply {
                                    (findViewById<View>(R.id.tv_empty) as TextView).text = getString(R.string.bet_no_topic)
                                }
                            } else if (this is UserFeedFragmentV3) {
                                showNoFeedView()
                            } else if (this is FollowFragment) {
                                showPriradexStars()
                            }
                        }
                    }
                }
            }
        })
        if (!(this is FollowFragment && this is UserFeedFragmentV3)) {
            LiveEventBus.get("user_follow", UserFollowCounts::class.java).observe(viewLifecycleOwner, { e ->
                feedAdapter.data.filter { it.user?.uid == e.userId }.forEach {
                    val position = feedAdapter.data.indexOf(it).plus(feedAdapter.headerLayoutCount)
                    if (position > -1) {
                        // followCount from the event is stored as the follow status and passed to
                        // the button update, so both hold the same value.
                        it.user?.followStatus = e.followCount
                        val view = feedAdapter.getViewByPosition(position, R.id.btn_follow_status) as Button?
                        view?.let {
                            updateFollowButton(it, e.followCount)
                        } ?: feedAdapter.notifyItemChanged(position)
                    }
                }
            })
        }
    }

    override fun onLoadMoreRequested() {

    }

    /**
     * Delegates to FeedViewHelper so the rendering matches how rows are first bound.
     */
    fun updateFollowButton(btn_follow: Button, status: Int) {
        FeedViewHelper.updateFollowButton(btn_follow, status)
    }

    fun updateLikeState(feed: Feed, button: Button, likeCountView: TextView) {
        FeedViewHelper.updateLikeState(feed, button, likeCountView)
    }

    /**
     * Adjusts restotal by one on every feed with this fid. Example: restotal 3 with isAdd false
     * becomes 2 and the label shows "2"; restotal 1 becomes 0 and the label is cleared; 10000
     * shows "1W".
     */
    fun updateCommentCount(fid: Long, isAdd: Boolean) {
        feedAdapter.data.filter { it.fid == fid }.forEach {
            val position = feedAdapter.data.indexOf(it)
            if (position == -1) return@forEach
            // The header count is added to turn the data index into an adapter position.
            val index = position + feedAdapter.headerLayoutCount
            it.restotal = if (isAdd) it.restotal + 1 else it.restotal - 1
            // A null view means the row is not bound, so it is rebound and its count is drawn from
            // the updated restotal.
            val view = feedAdapter.getViewByPosition(index, R.id.tv_feed_comment_count) as TextView?
            if (view == null) feedAdapter.notifyItemChanged(index)
            else {
                if (it.restotal > 0) {
                    // counts above 9999 are shown abbreviated
                    view.text = if (it.restotal > 9999) "1W" else Math.max(0, it.restotal).toString()
                } else {
                    view.text = ""
                }
            }
        }
    }
}
