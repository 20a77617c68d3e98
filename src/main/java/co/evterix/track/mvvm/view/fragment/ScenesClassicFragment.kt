/*
 * Shows the user's track levels in two forms: a paged carousel of the non-activity levels and a
 * three-column grid of every level, plus the user's star count. onViewCreated sets up the views,
 * registers the LiveData observers and listeners, then calls onRefresh, which asks LevelViewModel
 * for levels and user data. The observers fill both adapters or swap in the error layout. cardList
 * and currentPosition are shared by the level observer, the page-change listener and
 * updateCardPosition, so the card counter and title always refer to cardList indexes. After a
 * successful load, showActivityGuide may open an activity-level dialog and start a one-second
 * shake timer, which is stopped by a menu tap, onDestroyView or onDestroy.
 */
package co.evterix.track.mvvm.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import co.evterix.app.adapter.ShadowTransformer
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.track.R
import co.evterix.track.adapter.ScenesCardPagerAdapter
import co.evterix.track.adapter.ScenesClassicAdapter
import co.evterix.track.bean.TrackLevel
import co.evterix.track.dialog.TrackActivityDialog
import co.evterix.track.mvvm.view.activity.TrackLevelActivity
import co.evterix.track.mvvm.viewmodel.LevelViewModel

import com.bumptech.glide.Glide
import com.torvador.GActivityCenter

import rx.android.schedulers.AndroidSchedulers

import app.core.UserManager
import app.api.misc2.ImageUrls
import app.rx.SafeSubscriber
import app.util.FontUtil
import app.util.KeyValueStore
import app.util.ScreenUtils
import app.feed.text.FeedSpans
import app.net.result.ExceptionInfo
import app.net.result.Result2
import track.prefs.TrackPrefs
import track.ui.TextStyles
import track.ui.ToastHelper

import kotlinx.android.synthetic.main.fragment_track_level.*

import rx.Subscription

import java.util.concurrent.TimeUnit

/**
 * The host activity must be a TrackLevelActivity, because context is cast to it in the observers,
 * listeners and displayError.
 */
