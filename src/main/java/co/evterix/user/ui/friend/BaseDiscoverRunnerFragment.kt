/*
 * Shared base for the runner-discovery list screens. It wires a RecyclerView to a
 * DiscoverUserAdapter, opens a user's profile when a row is tapped, and follows or unfollows when
 * the follow button is tapped. Analytics for both are logged under a label chosen by whether the
 * concrete fragment is a RecommendRunnerFragment. Subclasses supply the empty-state text and two
 * loading hooks: onViewCreated calls each once, initial load first, and pull-to-refresh calls the
 * refresh hook again. Follow results come back as UserFollowCounts events on the main thread and
 * patch one row in place; the EventBus registration lasts from onViewCreated to onDestroyView.
 */
package co.evterix.user.ui.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import co.evterix.app.bean.PublicPriradexStar
import app.model.holder.follow.UserFollowCounts
import co.evterix.app.ui.BaseFragment
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.app.widget.MyMaterialDialog
import co.evterix.user.R
import co.evterix.user.adapter.DiscoverUserAdapter
import co.evterix.user.viewmodel.DiscoverRunnerViewModel
import co.evterix.user.viewmodel.FollowViewModel

import com.torvador.GActivityCenter

import kotlinx.android.synthetic.main.fragment_recycleview.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseDiscoverRunnerFragment : BaseFragment() {
    lateinit var mDiscoverRunnerViewModel: DiscoverRunnerViewModel
    lateinit var mFollowViewModel: FollowViewModel
    /**
     * Created on first access and kept with the fragment instance, so the same adapter and item
     * list survive a rebuilt view; onFollow indexes into this list.
     */
    val mAdapter by lazy { DiscoverUserAdapter() }
    lateinit var emptyView: View
    lateinit var tv_empty: TextView

    /**
     * Read once, in initEmptyView during onViewCreated, so an override must be able to answer by
     * then.
     */
    abstract fun getEmptyTipText(): String

    abstract fun refreshData()

    abstract fun loadInitialData()

    private fun initEmptyView() {
        // Inflated with a null root, so the view is detached here and the layout_ attributes of
        // its XML root are not applied until some container adds it.
        emptyView = LayoutInflater.from(activity).inflate(co.evterix.other.R.layout.layout_search_empty, null)
        tv_empty = emptyView.findViewById(co.evterix.other.R.id.tv_tips)
        tv_empty.text = getEmptyTipText()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context)
                .inflate(R.layout.fragment_recycleview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with register in onViewCreated; EventBus rejects a second register of the same
        // subscriber, so both calls must stay on the view lifecycle for a rebuilt view to work.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollow(event: UserFollowCounts) {
        // event.fansCount is used as the adapter position. getOrNull gives null past the end and
        // the safe cast gives null for a row of another type; either case ends the handler.
        // Example: fansCount 3 on a two-row list does nothing.
        val haveNewFollower = mAdapter.data.getOrNull(event.fansCount) as? PublicPriradexStar ?: return
        // The row is changed only if its uid equals event.userId; then followCount is copied into
        // followStatus and only that position is redrawn.
        if (haveNewFollower.uid == event.userId) {
            haveNewFollower.followStatus = event.followCount
            mAdapter.notifyItemChanged(event.fansCount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initEmptyView()
        // Scoped to this fragment, so each subclass instance gets its own view models, which
        // outlive view re-creation.
        mDiscoverRunnerViewModel = ViewModelProviders.of(this).get(DiscoverRunnerViewModel::class.java)
        mFollowViewModel = ViewModelProviders.of(this).get(FollowViewModel::class.java)
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.getItem(position) as PublicPriradexStar
            GActivityCenter.UserActivityV2().uid(data.uid).nick(data.nick).start(context)

            // Any subclass other than RecommendRunnerFragment falls into the else branch and is
            // tracked with the second label.
            val analyticsProperty = when (this) {
                is RecommendRunnerFragment -> {
                    AnalyticsProperty.FOLLOW("发现跑友页-推荐列表")
                }
                else -> {
                    AnalyticsProperty.FOLLOW("发现跑友页-附近列表")
                }
            }

            AnalyticsManager.Builder(analyticsProperty).buildTrackV2("userportrait_click")
        }

        // Child clicks on any view arrive here, but only btn_follow acts.
        mAdapter.setOnItemChildClickListener { adapter, view1, position ->
            if (view1.id == R.id.btn_follow) {
                val data = adapter.data[position] as PublicPriradexStar
                followOrUnfollow(data.followStatus, data.uid, position)
            }
        }

        swipe_layout.setOnRefreshListener { refreshData() }

        // Runs on every view creation, before the first refresh.
        loadInitialData()

        refreshData()
    }

    /**
     * handle follow | unfollow
     */
    private fun followOrUnfollow(followStatus: Int, uid: Int, position: Int) {
        // -1 is the only status handled as not following. It follows at once with no dialog and
        // logs the follow event; any other value asks for confirmation first.
        if (followStatus == -1) {
            mFollowViewModel.followWithFlag(uid, position)

            val analyticsProperty = when (this) {
                is RecommendRunnerFragment -> {
                    AnalyticsProperty.FOLLOW("发现跑友页-推荐列表")
                }
                else -> {
                    AnalyticsProperty.FOLLOW("发现跑友页-附近列表")
                }
            }

            AnalyticsManager.Builder(analyticsProperty).buildTrackV2("follow")
        } else {
            // Skipped when activity is null. The unfollow call runs only from the positive button,
            // so cancel or dismiss leaves the status untouched.
            activity?.let {
                MyMaterialDialog.SafeBuilder(it)
                        .content("确定取消关注吗？")
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onPositive { dialog, which ->
                            mFollowViewModel.unfollowWithFlag(uid, position)
                        }
                        .show()
            }
        }
    }
}
