/*
 * Shows one running track's detail screen: onCreate binds the views, fills a two-page pager with a
 * challenge-task fragment and a rank fragment, and shows the refresh spinner, while onResume
 * triggers the actual load. onRefresh asks the view model for the track detail and its ranks, and
 * two LiveData observers fill the header, the data views and both fragments. The detail observer
 * stores trackDetail, which the click handlers, tab analytics and dialogs read afterwards. Expired
 * or locked flags in the detail open a dialog whose back action opens the level screen and
 * finishes this one. The app bar's scroll offset decides whether pull-to-refresh stays enabled.
 */
package co.evterix.track.mvvm.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.app.widget.CustomViewPager
import co.evterix.app.widget.adapter.FragmentAdapter
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.track.R
import co.evterix.track.bean.HintText
import co.evterix.track.bean.TrackDetail
import co.evterix.track.bean.TrackRankResult
import co.evterix.track.dialog.TrackDetailDialog
import co.evterix.track.dialog.TrackUnlockingSucceeDialog
import co.evterix.track.mvvm.view.fragment.ChallengeTaskFragment
import co.evterix.track.mvvm.view.fragment.TrackRankFragment
import co.evterix.track.mvvm.viewmodel.TrackViewModel
import co.evterix.track.widget.TrackSimpleDataView
import co.evterix.track.widget.UserTrackDataView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import app.net.result.Result2
import app.util.KeyValueStore
import app.util.NetworkUtils
import app.util.QueryParams
import app.util.SpannableBuilder
import track.ui.TextStyles
import track.ui.ToastHelper
import kotlin.math.abs