class ScenesClassicFragment : BaseViewModelFragment<LevelViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance(): ScenesClassicFragment {
            return ScenesClassicFragment()
        }
    }

    /**
     * Holds the stored launch time that showActivityGuide compares against; it is created in
     * onViewCreated and read with !!, so it must exist before the first load result arrives.
     */
    private var clock: TrackPrefs? = null
    private var shakeAnimation: Animation? = null
    /**
     * The running one-second shake timer, replaced on each startTipAnimation call.
     */
    private var intervalSubscription: Subscription? = null
    /**
     * Limits the activity dialog to once per fragment instance, even across pull-to-refresh
     * reloads.
     */
    private var activityTipShown = false

    private var shadowTransformer: ShadowTransformer? = null
    private val scenesCardPagerAdapter: ScenesCardPagerAdapter by lazy { ScenesCardPagerAdapter() }
    private val scenesClassicAdapter: ScenesClassicAdapter by lazy { ScenesClassicAdapter() }
    /**
     * Index into cardList, not levels, because the pager shows only cardList.
     */
    private var currentPosition: Int = 0
    private var levels: List<TrackLevel> = mutableListOf()
    /**
     * The subset of levels whose isActivityLevel is not 1, kept in the same order; the pager
     * adapter and updateCardPosition both index it.
     */
    private var cardList: ArrayList<TrackLevel> = ArrayList()

    override fun getViewModelClass(): Class<LevelViewModel> {
        return LevelViewModel::class.java
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before onRefresh so showActivityGuide can read it when the first result is
        // delivered.
        clock = TrackPrefs()

        Glide.with(context!!).load(ImageUrls.buildSizedUrl(UserManager.getUserInfo().faceurl, UserManager.getUserInfo().gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"))
            .into(iv_avatar)

        TextStyles.applyBlue(btn_scenes_select)
        TextStyles.applyBlue(tv_track_title)
        tv_stars.setTypeface(FontUtil.getNumberTypeface())
        tv_cur_num.setTypeface(FontUtil.getNumberTypeface())
        tv_al_num.setTypeface(FontUtil.getNumberTypeface())

        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
        initViewPager()

        initSwipeLayout()

        observeViewModel()

        setupListeners()

        // Starts the first load; the spinner was already turned on in initSwipeLayout.
        onRefresh()
    }

    private fun initSwipeLayout() {
        swipeLayout.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_blue_bright)
        swipeLayout.setOnRefreshListener(this)
        // Shows the spinner for the initial load; the levels observer turns it off on every
        // result.
        swipeLayout.isRefreshing = true

        rv_track_classic.layoutManager = GridLayoutManager(context, 3)
        rv_track_classic.adapter = scenesClassicAdapter
    }

    private fun initViewPager() {
        // Keeps three pages on each side of the current one attached.
        viewPager.offscreenPageLimit = 3

        shadowTransformer = ShadowTransformer(viewPager, scenesCardPagerAdapter)
        // The side padding leaves a visible page 180dp wide in the centre. For example, on a
        // 1080px screen where dp2px(180F) gives 540, each side gets (1080 - 540) / 2 = 270px.
        var width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(180F)) / 2
        var height = ScreenUtils.dp2px(16F)
        viewPager.setPadding(width, height, width, height)
        viewPager.setPageTransformer(false, shadowTransformer)
        viewPager.adapter = scenesCardPagerAdapter
        viewPager.currentItem = currentPosition
    }

    private fun observeViewModel() {
        viewModel.trackLevels.observe(
            viewLifecycleOwner,
            Observer {
                swipeLayout.isRefreshing = false
                when (it) {
                    is Result2.Success -> {
                        (context as TrackLevelActivity).showGuideOverlay()
                        layout_success.visibility = View.VISIBLE
                        layout_error.visibility = View.GONE
                        it.data.let { data ->
                            if (data.isNullOrEmpty()) {
                                displayError(ExceptionInfo("", "没有查询到数据"))
                            } else {
                                levels = data
                                cardList.clear()
                                // For example, levels flagged [0, 1, 0] leave the first and third
                                // levels in cardList.
                                for (size in 0 until levels.size) {
                                    if (levels[size].isActivityLevel != 1) {
                                        cardList.add(levels[size])
                                    }
                                }
                                scenesCardPagerAdapter.setLevels(cardList)
                                scenesClassicAdapter.setLevels(levels)
                                // The last matching card wins
                                for (size in 0 until cardList.size) {
                                    if (cardList[size].isLastChallengeLevel == 1) {
                                        currentPosition = size
                                    }
                                }
                                // If no card is marked as the last challenge, currentPosition
                                // keeps its previous value, so an index left over from a longer
                                // list is reset to 0.
                                if (currentPosition >= cardList.size) {
                                    currentPosition = 0
                                }
                                viewPager.currentItem = currentPosition

                                // updateCardPosition indexes cardList, so it is skipped when every
                                // level is an activity level.
                                if (cardList.isNotEmpty()) {
                                    updateCardPosition(currentPosition, cardList.size)
                                }
                                // Runs after each successful load, but activityTipShown keeps the
                                // dialog from repeating.
                                showActivityGuide()
                            }
                        }
                    }
                    is Result2.Error -> {
                        showMessageInActivity(it.exceptionInfo.message)
                        displayError(it.exceptionInfo)
                    }
                }
        })
        viewModel.userInfo.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is Result2.Success -> {
                        it.data.let { value ->
                            if (value != null) {
                                tv_stars.text = value.userCurrStar.toString()
                            }
                        }
                    }
                    is Result2.Error -> {
                        // A user-info failure also replaces the whole screen with the error
                        // layout, even when the levels loaded.
                        showMessageInActivity(it.exceptionInfo.message)
                        displayError(it.exceptionInfo)
                    }
                }
            })
    }

    private fun setupListeners() {
        iv_avatar.setOnClickListener {
            (context as TrackLevelActivity).openTrackUserInfo()
        }
        tv_stars.setOnClickListener {
            (context as TrackLevelActivity).openTrackUserInfo()
        }
        // Toggles the grid and its icon; any tap also hides the dot and tip and stops the shake
        // timer.
        iv_track_menu.setOnClickListener {
            if (rv_track_classic.visibility == View.VISIBLE) {
                rv_track_classic.visibility = View.GONE
                iv_track_menu.setImageResource(R.drawable.icon_track_menu_default)
            } else {
                rv_track_classic.visibility = View.VISIBLE
                iv_track_menu.setImageResource(R.drawable.icon_track_menu_sv)
            }
            v_track_menu_dot.visibility = View.GONE
            iv_track_activity_tip.visibility = View.GONE
            stopTipAnimation()
        }
        // Keeps the counter, title and description in step with swiping.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateCardPosition(position, cardList.size)
            }
        })
        scenesCardPagerAdapter.listener = (object : ScenesCardPagerAdapter.CardLevelClickListener {
            override fun onLevelClick(item: TrackLevel, position: Int) {
                // Both adapters log the click with their own label and position, then open the
                // level selection screen for the clicked levelId.
                val click = AnalyticsProperty.FAST_TRACK_CLICK("场景选择页-选择场景轮播图", position, item.levelTitle, "", "")
                AnalyticsManager.Builder(click).buildTrackV2("fast_track_click")
                GActivityCenter.TrackSelectLevelActivity().level_id(item.levelId).start(context)
            }
        })
        scenesClassicAdapter.listener = (object : ScenesClassicAdapter.ClassicLevelClickListener {
            override fun onLevelClick(item: TrackLevel, position: Int) {
                val click = AnalyticsProperty.FAST_TRACK_CLICK("全部场景-解锁场景列表", position, item.levelTitle, "", "")
                AnalyticsManager.Builder(click).buildTrackV2("fast_track_click")
                GActivityCenter.TrackSelectLevelActivity().level_id(item.levelId).start(context)
            }
        })
    }

    fun showActivityGuide() {
        // Runs only when the stored boolean "track_level_guide" is true; with the default of false
        // nothing is shown.
        if (!KeyValueStore.getInstance().getBoolean("track_level_guide", false)) {
            return
        }
        val showList: MutableList<TrackLevel> = mutableListOf()
        // Collects at most the first three activity levels, in list order.
        for (size in 0 until levels.size) {
            if (levels[size].isActivityLevel == 1 && showList.size < 3) {
                showList.add(levels[size])
            }
        }
        if (showList.size > 0 && !activityTipShown) {
            // Only the first collected level's launch time decides. For example, with a stored
            // time of 100 and a first level at 150, the tip and dialog appear and 150 is stored,
            // so the same level does not trigger it again on a later visit.
            if (showList[0].launchTime > clock!!.launchTime) {
                activityTipShown = true
                v_track_menu_dot.visibility = View.VISIBLE
                iv_track_activity_tip.visibility = View.VISIBLE
                clock!!.setLaunchTime(showList[0].launchTime)
                TrackActivityDialog(context!!, showList).show()
                startTipAnimation()
            }
        }
    }

    private fun startTipAnimation() {
        // Stopping any earlier timer first keeps only one interval running.
        stopTipAnimation()
        // Waits one second, then fires every second on the main thread, because onNext touches a
        // view.
        intervalSubscription = rx.Observable.interval(1, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(object: SafeSubscriber<Long>() {
            override fun onNext(tick: Long?) {
                iv_track_activity_tip.startAnimation(shakeAnimation)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        })
    }

    private fun stopTipAnimation() {
        // Only a live subscription is unsubscribed; a null or finished one is left alone.
        if (intervalSubscription != null && !intervalSubscription!!.isUnsubscribed) {
            intervalSubscription!!.unsubscribe()
        }
    }

    override fun onDestroyView() {
        // Stops the timer before the views are released, since onNext animates
        // iv_track_activity_tip.
        stopTipAnimation()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The interval is also cancelled when the menu is tapped and when the view is destroyed;
        // cancelling here ends it when the fragment is destroyed as well.
        stopTipAnimation()
    }

    /**
     * Called by the first load, the swipe gesture and the retry button; both results come back
     * through the observers.
     */
    override fun onRefresh() {
        viewModel.getClassicLevel()
        viewModel.userData()
    }

    private fun showMessageInActivity(msg: String?) {
        ToastHelper.showToast(activity!!, msg!!)
    }

    /**
     * The retry listener is set again on every error, replacing the previous one; it turns the
     * spinner on because the observer is what turns it off.
     */
    private fun displayError(exceptionInfo: ExceptionInfo) {
        (context as TrackLevelActivity).showGuideOverlay()
        layout_error.visibility = View.VISIBLE
        layout_success.visibility = View.GONE
        tv_error.text = exceptionInfo.message
        btn_retry.setOnClickListener {
            swipeLayout.isRefreshing = true
            onRefresh()
        }
    }

    private fun updateCardPosition(position: Int, total: Int) {
        // A position equal to total is clamped to the last card. For example, with total 5 and
        // position 5 the counter shows "5" and "/5" and cardList[4] is used.
        var realPosition = position
        if (realPosition == total) {
            realPosition = total - 1
        }
        tv_cur_num.text = (realPosition + 1).toString()
        tv_al_num.text = "/${total}"
        val trackLevel = cardList[realPosition]
        tv_track_title.text = trackLevel.levelTitle
        // An empty description leaves tv_detail with the previous card's text.
        if (!TextUtils.isEmpty(trackLevel.levelStoryDesc)) {
            val detail = FeedSpans.buildContentSpan(trackLevel.levelStoryDesc, tv_detail.textSize, "极速跑道首页", true)
            tv_detail.setText(detail)
        }
    }
}
