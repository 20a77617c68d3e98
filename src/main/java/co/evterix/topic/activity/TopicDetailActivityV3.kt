/*
 * Shows one topic's detail screen: it reads the routed topic id and name, asks TopicViewModelV2
 * for the topic detail, and fills in a collapsing header and a pager whose layout depends on the
 * topic's category. onCreate binds the views, starts the first load, and then wires the observers
 * and listeners. The topicDetail observer stores topicInfo and calls bindTopicInfo. That method
 * builds the category-specific vote UI and the pager exactly once, guarded by tabsInitialized.
 * Taps on follow, vote and share call the view model, and their results return through LiveData
 * observers that update topicInfo, refresh the views and post LiveEventBus events.
 * selectedTabIndex and appBarOffset are shared between the pager callback, the app bar listener
 * and onRefresh to decide when pull-to-refresh is allowed and which feed it refreshes.
 */
package co.evterix.topic.activity

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import co.evterix.app.lisenter.UserOnClickListener
import co.evterix.app.listener.FeedUserOnClickListener
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.widget.PriradexTabLayout
import co.evterix.app.widget.ShareDialogV2
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.feed.R
import co.evterix.feed.widget.FeedTextView
import co.evterix.topic.adapter.OptionAdapter
import co.evterix.topic.bean.FollowTopicEvent
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicDetailInfo
import co.evterix.topic.fragment.TopicDetailFeedFragment
import co.evterix.topic.fragment.TopicVotePKFragment
import co.evterix.topic.viewmodel.TopicViewModelV2
import co.evterix.topic.widget.DoubleVoteOptionView
import co.evterix.topic.widget.MultipleAvatar

import app.core.UserManager
import app.guide.NameStack
import app.provider.ProviderManager
import app.api.misc2.ImageUrls
import app.loading.BaseLoading
import app.util.AppConfig
import app.util.ImageLoader
import app.util.QueryParams
import app.util.ScreenUtils
import app.share.QqShareTask
import app.share.WechatMomentsShare
import app.share.WechatShare
import app.share.WeiboShare
import app.feed.text.FeedViewHelper
import app.net.result.Result2
import app.share.topic.ShareTopicDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlin.math.abs

/**
 * Serves as the click listener for every tappable header view and as the swipe layout's refresh
 * listener, so both onClick and onRefresh below are reached from those registrations.
 */