@RouterActivity("speed_track_detail")
class TrackDetailActivity : BaseViewModelActivity<TrackViewModel>(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Each Lazy builds its fragment on first access, so the adapter, the observers and the click
     * handlers all share one instance per page.
     */
    private val challengeTaskFragmentLazy: Lazy<ChallengeTaskFragment> = lazy { ChallengeTaskFragment.newInstance() }
    private val trackRankFragmentLazy: Lazy<TrackRankFragment> = lazy { TrackRankFragment.newInstance() }

    private lateinit var ratingBar: RatingBar
    private lateinit var adapter: FragmentAdapter
    private var detailDialog: TrackDetailDialog? = null
    /**
     * Copy of trackTitle from the last successful load, used for share and for starting a run;
     * null until the first load succeeds.
     */
    private var trackName: String? = null
    /**
     * Last successfully loaded detail; while it is null, the challenge clicks do nothing and tab
     * switches skip their analytics event.
     */
    private var trackDetail: TrackDetail? = null
    /**
     * The three lock or expiry dialogs are each created once and reused by showUnlockDialog on
     * later refreshes.
     */
    private var expiredDialog: TrackUnlockingSucceeDialog? = null
    private var trackLockDialog: TrackUnlockingSucceeDialog? = null
    private var levelLockDialog: TrackUnlockingSucceeDialog? = null
    /**
     * Set from userChallengeInfo.hintList on each load that carries user info; stays null
     * otherwise.
     */
    var hintList: List<HintText>? = null


    /**
     * Reading the delegated local returns the single instance held by the Lazy, never a new
     * fragment.
     */
    private val challengeFragment: ChallengeTaskFragment
        get() {
            val fragment by challengeTaskFragmentLazy
            return fragment
        }

    private val rankFragment: TrackRankFragment
        get() {
             val fragment by trackRankFragmentLazy
            return fragment
        }

    private lateinit var viewGuide: ViewGroup
    private lateinit var introduceText: TextView
    private lateinit var introduceDesText: TextView
    private lateinit var lookAllBg: View
    private lateinit var lookAllLine: View
    private lateinit var lookAllText: TextView

    private lateinit var contentView: View

    private lateinit var challengeTaskText: TextView
    private lateinit var challengeTaskBg: View

    private lateinit var challengeLeftIcon: ImageView
    private lateinit var challengeRightIcon: ImageView


    private lateinit var trackRankText: TextView
    private lateinit var trackRankBg: TextView

    private lateinit var rankLeftIcon: ImageView
    private lateinit var rankRightIcon: ImageView

    private lateinit var viewPager: CustomViewPager
    private lateinit var trackCoverImage: ImageView
    private lateinit var shareIcon: ImageView

    /**
     * Defaults to 0 when the route supplies no id; sent with every refresh, the share screen and
     * the run link.
     */
    @RouterField("track_id")
    var track_id: Int = 0

    private lateinit var challengeLayout: ConstraintLayout
    private lateinit var challengeButton: TextView

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var trackDataView: TrackSimpleDataView
    private lateinit var userTrackDataView: UserTrackDataView

    /**
     * Tracks the last collapse state seen by the offset listener, so each transition takes one
     * callback before swipe is disabled.
     */
    private var appBarExpanded = true

    /**
     * Empty means the screen was opened directly, and only then does an expired track show its
     * dialog.
     */
    @RouterField("fromActivity")
    var fromActivity: String = ""

    override fun getViewModelClass(): Class<TrackViewModel> {
        return TrackViewModel::class.java
    }

    /**
     * Every registered view routes to onClick, which switches on view id, so a new clickable view
     * needs both a registration here and a branch there.
     */
    private fun initListener() {
        contentView.setOnClickListener(this)
        challengeLayout.setOnClickListener(this)
        challengeButton.setOnClickListener(this)
        shareIcon.setOnClickListener(this)
        challengeTaskText.setOnClickListener(this)
        challengeTaskBg.setOnClickListener(this)
        trackRankBg.setOnClickListener(this)
        trackRankText.setOnClickListener(this)
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {

                // Offset 0 means fully expanded, the only state that re-enables pull-to-refresh.
                if (i == 0){
                    swipeLayout.isEnabled = true
                }else{
                    val abs = abs(i)
                    // Example: with a scroll range of 300, offset -300 first flips appBarExpanded
                    // to false and a later -300 disables swipe; an offset of -120 after a collapse
                    // flips it back, and the next partial offset disables swipe. Swipe is never
                    // turned off while a refresh is running.
                    if (abs >= appBarLayout.totalScrollRange){
                        if (appBarExpanded){//折叠中
                            appBarExpanded = false
                        } else{//已折叠
                            if (swipeLayout.isEnabled && !swipeLayout.isRefreshing){
                                swipeLayout.isEnabled = false
                            }
                        }
                    }else{
                        //尚未折叠
                        if (!appBarExpanded){//展开中
                            appBarExpanded = true
                        } else{
                            if (swipeLayout.isEnabled && !swipeLayout.isRefreshing){
                                swipeLayout.isEnabled = false
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Analytics fire only once the detail has loaded, but the page switch and tab styling always
     * happen; showRankTab applies the mirror image of this styling.
     */
    private fun showChallengeTab() {
        trackDetail?.let { trackDetail ->

            val trackTitle = trackDetail.trackTitle
            val levelTitle = trackDetail.levelTitle


            val model = AnalyticsProperty.FAST_TRACK_CLICK("跑道详情页-挑战任务", 0, trackTitle, levelTitle, "")

            AnalyticsManager.Builder(model).buildTrackV2("fast_track_click")
        }
        // Page 0 is the challenge fragment because of the order passed to setFragments in
        // onCreate.
        viewPager.currentItem = 0

        TextStyles.applyBlue(challengeTaskText)
        TextStyles.applyBlueFaded(trackRankText)

        challengeTaskBg.setBackgroundResource(R.drawable.icon_title_left_sel)
        trackRankBg.setBackgroundResource(R.drawable.icon_title_right_nor)
        challengeLeftIcon.visibility = View.VISIBLE
        challengeRightIcon.visibility = View.VISIBLE
        rankLeftIcon.visibility = View.INVISIBLE
        rankRightIcon.visibility = View.INVISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The layout and the button behave the same: an expired track (isExpired == 1) shows a
            // toast instead of starting a run, and nothing happens before the detail loads.
            R.id.rl_challenge -> {
                trackDetail?.let {
                    if (it.isExpired == 1){
                        showToast2("当前活动已下架")
                    }else{
                        startChallengeRun()
                    }
                }
            }
            R.id.btn_challenge -> {
                trackDetail?.let {
                    if (it.isExpired == 1){
                        showToast2("当前活动已下架")
                    }else{
                        startChallengeRun()
                    }
                }
            }
            R.id.view_bg_challenge_task -> {
                showChallengeTab()
            }
            R.id.tv_challenge_task -> {
                showChallengeTab()
            }
            R.id.view_bg_track_rank -> {
                showRankTab()
            }
            R.id.tv_track_rank -> {
                showRankTab()
            }
            R.id.view_content -> {
                showDetailDialog()
            }
            R.id.iv_track_share -> {
                // trackName is still null if the detail has not loaded yet.
                AnalyticsManager.appClick("跑道挑战-路线详情_分享", "", trackName)
                GActivityCenter.TrackShareActivity().trackId(track_id).trackTitle(trackName).start(this)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume, whose refresh reads the injected track_id.
        TorvaDor.inject(this)
        setContentView(R.layout.activity_track_rank)

        viewGuide = findViewById<ViewGroup>(R.id.view_guide)
        introduceText = findViewById<TextView>(R.id.tv_introduce)
        introduceDesText = findViewById<TextView>(R.id.tv_introduce_des)
        lookAllBg = findViewById<View>(R.id.tv_look_all_bg)
        lookAllLine = findViewById<View>(R.id.line_look_all)
        lookAllText = findViewById<TextView>(R.id.tv_look_all)
        contentView = findViewById<View>(R.id.view_content)
        challengeTaskText = findViewById<TextView>(R.id.tv_challenge_task)
        challengeTaskBg = findViewById<View>(R.id.view_bg_challenge_task)


        challengeLeftIcon = findViewById<ImageView>(R.id.iv_challenge_left)
        challengeRightIcon = findViewById<ImageView>(R.id.iv_challenge_right)

        trackRankText = findViewById<TextView>(R.id.tv_track_rank)
        trackRankBg = findViewById<TextView>(R.id.view_bg_track_rank)

        rankLeftIcon = findViewById<ImageView>(R.id.iv_rank_left)
        rankRightIcon = findViewById<ImageView>(R.id.iv_rank_right)


        viewPager = findViewById<CustomViewPager>(R.id.viewpager)
        trackCoverImage = findViewById<ImageView>(R.id.iv_track_cover)
        shareIcon = findViewById<ImageView>(R.id.iv_track_share)

        challengeLayout = findViewById<ConstraintLayout>(R.id.rl_challenge)
        challengeButton = findViewById<TextView>(R.id.btn_challenge)

        appBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
        swipeLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_layout)

        trackDataView = findViewById(R.id.track_data_view)
        userTrackDataView = findViewById(R.id.user_track_view)
        ratingBar = findViewById(R.id.ratingbar)

        TextStyles.applyBlue(introduceText)
        TextStyles.applyBlue(getTitleView())
        TextStyles.applyBlue(challengeTaskText)
        TextStyles.applyBlueFaded(trackRankText)
        TextStyles.applyPink(challengeButton)

        swipeLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright)

        swipeLayout.setOnRefreshListener(this)

        // The list order fixes the page indices: 0 for challenge tasks, 1 for ranks, which both
        // tab methods rely on.
        adapter = FragmentAdapter(supportFragmentManager)
        viewPager.adapter = adapter

        adapter.setFragments(listOf(challengeFragment,rankFragment))
        viewPager.setScanScroll(false)

        initListener()
        // Observers are registered here so the results of the refresh triggered by onResume reach
        // them.
        observeViewModel()

        // Only the detail observer clears this spinner; the rank result never does.
        swipeLayout.isRefreshing = true
    }

    /**
     * Two independent requests; each result comes back through its own observer, in either order.
     */
    override fun onRefresh() {
        viewModel.getTrackDetail(track_id)
        viewModel.getTrackRanks(track_id)
    }

    /**
     * Refreshes every time the screen returns to the foreground, including the first start, so
     * coming back from a run or the share screen reloads all data.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    private fun observeViewModel() {
        viewModel.getTrackDetailResult().observe(this, object:Observer<Result2<TrackDetail>> {
            override fun onChanged(t: Result2<TrackDetail>) {
                // Cleared for both success and error, so the spinner never stays on after a detail
                // response.
                swipeLayout.isRefreshing = false
                when (t) {
                    is Result2.Success -> {
                        val trackDetail = t.data
                        // A success with null data leaves the screen unchanged apart from the
                        // spinner.
                        trackDetail?.let {
                            showGuide()
                            // Stored before showUnlockDialog, which dereferences trackDetail with
                            // !!.
                            this@TrackDetailActivity.trackDetail = trackDetail
                            // isChallenged 0 gives the start label, any other value the retry
                            // label; showUnlockDialog overwrites it for an expired track.
                            challengeButton.text = if (it.isChallenged == 0) "开始挑战" else "再次挑战"

                            showUnlockDialog()

                            // Expired tracks hide the share icon; a later non-expired load shows
                            // it again.
                            shareIcon.visibility = if (trackDetail.isExpired == 1) View.GONE else View.VISIBLE

                            trackName = trackDetail.trackTitle
                            Glide.with(this@TrackDetailActivity).load(it.coverImg).into(trackCoverImage)
                            setTitle(it.trackTitle)


                            trackDataView.bindData(it.trackLength,it.challengerNum,it.fastSpeed)

                            val userChallengeInfo = it.userChallengeInfo
                            // The user section appears only when challenge info is present and is
                            // not hidden again by later loads.
                            userChallengeInfo?.let {
                                userTrackDataView.visibility = View.VISIBLE
                                hintList = it.hintList
                                ratingBar.rating = it.userStar.toFloat()
                                userTrackDataView.setUserTrackData(it)
                            }


                            // Intro views are shown only for a non-empty intro and stay visible
                            // after a later load without one.
                            if (!TextUtils.isEmpty(it.trackIntro)) {
                                introduceDesText.text = it.trackIntro
                                introduceText.visibility = View.VISIBLE
                                introduceDesText.visibility = View.VISIBLE
                                lookAllBg.visibility = View.VISIBLE
                                lookAllLine.visibility = View.VISIBLE
                                lookAllText.visibility = View.VISIBLE
                            }
                        }

                        // Same object as trackDetail above, passed to the challenge page on every
                        // successful load.
                        t.data?.let { challengeFragment.bindTrackDetail(it) }



                    }
                    is Result2.Error -> this@TrackDetailActivity.showToast2(t.exceptionInfo.message)
                }
            }
        })

        viewModel.getRankResult().observe(this, object:Observer<Result2<TrackRankResult>>{
            override fun onChanged(t: Result2<TrackRankResult>) {
                when(t){
                    is Result2.Success ->{
                        val rankResult = t.data
                        rankResult?.let {
                            rankFragment.showRankResult(it)
                        }
                    }
                    is Result2.Error ->{
                        // On failure the rank page switches to its empty view and the error
                        // message is toasted.
                        rankFragment.showEmptyView()
                        showToast2(t.exceptionInfo.message)
                    }
                }
            }
        })
    }

    /**
     * 引导页
     */
    private fun showGuide() {
        // When offline the one-shot flag is left unset, so the guide can still appear on a later
        // online load.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return
        }

        // The flag is stored on first display, so the guide shows once per installation's stored
        // values.
        if (!KeyValueStore.getInstance().getBoolean("track_detail_guide", false)) {
            viewGuide.visibility = View.VISIBLE
            KeyValueStore.getInstance().putBoolean("track_detail_guide", true)
        }

        // The dismiss listener is reattached on every successful load and only hides the guide.
        findViewById<ImageView>(R.id.iv_iknow).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewGuide.visibility = View.GONE
            }

        })
    }

    /**
     * Checks run in order: expired, then level lock, then track lock, so at most one dialog opens
     * per call. Example: isExpired 0, isLevelUnLock 0 and isTrackUnLock 0 opens only the level
     * dialog; an unlocked, unexpired track opens none.
     */
    private fun showUnlockDialog() {
        if (trackDetail!!.isExpired==1) {
            // The expired state disables the button's look even when no dialog is shown.
            challengeButton.text="活动已下架"
            challengeLayout.setBackgroundResource(R.drawable.bg_track_btn_disable)
            TextStyles.applyBlueFaded(challengeButton)
            challengeButton.setCompoundDrawables(null, null, null, null)
            // When opened from another screen, an expired track only restyles the button.
            if (TextUtils.isEmpty(fromActivity)) {
                val spannableBuilder = SpannableBuilder.create("活动场景已下架，更多场景等你来参与").build()


                // Reused across refreshes and shown again on each load while the track stays
                // expired, since onResume reloads.
                if (expiredDialog == null) {
                    expiredDialog = TrackUnlockingSucceeDialog(this, spannableBuilder, "已下架")
                }
                expiredDialog?.show()
                expiredDialog?.setCloseVisibility(false)
                // The listener is reattached on each call; its back action opens the level list
                // and finishes this screen, like the two lock dialogs below.
                expiredDialog?.setOnBackClickListener(object : TrackUnlockingSucceeDialog.OnBackClickListener {
                    override fun onBackClick() {
                        GActivityCenter.TrackLevelActivity().start(context)
                        this@TrackDetailActivity.finish()
                    }

                })
            }
        } else if(trackDetail!!.isLevelUnLock==0){
            val spannableBuilder = SpannableBuilder.create("你还未解锁本场景，努力解锁吧！").build()

            if (levelLockDialog == null) {
                levelLockDialog = TrackUnlockingSucceeDialog(this, spannableBuilder, "未解锁")
            }
            levelLockDialog?.show()
            levelLockDialog?.setCloseVisibility(false)
            levelLockDialog?.setOnBackClickListener(object : TrackUnlockingSucceeDialog.OnBackClickListener {
                override fun onBackClick() {
                    GActivityCenter.TrackLevelActivity().start(context)
                    this@TrackDetailActivity.finish()
                }

            })
        }else if (trackDetail!!.isTrackUnLock==0){
            val spannableBuilder = SpannableBuilder.create("你还未解锁此跑道，努力解锁吧！").build()

            if (trackLockDialog == null) {
                trackLockDialog = TrackUnlockingSucceeDialog(this, spannableBuilder, "未解锁")
            }
            trackLockDialog?.show()
            trackLockDialog?.setCloseVisibility(false)
            trackLockDialog?.setOnBackClickListener(object : TrackUnlockingSucceeDialog.OnBackClickListener {
                override fun onBackClick() {
                    GActivityCenter.TrackLevelActivity().start(context)
                    this@TrackDetailActivity.finish()
                }

            })
        }
    }

    /**
     * Built from the detail loaded at first open and reused; later loads are not passed to the
     * existing dialog.
     */
    private fun showDetailDialog() {
        trackDetail?.let {
            if(detailDialog==null){
                detailDialog = TrackDetailDialog(this,it)
            }
            detailDialog?.show()
        }
    }

    /**
     * Reached only from onClick after a non-null check on trackDetail, which the !! reads depend
     * on.
     */
    private fun startChallengeRun() {
        val trackTitle = trackDetail!!.trackTitle
        val levelTitle = trackDetail!!.levelTitle
        // The analytics label mirrors the button: a first attempt when isChallenged is 0,
        // otherwise a retry.
        val text = if (trackDetail!!.isChallenged == 0) "去挑战" else "再次挑战"

        val model = AnalyticsProperty.FAST_TRACK_CLICK("跑道详情页-去挑战", 0, trackTitle, levelTitle, text)

        AnalyticsManager.Builder(model).buildTrackV2("fast_track_click")

        // The challenge page's adapter is refreshed before leaving for the run screen.
        challengeFragment.refreshAdapter()

        // The run screen receives an outdoor flag, the track id and the track name as a query
        // string on its route.
        val u = QueryParams()
        u.put("isOutdoorRun", true)
        u.put("trackId",track_id)
        u.put("trackName", trackName)
        TorvaDor.getInstance()
                .startActivity(this,"priradex://startrun?${u.toQueryString()}")
    }

    private fun showRankTab() {
        trackDetail?.let {
            val trackTitle = it.trackTitle
            val levelTitle = it.levelTitle

            val model = AnalyticsProperty.FAST_TRACK_CLICK("跑道详情页-排行榜", 0, trackTitle, levelTitle, "")

            AnalyticsManager.Builder(model).buildTrackV2("fast_track_click")
        }
        // Page 1 is the rank fragment per the adapter order set in onCreate.
        viewPager.currentItem = 1
        TextStyles.applyBlueFaded(challengeTaskText)
        TextStyles.applyBlue(trackRankText)
        challengeTaskBg.setBackgroundResource(R.drawable.icon_title_left_nor)
        trackRankBg.setBackgroundResource(R.drawable.icon_title_right_sel)
        challengeLeftIcon.visibility = View.INVISIBLE
        challengeRightIcon.visibility = View.INVISIBLE
        rankLeftIcon.visibility = View.VISIBLE
        rankRightIcon.visibility = View.VISIBLE
    }

    private fun showToast2(msg: String?) {
        // No toast is shown when msg is null, as when the server error has no message.
        msg?.let { ToastHelper.showToast(this, it) }
    }
}
