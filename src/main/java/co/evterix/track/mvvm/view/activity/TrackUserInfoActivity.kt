/*
 * Shows the signed-in user's track summary: a nickname and avatar, totals in a data view, and two
 * list pages in a view pager. onCreate binds the views, attaches two fragments to the pager and
 * registers the observer on viewModel.userInfo. It then shows the spinner and calls userData().
 * Every later load, whether from a pull, the retry button or the first start, goes through that
 * same userData() call and that single observer. The observer either fills the data view and both
 * fragments or swaps the swipe layout for the error layout. An app bar offset listener switches
 * pull-to-refresh on and off.
 */
package co.evterix.track.mvvm.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import co.evterix.app.widget.CrewRankImageView
import co.evterix.app.widget.CustomViewPager
import co.evterix.app.widget.adapter.FragmentAdapter
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.track.R
import co.evterix.track.mvvm.view.fragment.ClassicActivityListFragment
import co.evterix.track.mvvm.view.fragment.ClassicLevelListFragment
import co.evterix.track.mvvm.viewmodel.LevelViewModel
import co.evterix.track.widget.TrackUserInfoView

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import track.ui.TextStyles
import track.ui.ToastHelper
import app.core.UserManager
import app.api.misc2.ImageUrls
import app.net.result.ExceptionInfo
import app.net.result.Result2