@RouterActivity("hot_topic")
@SuppressLint("SetTextI18n")
class TopicDetailActivityV3 : BaseViewModelActivity<TopicViewModelV2>(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by TorvaDor.inject in onCreate and stays 0 when the route gives no id; it is passed
     * unchanged to every loadTopicDetail call.
     */
    @RouterField("topicId")
    @JvmField
    var topicId: Int = 0

    /**
     * Sent as an empty string to loadTopicDetail when null, pushed and popped on mTopicDAO, and
     * required for sharing, since the share menu does nothing while it is null.
     */
    @RouterField("topic_name")
    @JvmField
    var topicName: String? = null

    /**
     * Read only by the vote analytics event in bindTopicInfo and by getTopicTypeName.
     */
    @RouterField("topicTypeName")
    @JvmField
    var topicTypeName: String? = null
    /**
     * Stays null until a detail result with topicStatus 1 arrives, so the click handlers read it
     * through safe calls and send 0 or null ids before then; the follow and vote observers change
     * its fields in place.
     */
    private var topicInfo: TopicDetailInfo? = null

    // Tab 0 shows hot feeds, tab 1 the newest ones
    private var selectedTabIndex = 0

    // Last vertical offset reported by the app bar; 0 means fully expanded
    private var appBarOffset = 0

    /**
     * All lateinit views are assigned in onCreate before bindObservers and initListener run;
     * touching them any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var appBarLayout: AppBarLayout
    lateinit var statusView: View
    lateinit var tabLayout: PriradexTabLayout

    lateinit var viewPager: ViewPager2
    lateinit var multiAvatar: MultipleAvatar
    lateinit var flCommonFollow: FrameLayout
    lateinit var ivTopicCover: ImageView
    lateinit var tvTopicName: TextView
    lateinit var tvTopicNameTitle: TextView
    lateinit var tvTopicDesc: FeedTextView
    lateinit var tvExpand: TextView
    lateinit var ivCreateAvatar: SimpleDraweeView
    lateinit var tvCreateNick: TextView
    lateinit var btnFollow: Button

    /**
     * Created in onCreate; it is shown before each follow, vote and share-key request and
     * cancelled by the observer that receives the matching result.
     */
    lateinit var progressToastView: BaseLoading
    /**
     * Set by setupTabs or setupPkTab. Once true, later refreshes skip pager setup and the
     * category-specific ViewStub inflation in bindTopicInfo, because a ViewStub can be inflated
     * only once.
     */
    var tabsInitialized = false

    /** pk tab start */
    private lateinit var tabBottomLine: View

    /** pk tab end */


    /** multi vote start */
    var tvTopicVoteNum: TextView? = null

    /** multi vote end */

    var doubleVoteView: DoubleVoteOptionView? = null
    /**
     * Visible for category 3 and for any category other than 2; tapping it opens the post composer
     * with the topic name as the query parameter.
     */
    lateinit var fabEdit: FloatingActionButton
    lateinit var clCreateuser: ConstraintLayout
    lateinit var llContent: LinearLayout
    /**
     * Inflated by the default argument of ErrorStatusViewHolder, so that holder can be built at
     * most once per activity.
     */
    lateinit var viewStubStatus: ViewStub

    /**
     * Created lazily on the first app bar offset that falls between fully expanded and fully
     * collapsed.
     */
    private val evaluatorDelegate = lazy {
        ArgbEvaluator()
    }
    private val evaluator: ArgbEvaluator by evaluatorDelegate

    /**
     * Used only for category 3 topics: bindTopicInfo fills it first, and the voteResult observer
     * updates it.
     */
    private val optionAdapterDelegate = lazy {
        OptionAdapter()
    }
    private val optionAdapter: OptionAdapter by optionAdapterDelegate

    private val topicDaoDelegate = lazy {
        NameStack()
    }

    /**
     * pushName(topicName) is called in onCreate and popName(topicName) in onDestroy, so each
     * screen adds and removes its own name in pairs.
     */
    private val mTopicDAO: NameStack by topicDaoDelegate

    /**
     * Called once from onCreate after every view is bound. It makes this activity the click target
     * for six views and links the pager and app bar so that pull-to-refresh only works while the
     * header is fully expanded and the pager is idle.
     */
    fun initListener() {
        btnFollow.setOnClickListener(this)
        tvExpand.setOnClickListener(this)
        flCommonFollow.setOnClickListener(this)
        tvCreateNick.setOnClickListener(this)
        ivCreateAvatar.setOnClickListener(this)
        fabEdit.setOnClickListener(this)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (swipeLayout.isEnabled) {
                    // Turned off while swiping pages and back on once the pager is idle with the
                    // app bar at offset 0, so horizontal swipes do not trigger a refresh.
                    swipeLayout.isEnabled = state == ViewPager2.SCROLL_STATE_IDLE
                } else if (state == ViewPager2.SCROLL_STATE_IDLE && appBarOffset == 0) {
                    // The appBarOffset check keeps refresh off when the header was collapsed
                    // during paging; only the offset listener turns it back on once the header is
                    // fully expanded again.
                    swipeLayout.isEnabled = true
                }
            }

            override fun onPageSelected(position: Int) {
                // onRefresh reads this to decide which feed fragment should reload.
                selectedTabIndex = position
            }
        })

        // Both colors are resolved once here and captured by the offset listener below.
        val colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
        val colorTransparent = ContextCompat.getColor(context, R.color.transparent)

        // verticalOffset runs from 0 when fully expanded down to -totalScrollRange when fully
        // collapsed.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout1, verticalOffset ->
            appBarOffset = verticalOffset
            when {
                // Fully expanded: pull-to-refresh is allowed again, the toolbar title is hidden
                // and the toolbar is transparent.
                verticalOffset == 0 -> {
                    swipeLayout.isEnabled = true
                    tvTopicNameTitle.alpha = 0f
                    toolbar.setBackgroundColor(colorTransparent)
                }
                abs(verticalOffset) >= appBarLayout1.totalScrollRange -> {
                    toolbar.setBackgroundColor(colorPrimary)
                    tvTopicNameTitle.alpha = 1f
                    // Leaves the layout enabled while a refresh is still running; it is disabled
                    // on the first offset change after isRefreshing has been cleared.
                    if (swipeLayout.isEnabled && !swipeLayout.isRefreshing) {
                        swipeLayout.isEnabled = false
                    }
                }
                else -> {
                    // Fraction of the collapse, for example an offset of -100 with a
                    // totalScrollRange of 400 gives 0.25, so the toolbar is a quarter of the way
                    // from transparent to colorPrimary and the title alpha is 0.25.
                    val fraction: Float =
                        abs(verticalOffset).toFloat() / appBarLayout1.totalScrollRange
                    val color = evaluator.evaluate(
                        fraction,
                        colorTransparent,
                        colorPrimary
                    ) as Int
                    toolbar.setBackgroundColor(color)
                    tvTopicNameTitle.alpha = fraction
                    if (swipeLayout.isEnabled && !swipeLayout.isRefreshing) {
                        swipeLayout.isEnabled = false
                    }
                }
            }

        })
    }

    override fun getViewModelClass(): Class<TopicViewModelV2> {
        return TopicViewModelV2::class.java
    }


    fun getTopicName(): String? {
        return topicName
    }

    fun getTopicTypeName(): String? {
        return topicTypeName
    }


    /**
     * Sends each registered view's tap to its handler by view id; views with no handler fall
     * through to the empty else branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_follow -> {
                // isFollow 0 requests followTopic(1, ...) and isFollow 1 requests followTopic(2,
                // ...). The followResult observer later reads 1 as followed and 2 as unfollowed.
                // Any other isFollow value sends no request but still logs the event with a null
                // click_status.
                topicInfo?.let {
                    var click_status: String? = null
                    when (it.isFollow) {
                        0 -> {
                            progressToastView.showProgress("正在加载...")
                            viewModel.followTopic(1, it.topicId)
                            click_status = "关注"
                        }
                        1 -> {
                            progressToastView.showProgress("正在加载...")
                            viewModel.followTopic(2, it.topicId)
                            click_status = "已关注"
                        }
                    }
                    AnalyticsManager.Builder<Any>()
                        .property("click_element_name", "话题详情页-关注")
                        .property("click_status", click_status)
                        .buildTrackV2("feed_click")
                }
            }
            R.id.tv_expand -> {
                // Switches between the 3-line limit and unlimited lines; bindTopicInfo shows
                // tvExpand only when the description runs past 3 lines.
                if (tvTopicDesc.maxLines == 3) {
                    tvExpand.text = "收起"
                    tvTopicDesc.maxLines = Int.MAX_VALUE
                } else {
                    tvExpand.text = "展开更多"
                    tvTopicDesc.maxLines = 3
                }
            }
            R.id.fl_common_follow -> {
                AnalyticsManager.Builder<Any>()
                    .property("click_element_name", "话题详情页-共同关注")
                    .property("topic_id", topicInfo?.topicId ?: 0)
                    .property("topic_name", topicInfo?.topicName)
                    .buildTrackV2("feed_click")
                // Sends topic id 0 when the detail has not loaded yet.
                GActivityCenter.TopicFollowActivity().topicId(topicInfo?.topicId ?: 0).start(this)
            }
            R.id.iv_create_avatar, R.id.tv_create_nick -> {
                // uid falls back to 0 when the creator is missing, so the non-null assertion below
                // is reached only when createUser and its uid exist.
                val uid = topicInfo?.createUser?.uid ?: 0
                if (uid > 0) {
                    AnalyticsManager.Builder<Any>()
                        .property("click_element_name", "话题详情页-话题守护者")
                        .property("topic_id", topicInfo?.topicId ?: 0)
                        .property("topic_name", topicInfo?.topicName)
                        .buildTrackV2("feed_click")
                    val listener: UserOnClickListener = FeedUserOnClickListener(topicInfo?.createUser?.uid!!)
                    // The avatar view is passed as the source even when the tap came from the
                    // nickname.
                    listener.onClick(ivCreateAvatar)
                }
            }
            R.id.fab_edit -> {
                // The topic name is null when the detail has not loaded, and the composer route
                // receives it as the topic query parameter.
                val param = QueryParams()
                param.put("topic", topicInfo?.topicName)
                TorvaDor.getInstance().startActivity(
                    this,
                    ("priradex://feed_post_v2?" + param.toQueryString())
                )
            }
            else -> {
            }
        }
    }


    /**
     * Builds two TopicDetailFeedFragment pages with types 1 and 2. These are the same values
     * onRefresh posts for tabs 0 and 1, and TabLayoutMediator labels them with the two titles.
     */
    private fun setupTabs() {
        if (tabsInitialized) return
        val tabTitles = listOf("热门", "最新")
        tabLayout.visibility = View.VISIBLE
        val fragment1 =
            TopicDetailFeedFragment.Companion.newInstance(1, topicInfo?.topicName)
        val fragment2 =
            TopicDetailFeedFragment.Companion.newInstance(2, topicInfo?.topicName)
        val adapter = TopicPagerAdapter(listOf(fragment1, fragment2), this)
        viewPager.adapter = adapter
        TabLayoutMediator(tabLayout, viewPager, TabTitleStrategy(tabTitles)).attach()
        tabsInitialized = true
    }

    /**
     * Category 2 layout: one TopicVotePKFragment page built from the current topicInfo, with the
     * tab bar hidden because there is nothing to switch between.
     */
    private fun setupPkTab() {
        if (tabsInitialized) return
        tabLayout.visibility = View.GONE
        val adapter = TopicPagerAdapter(
            listOf(
                TopicVotePKFragment.newInstance(
                    topicInfo
                )
            ), this
        )
        viewPager.adapter = adapter
        tabsInitialized = true
    }

    /**
     * The order matters here: injection fills topicId and topicName before the load uses them, the
     * theme is set before setContentView, and the views are bound before the observers and
     * listeners touch them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TorvaDor.inject(this)
        setTheme(R.style.FeedCoolTheme)
        setContentView(R.layout.topic_detail_activity_v3)
        setSwipeBackEnable(false)
        swipeLayout = findViewById(R.id.swipe_layout)
        appBarLayout = findViewById(R.id.app_bar)
        flCommonFollow = findViewById(R.id.fl_common_follow)
        statusView = findViewById(R.id.status_view)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        multiAvatar = findViewById(R.id.multi_avatar)
        ivTopicCover = findViewById(R.id.iv_topic_cover)
        tvTopicName = findViewById(R.id.tv_topic_name)
        tvTopicNameTitle = findViewById(R.id.tv_topic_name_title)
        tvTopicDesc = findViewById(R.id.tv_topic_desc)
        tvExpand = findViewById(R.id.tv_expand)
        ivCreateAvatar = findViewById(R.id.iv_create_avatar)
        tvCreateNick = findViewById(R.id.tv_create_nick)
        btnFollow = findViewById(R.id.btn_follow)
        fabEdit = findViewById(R.id.fab_edit)
        viewStubStatus = findViewById(R.id.viewStub_status)
        clCreateuser = findViewById(R.id.cl_createuser)
        llContent = findViewById(R.id.ll_content)

        progressToastView = BaseLoading(this)

        swipeLayout.setProgressViewEndTarget(true, ScreenUtils.dp2px(100f))

        // Shows the spinner for the first load; the topicDetail observer clears it on both success
        // and error.
        swipeLayout.isRefreshing = true
        swipeLayout.setOnRefreshListener(this)

        // A null topic name is sent as an empty string.
        viewModel.loadTopicDetail(topicId, topicName?:"")


        // Size the status bar placeholder to the system status bar
        val statusBarHeight = ScreenUtils.getSystemStatusBarHeight()
        // The placeholder is resized to the status bar height only when isUseDefaultAndroidLStyle
        // is true.
        if (isUseDefaultAndroidLStyle) {
            statusView.layoutParams.height = statusBarHeight
        }

        mTopicDAO.pushName(topicName)

        // Observers are added after the request is made. A LiveData observer still receives the
        // latest value once the activity becomes active, so a result that arrives early is not
        // lost.
        bindObservers()
        initListener()

    }

    /**
     * The menu item is identified only by its title "share", which onOptionsItemSelected compares
     * against.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val shareItem = menu.add("share")
        shareItem.setIcon(R.drawable.icon_feed_menu_share).setShowAsAction(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        mTopicDAO.popName(topicName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The tap is consumed even when topicName is null and nothing is loaded.
        if (item.title == "share") {
            topicName?.run {
                progressToastView.showProgress("正在加载...")
                // The share key comes back through the shareKey observer, which passes it to
                // shareTopic.
                viewModel.loadShareKey(this)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Reloads the header and posts to topic_feed_refresh: -1 for category 2 topics, and otherwise
     * 1 or 2 for tab 0 or 1, matching the types passed to TopicDetailFeedFragment.newInstance in
     * setupTabs.
     */
    override fun onRefresh() {
        viewModel.loadTopicDetail(topicId, topicName?:"")
        if (topicInfo?.topicCategory == 2) {
            LiveEventBus.get("topic_feed_refresh", Int::class.java).post(-1)
        } else {
            when (selectedTabIndex) {
                0 -> LiveEventBus.get("topic_feed_refresh", Int::class.java).post(1)
                1 -> LiveEventBus.get("topic_feed_refresh", Int::class.java).post(2)
            }
        }
    }


    /**
     * The parameter holds the share key from loadShareKey, not the numeric topic id. Nothing
     * happens when topicInfo is null. Every channel gets the same url, and the dialog's callback
     * reports the share to the view model.
     */
    private fun shareTopic(topicId: String) {
        var url = "http://web.topic-share.example/topic-detail?id=$topicId"
        // Switches to the test host when the dev-mode config points at the test server.
        if (AppConfig.getDevMode().isTestServer) {
            url = "http://web-test.topic-share.example/topic-detail?id=$topicId"
        }
        topicInfo?.let { detail ->
            val description = "大家都在讨论" + detail.topicName + "，快来围观。"
            val wechatParam =
                WechatShare(detail.topicName, detail.topicDesc, detail.topicBanner, url)
            val qqParam = QqShareTask(detail.topicName, detail.topicDesc, detail.topicBanner, url)
            val picParams = WechatMomentsShare.MomentsShareFactory()
                .createLinkShare(description, detail.topicBanner, url)
            // This channel has no separate link field, so the url is appended to the description
            // text.
            val weiboParams = WeiboShare(description + url, detail.topicBanner)
            val initParam = ShareDialogV2.Builder2().apply {
                setWeiboParams(weiboParams)
                setWechatParams(wechatParam)
                setQqParams(qqParam)
                setPicParams(picParams)
                setTitle("话题链接")
                // The dialog receives the numeric topic id as its description and the topic name
                // as its source id.
                setDescription(detail.topicId.toString())
                setSourceId(detail.topicName)
            }
            ShareTopicDialog(this, initParam) {
                viewModel.reportShare(detail.topicId)
            }.show()
        }
    }

    /**
     * Observes four view model streams: detail, share key, follow result and vote result. Each one
     * also hides whichever loading indicator its request showed.
     */
    private fun bindObservers() {
        viewModel.topicDetail().observe(this, Observer { error ->
            swipeLayout.isRefreshing = false
            when (error) {
                is Result2.Success -> error.data?.run {
                    // topicStatus 1 is a normal topic. Any other status hides the user header and
                    // the swipe layout and shows the inflated error layout for this topic.
                    if (topicStatus == 1) {
                        topicInfo = error.data
                        topicInfo?.let {
                            bindTopicInfo(it)
                        }
                    } else {
                        findViewById<ConstraintLayout>(R.id.layout_user).visibility = View.GONE
                        swipeLayout.visibility = View.GONE
                        // Inside run, this refers to the TopicDetailInfo, so the error view shows
                        // the returned banner and name.
                        ErrorStatusViewHolder(this)
                    }
                } ?: run {
                    // A success with null data is treated as a missing topic.
                    showToast("话题不存在")
                }
                is Result2.Error -> {
                    showToast(error.exceptionInfo.message)
                }
            }
        })
        viewModel.shareKey().observe(this, Observer { error ->
            progressToastView.cancel()
            when (error) {
                is Result2.Success -> error.data?.let {
                    // A success with a null shareKey opens no dialog.
                    it.shareKey?.let { shareKey ->
                        shareTopic(shareKey)
                    }
                }
                is Result2.Error -> {
                    showToast(error.exceptionInfo.message)
                }
            }
        })
        viewModel.followResult().observe(this, Observer { error ->
            progressToastView.cancel()
            when (error) {
                is Result2.Success -> {
                    // The current user's cached profile is added to the local follow list, so the
                    // avatars update without reloading the topic.
                    val owner = ProviderManager.userProvider().getCachedUserById(UserManager.getUserInfo().uid)
                    val followList = topicInfo?.followList
                    when (error.data) {
                        1 -> {
                            flCommonFollow.visibility = View.VISIBLE
                            // The user is added only while fewer than five avatars are shown; with
                            // 4 shown the user is added, and with 5 the list and avatars stay as
                            // they are.
                            if (multiAvatar.childCount < 5) {
                                followList?.add(owner)
                                multiAvatar.setMultiUser(followList)
                            }
                            LiveEventBus.get("follow_topic", FollowTopicEvent::class.java).post(FollowTopicEvent())
                            // Storing isFollow 1 means the next tap on btnFollow sends an unfollow
                            // request.
                            updateFollowState(1)
                        }
                        2 -> {
                            updateFollowState(0)
                            // Finds the current user by uid; the result is -1 when the list is
                            // null or does not contain the user.
                            val currentUserIndex = followList?.indexOfFirst { user1 ->
                                user1.uid == UserManager.getUserInfo().uid
                            } ?: -1
                            if (currentUserIndex >= 0) {
                                followList?.removeAt(currentUserIndex)
                            }
                            // Hides the common-follow block once removing the user leaves the list
                            // null or empty.
                            if (followList.isNullOrEmpty()) {
                                flCommonFollow.visibility = View.GONE
                            }
                            multiAvatar.setMultiUser(followList)
                            LiveEventBus.get("follow_topic", FollowTopicEvent::class.java).post(FollowTopicEvent())
                        }
                    }
                }
                is Result2.Error -> {
                    showToast(error.exceptionInfo.message)
                }
            }
        })
        // The result's data carries the updated votes and the topic category. The votes replace
        // topicInfo.topicVotes, update the count text, and are passed to either the double-vote
        // view (category 2) or the option list (category 3), with an event posted for the pager's
        // fragments.
        viewModel.voteResult().observe(this, Observer { error ->
            progressToastView.cancel()
            when (error) {
                is Result2.Success -> error.data?.let { it ->
                    it.topicVotes?.let { votes ->
                        topicInfo?.topicVotes = votes
                        // For example, votesNumber 12 becomes "12" followed by the participant
                        // suffix.
                        tvTopicVoteNum?.text = votes.votesNumber.toString() + "人参与投票"
                        if (it.topicCategory == 2) {
                            doubleVoteView?.setVotes(votes, true)
                            LiveEventBus.get("live_data_double_topicvote", SearchedTopic::class.java).post(it)
                        } else if (it.topicCategory == 3) {
                            optionAdapter.setVotes(votes, it.topicCategory, true)
                            LiveEventBus.get("live_data_multi_topicvote", SearchedTopic::class.java).post(it)
                        }
                    } ?: run {
                        // A success without topicVotes is shown as a failed vote.
                        showToast("投票失败")
                    }
                }
                is Result2.Error -> {
                    showToast(error.exceptionInfo.message)
                }
            }
        })
    }

    /**
     * Runs on every successful load, including refreshes, so the text, follow state and images are
     * rebound each time, while the category-specific views are built only on the first call.
     */
    private fun bindTopicInfo(topic: TopicDetailInfo) {
        tvTopicNameTitle.text = topic.topicName
        tvTopicName.text = topic.topicName
        tvTopicDesc.text = topic.topicDesc
        // Uses the same 3-line threshold that the tv_expand handler switches between.
        tvExpand.visibility = if (tvTopicDesc.lineCount > 3) View.VISIBLE else View.GONE
        if (topic.followList.isNullOrEmpty()) {
            flCommonFollow.visibility = View.GONE
        } else {
            flCommonFollow.visibility = View.VISIBLE
            multiAvatar.setMultiUser(topic.followList)
        }
        updateFollowState(topic.isFollow)
        if (topic.createUser == null) {
            clCreateuser.visibility = View.GONE
        } else {
            clCreateuser.visibility = View.VISIBLE
            tvCreateNick.text = topic.createUser.nick
            // The creator's avatar url gets a size and format suffix from ImageUrls before it is
            // loaded.
            val imageUrl = ImageUrls.buildSizedUrl(
                topic.createUser.faceurl,
                topic.createUser.gender,
                "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"
            )
            Glide.with(this).load(imageUrl)
                .into(ivCreateAvatar)
        }
        Glide.with(this)
            .load(topic.topicBanner)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        ScreenUtils.dp2px(4f)
                    )
                )
                    .error(R.drawable.bg_black_search_corner)
                    .placeholder(R.drawable.bg_black_search_corner)

            )
            .into(ivTopicCover)
        val measuredHeight = ivTopicCover.measuredHeight
        val layoutParams = llContent.layoutParams as ConstraintLayout.LayoutParams
        // Places the content 16dp above the cover's bottom edge; for example, a 200px cover with
        // 16dp equal to 48px gives a top margin of 152px.
        layoutParams.topMargin = measuredHeight - ScreenUtils.dp2px(16f)
        // Category 3 shows a multi-option vote list above two feed tabs, category 2 shows a
        // two-sided vote above a single PK page, and every other category shows only the two feed
        // tabs.
        when (topic.topicCategory) {
            3 -> {
                // This return leaves bindTopicInfo entirely, so on later refreshes the stubs are
                // not inflated again.
                if (tabsInitialized) return
                val multiStub = findViewById<ViewStub>(R.id.viewsub_multi_vote)
                val rvOption = multiStub.inflate() as RecyclerView
                tvTopicVoteNum = findViewById(R.id.tv_topic_vote_num)
                tvTopicVoteNum?.visibility = View.VISIBLE
                fabEdit.visibility = View.VISIBLE
                tvTopicVoteNum?.text = topic.topicVotes?.votesNumber.toString()  + "人参与投票"
                rvOption.layoutManager = LinearLayoutManager(this)
                // An option tap votes with that option's own topicId and id; the result arrives in
                // the voteResult observer.
                optionAdapter.setOnItemClickListener { position, option ->
                    progressToastView.showProgress("投票中...")
                    viewModel.vote(topic.topicCategory, option.topicId, option.id)
                }
                rvOption.adapter = optionAdapter
                optionAdapter.setVotes(topic.topicVotes, topic.topicCategory)
                setupTabs()
            }
            2 -> {
                if (tabsInitialized) return
                // The PK tab stub is inflated only to make tab_bottom_line available, and that
                // line is then hidden.
                val pkTabStub = findViewById<ViewStub>(R.id.viewsub_pk_tab)
                pkTabStub.inflate()
                val doubleStub = findViewById<ViewStub>(R.id.viewsub_double_vote)
                doubleVoteView = doubleStub.inflate() as DoubleVoteOptionView
                fabEdit.visibility = View.GONE
                tabBottomLine = findViewById(R.id.tab_bottom_line)
                tvTopicVoteNum = findViewById(R.id.tv_topic_vote_num)
                tabBottomLine.visibility = View.GONE
                tvTopicVoteNum?.visibility = View.VISIBLE
                doubleVoteView?.setVotes(topic.topicVotes)
                // btn_red maps to the option with optionStand 2 and btn_blue to the option with
                // optionStand 3. The when yields that option's button title, or null when no
                // option matches, and the analytics event is sent for every click, including
                // failed ones.
                doubleVoteView?.setVoteClickListener(
                    View.OnClickListener { v ->
                        when (v.id) {
                            R.id.btn_red -> {
                                val redOption =
                                    topic.topicVotes?.option?.find { it.optionStand == 2 }
                                // With no matching option, a failure toast is shown and no vote
                                // request is sent.
                                if (redOption == null) {
                                    Toast.makeText(this, "投票失败", Toast.LENGTH_SHORT).show()
                                    null
                                } else {
                                    val voteTitle = redOption.buttonTitle
                                    progressToastView.showProgress("投票中...")
                                    viewModel.vote(
                                        topic.topicCategory,
                                        topic.topicId,
                                        redOption.id
                                    )
                                    voteTitle
                                }
                            }
                            R.id.btn_blue -> {
                                val blueOption =
                                    topic.topicVotes?.option?.find { it.optionStand == 3 }
                                if (blueOption == null) {
                                    Toast.makeText(this, "投票失败", Toast.LENGTH_SHORT).show()
                                    null
                                } else {
                                    val voteTitle = blueOption.buttonTitle
                                    progressToastView.showProgress("投票中...")
                                    viewModel.vote(
                                        topic.topicCategory,
                                        topic.topicId,
                                        blueOption.id
                                    )
                                    voteTitle
                                }
                            }
                            else -> {
                                null
                            }
                        }.let { voteTitle ->
                            AnalyticsManager.Builder<Any>()
                                .property("click_element_name", "投票")
                                .property("topic_type", topicTypeName)
                                .property("topic_id", topic.topicId)
                                .property("topic_name", topicName)
                                .property("button_title", voteTitle)
                                .property("vote_position", "话题详情页")
                                .buildTrackV2("feed_click")
                        }
                    })
                tvTopicVoteNum?.text = topic.topicVotes?.votesNumber.toString() + "人参与投票"
                setupPkTab()
            }
            else -> {
                fabEdit.visibility = View.VISIBLE
                setupTabs()
            }
        }

    }

    /**
     * Writes the state into topicInfo before restyling the button: 1 uses button style 0 and any
     * other value uses -1, so onClick can read the current state back later.
     */
    private fun updateFollowState(isFollow: Int) {
        topicInfo?.isFollow = isFollow
        if (isFollow == 1) {
            FeedViewHelper.updateFollowButton(
                btnFollow,
                0
            )
        } else {
            FeedViewHelper.updateFollowButton(
                btnFollow,
                -1
            )
        }

    }

    /**
     * A ViewHolder used only to hold the error layout. The default view argument inflates
     * viewStubStatus when the holder is constructed, and it is an inner class so it can reach that
     * stub and finish().
     */
    inner class ErrorStatusViewHolder(
        topicEntity: TopicDetailInfo, view: View = viewStubStatus.inflate()
    ) : RecyclerView.ViewHolder(view) {
        var coverView: SimpleDraweeView = view.findViewById(R.id.iv_error_cover)
        var topicNameView: TextView = view.findViewById(R.id.tv_error_topic_name)
        val backButton: ImageButton = view.findViewById(R.id.btn_back)

        init {
            val topicBanner = topicEntity.topicBanner
            // The banner is loaded only when its url is non-empty; otherwise the cover keeps its
            // layout default.
            if (!TextUtils.isEmpty(topicBanner)) {
                ImageLoader.load(topicBanner, coverView)
            }
            backButton.setOnClickListener {
                // The back button closes the whole activity.
                finish()
            }
            topicNameView.text = "# " + topicEntity.topicName + " #"
        }
    }

    /**
     * Labels each tab by its position, so titles needs at least as many entries as the pager has
     * pages; setupTabs passes two titles for two pages.
     */
    private class TabTitleStrategy(private val titles: List<String>) :
        TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            tab.text = titles[position]
        }
    }

    /**
     * Holds fragments built ahead of time, and createFragment hands back the same instance for a
     * given position.
     */
    private class TopicPagerAdapter(
        private val fragments: List<Fragment>,
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment = fragments[position]

        override fun getItemCount(): Int = fragments.size
    }
}