@RouterActivity("TrackUserInfoActivity")
class TrackUserInfoActivity : BaseViewModelActivity<LevelViewModel>(),
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private lateinit var userTrackDataView: TrackUserInfoView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var viewpager: CustomViewPager

    private lateinit var tvNick: TextView
    private lateinit var ivAvatar: CrewRankImageView

    private lateinit var tvLevelList: TextView
    private lateinit var viewBgLevelList: View
    private lateinit var ivLevelListLeft: ImageView
    private lateinit var ivLevelListRight: ImageView

    private lateinit var tvActivityList: TextView
    private lateinit var viewBgActivityList: TextView
    private lateinit var ivActivityListLeft: ImageView
    private lateinit var ivActivityListRight: ImageView

    private lateinit var layoutError: ConstraintLayout

    /**
     * Each fragment is created once, on first access; the adapter shows these same instances and
     * the observer updates them, so data reaches the visible pages.
     */
    private val levelListFragment by lazy {
        ClassicLevelListFragment.newInstance()
    }
    private val activityListFragment by lazy {
        ClassicActivityListFragment.newInstance()
    }
    private lateinit var pagerAdapter: FragmentAdapter

    override fun getViewModelClass() = LevelViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TorvaDor.inject(this)
        setContentView(R.layout.activity_track_user_info)

        userTrackDataView = findViewById(R.id.track_data_view)
        appBarLayout = findViewById(R.id.app_bar)
        swipeLayout = findViewById(R.id.swipe_layout)
        viewpager = findViewById(R.id.viewpager)

        tvNick = findViewById(R.id.tv_nick)
        ivAvatar = findViewById(R.id.iv_avatar)

        tvLevelList = findViewById(R.id.tv_level_list)
        viewBgLevelList = findViewById(R.id.view_bg_level_list)
        ivLevelListLeft = findViewById(R.id.iv_level_list_left)
        ivLevelListRight = findViewById(R.id.iv_level_list_right)

        tvActivityList =  findViewById(R.id.tv_activity_list)
        viewBgActivityList = findViewById(R.id.view_bg_activity_list)
        ivActivityListLeft = findViewById(R.id.iv_activity_list_left)
        ivActivityListRight = findViewById(R.id.iv_activity_list_right)

        layoutError = findViewById(R.id.layout_error)
        // The text styles start out the same as selectLevelTab sets them, blue for the level tab
        // and faded for the activity tab, so page 0 looks selected before any click.
        TextStyles.applyBlue(titleView)
        TextStyles.applyBlue(tvNick)
        TextStyles.applyBlue(tvLevelList)
        TextStyles.applyBlueFaded(tvActivityList)

        // The nickname and avatar come from UserManager rather than from the view model result, so
        // a refresh does not change them.
        val userInfo = UserManager.getUserInfo()
        tvNick.text = userInfo.nick
        Glide.with(this)
            .load(
                ImageUrls.buildSizedUrl(
                    userInfo.faceurl,
                    userInfo.gender,
                    "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"
                )
            )
            .into(ivAvatar)

        swipeLayout.setColorSchemeResources(
            android.R.color.holo_red_light, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_blue_bright
        )
        swipeLayout.setOnRefreshListener(this)

        // Fragment order here fixes the page indices: 0 is the level list and 1 is the activity
        // list, which the tab methods rely on.
        pagerAdapter = FragmentAdapter(supportFragmentManager)
        viewpager.adapter = pagerAdapter
        pagerAdapter.setFragments(listOf(levelListFragment, activityListFragment))
        viewpager.setScanScroll(false)
        initListener()

        // The observer is registered before the first request, so its result is delivered to the
        // handler below.
        observeUserData()
        // Setting isRefreshing from code does not call onRefresh, so the spinner is turned on by
        // hand and the request is started explicitly; the observer turns it off again.
        swipeLayout.isRefreshing = true
        viewModel.userData()
    }

    /**
     * Runs on a pull gesture, when the swipe layout is already showing its spinner.
     */
    override fun onRefresh() {
        viewModel.userData()
    }

    private fun observeUserData() {
        viewModel.userInfo.observe(this, Observer {
            // The spinner is cleared for each delivered result, whatever its type, before the
            // branches below.
            swipeLayout.isRefreshing = false
            if (it is Result2.Success) {
                // A success with null data returns early and leaves every view as it was,
                // including an error layout that is still showing.
                val userData = it.data ?: return@Observer
                swipeLayout.visibility = View.VISIBLE
                layoutError.visibility = View.GONE

                userTrackDataView.bindData(userData.allMeter, userData.allCalorie, userData.allPoints)
                levelListFragment.updateLevels(userData.levelList!!)
                activityListFragment.updateLevels(userData.activityList!!)
            } else if (it is Result2.Error) {
                showToast(it.exceptionInfo.message)
                showErrorLayout(it.exceptionInfo)
            }
        })
    }

    override fun showToast(s: String?) {
        ToastHelper.showToast(this, s!!)
    }

    /**
     * Hiding the whole swipe layout also removes pull-to-refresh, so the retry button is the only
     * way back; a later success makes it visible again.
     */
    private fun showErrorLayout(exceptionInfo: ExceptionInfo) {
        layoutError.visibility = View.VISIBLE
        swipeLayout.visibility = View.GONE

        val btnRetry = findViewById<TextView>(R.id.btn_retry)
        val tvError = findViewById<TextView>(R.id.tv_error)
        tvError.text = exceptionInfo.message
        // A new listener is set on each error and replaces the previous one, so one tap still
        // starts one request.
        btnRetry.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // The spinner is set by hand, as in onCreate, so that the observer's reset applies
                // when the retry's result arrives.
                swipeLayout.isRefreshing = true
                viewModel.userData()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    private fun initListener() {
        tvLevelList.setOnClickListener(this)
        viewBgLevelList.setOnClickListener(this)
        viewBgActivityList.setOnClickListener(this)
        tvActivityList.setOnClickListener(this)

        // The offset is 0 when the bar is fully expanded and grows more negative as it collapses;
        // with totalScrollRange 300, an offset of -150 takes the middle branch and -300 takes the
        // collapsed one. Only offset 0 enables refresh again. During a refresh the layout is left
        // enabled, and only a later offset change disables it.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            if (offset == 0) {
                /*展开*/
                swipeLayout.isEnabled = true
            } else if (Math.abs(offset) >= appBarLayout.totalScrollRange) {
                /*折叠*/
                if (swipeLayout.isEnabled && !swipeLayout.isRefreshing) {
                    swipeLayout.isEnabled = false
                }
            } else {
                /*展开转折叠过程中*/
                if (swipeLayout.isEnabled && !swipeLayout.isRefreshing) {
                    swipeLayout.isEnabled = false
                }
            }

        })
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view matches no branch but is still passed to the tracking call.
        when(v?.id) {
            R.id.tv_level_list, R.id.view_bg_level_list -> {
                this.selectLevelTab()
            }

            R.id.tv_activity_list, R.id.view_bg_activity_list -> {
                this.selectActivityTab()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Text styles, backgrounds and indicator visibility mirror selectActivityTab exactly, so a
     * change to one tab's look needs the matching change in the other method.
     */
    private fun selectLevelTab() {
        viewpager.currentItem = 0
        TextStyles.applyBlue(tvLevelList)
        TextStyles.applyBlueFaded(tvActivityList)

        viewBgLevelList.setBackgroundResource(R.drawable.icon_title_left_sel)
        viewBgActivityList.setBackgroundResource(R.drawable.icon_title_right_nor)

        ivLevelListLeft.visibility = View.VISIBLE
        ivLevelListRight.visibility = View.VISIBLE

        ivActivityListLeft.visibility = View.INVISIBLE
        ivActivityListRight.visibility = View.INVISIBLE
    }

    /**
     * Index 1 must match the activity fragment's position in the list given to the adapter in
     * onCreate.
     */
    private fun selectActivityTab() {
        viewpager.currentItem = 1
        TextStyles.applyBlueFaded(tvLevelList)
        TextStyles.applyBlue(tvActivityList)

        viewBgLevelList.setBackgroundResource(R.drawable.icon_title_left_nor)
        viewBgActivityList.setBackgroundResource(R.drawable.icon_title_right_sel)

        ivLevelListLeft.visibility = View.INVISIBLE
        ivLevelListRight.visibility = View.INVISIBLE

        ivActivityListLeft.visibility = View.VISIBLE
        ivActivityListRight.visibility = View.VISIBLE
    }
}
