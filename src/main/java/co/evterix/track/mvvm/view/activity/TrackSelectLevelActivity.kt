/*
 * Loads one level's tracks through TrackViewModel and shows them as a four-column grid of cards
 * inside a ScrollView, with lock prompts, a story introduction and a ranking dialog. Every
 * onResume calls onRefresh, which requests the level; the observer registered in onCreate gets a
 * Result2 and either shows the error layout or rebuilds trackInfos. To rebuild, it pads trackInfos
 * with placeholders, shuffles it and reorders it into displayTracks, sizes the RecyclerView, and
 * scrolls to the last challenged track once layout completes. The click handler indexes
 * displayTracks, so displayTracks must stay the list handed to the adapter. Dialogs are built on
 * first use and then reused.
 */
package co.evterix.track.mvvm.view.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import app.net.result.ExceptionInfo
import app.net.result.Result2
import app.util.KeyValueStore
import app.util.NetworkUtils
import app.util.ScreenUtils
import app.util.SpannableBuilder
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.track.R
import co.evterix.track.adapter.TrackCardAdapter
import co.evterix.track.bean.TrackInfo
import co.evterix.track.bean.TrackLevel
import co.evterix.track.dialog.TrackIntroduceDialog
import co.evterix.track.dialog.TrackUnlockingSucceeDialog
import co.evterix.track.dialog.UserTrackRankDialog
import co.evterix.track.mvvm.viewmodel.LevelViewModel
import co.evterix.track.mvvm.viewmodel.TrackViewModel
import co.evterix.track.utils.TrackLayoutManager
import track.ui.TextStyles
import track.ui.ToastHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

import kotlin.math.ceil

/**
 * 跑道选择页面
 */
@RouterActivity("speed_track_select")
class TrackSelectLevelActivity : BaseViewModelActivity<TrackViewModel>() {
    /**
     * A second ViewModel, separate from the inherited viewModel; it is only passed to the rank
     * dialog.
     */
    private lateinit var levelViewModel: LevelViewModel
    /**
     * Set on each successful load and read by the story, ranking and scene-button code; null until
     * the first success.
     */
    private var currentLevel: TrackLevel? = null
    private var rankDialog: UserTrackRankDialog? = null
    private var introduceDialog: TrackIntroduceDialog? = null
    /**
     * Shown when a locked track is tapped; lockedDialog is shown when the whole level is locked.
     */
    private var unlockDialog: TrackUnlockingSucceeDialog? = null
    private var lockedDialog: TrackUnlockingSucceeDialog? = null
    //配置列表的高度
    private var layoutParams : LinearLayout.LayoutParams ?= null
    /**
     * TorvaDor.inject fills this from the "level_id" route field in onCreate; it stays 0 if the
     * route does not supply it.
     */
    @JvmField
    @RouterField("level_id")
    var level_id = 0
    /**
     * Built on first access, which is bindClickListeners in onCreate, so click listeners attach
     * before any data exists.
     */
    private val trackCardAdapterLazy: TrackCardAdapter by lazy {
        TrackCardAdapter()
    }
    //跑道信息集合
    private val trackInfos = arrayListOf<TrackInfo>()
        //重新布局摆放位置后的数据
    private var displayTracks = arrayListOf<TrackInfo>()

    /**
     * Tells the base class which ViewModel type to create as viewModel.
     */
    override fun getViewModelClass(): Class<TrackViewModel> {
        return TrackViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_level)
        // Injection must run before level_id is read; the first request only happens later, in
        // onResume.
        TorvaDor.inject(this)
        levelViewModel = ViewModelProvider(this).get(LevelViewModel::class.java)
        title = ""
        TextStyles.applyBlue(findViewById(R.id.btn_scenes_select))
        TextStyles.applyBlue(findViewById(R.id.tv_story_introduce))
        TextStyles.applyBlue(findViewById(R.id.tv_track_ranking))
        bindClickListeners()
        // Registered once; each reload from onResume delivers to this same observer.
        observeLevelData()
    }

    //刷新重试回调
    fun onRefresh() {
        viewModel.getLevelTrackInfo(level_id)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the page, so track lock states are fetched again after
        // leaving a track.
        onRefresh()
    }

    //计算最大跑道的数量
    fun calculateMaxTrackCount() = 4 * ((ScreenUtils.getScreenHeight(this) - dpToPx(123f) - dpToPx(115f) / 2 - dpToPx(28f)) / dpToPx(143f))

    //计算跑道列表的高度
    private fun calculateListHeight(): Int {
        // A partial last row counts as a full row, so 10 tracks give 3 rows.
        val totalRows = ceil(trackInfos.size / 4.0).toInt()
        // Rows are 172 dp tall here but 143 dp in calculateMaxTrackCount. With 10 tracks: 3 × 172
        // + 28 + 57 (115 / 2 in integer math), all as pixels.
        return totalRows * dpToPx(172f) + dpToPx(28f) + dpToPx(115f) / 2
    }

    /**
     * trackId -1 marks a placeholder; the item click handler only reacts to ids above 0.
     */
    private fun createPlaceholderTrack() : TrackInfo{
        return  TrackInfo(
            -1,
            "",
            "",
            "",
            0,
            0,
            0,
            false,
            0,
            arrayListOf()
        )
    }

    //重新布局摆放位置
    private fun reorderTracks ()  {
        // Cleared first so repeated loads do not append a second copy.
        displayTracks.clear()
        var highlightedRank = 0 // 该位置取下一个跑道
        var skipRank = 3         // 该位置取上一个跑道
        // trackInfos always has an even size by this point, so size % 4 is 0 or 2. For 6 tracks,
        // the first two of each row swap: t1,t0,t2,t3,t5,t4. For 8 tracks, the last two swap:
        // t0,t1,t3,t2,t4,t5,t7,t6.
        when(trackInfos.size  % 4) {
            2 -> {
                highlightedRank = 0
                skipRank = 1
            }
            else -> {
                highlightedRank = 2
                skipRank = 3
            }
        }
        for (i in trackInfos.indices) {
                when(i%4) {
                    highlightedRank -> {
                        // i + 1 always exists: with size % 4 == 2 this branch is hit at index
                        // size−2, and with size % 4 == 0 the rows are full.
                        displayTracks.add(trackInfos[i+1])
                    }
                    skipRank -> {
                        displayTracks.add(trackInfos[i-1])
                    }
                    else -> {
                        displayTracks.add(trackInfos[i])
                    }
                }
        }
    }

    //配置跑道列表的布局和数据
    private fun setupTrackLayout() {
        // Four columns, which matches the divide-by-four row count in calculateListHeight.
        val layoutManager = TrackLayoutManager(4, this)
        val rvTrackTotal = calculateListHeight()
        //布局完成后滚动到最后挑战的跑道
        layoutManager.setListener(object : TrackLayoutManager.LayoutCallback {
            override fun onLayoutCompleted() {
                // The last track flagged with isLastChallengeTrack == 1 wins, and the target is
                // two items before it; if none is flagged, the value stays 0.
                var highlightPosition = 0
                for (i in displayTracks.indices) {
                    if(displayTracks[i].isLastChallengeTrack != null ) {
                        if(displayTracks[i].isLastChallengeTrack == 1) {
                            highlightPosition = i - 2
                        }
                    }
                }
                // A positive target scrolls proportionally. A target of 0 (no flagged track, or
                // one at index 2) scrolls to the bottom. A negative target (index 0 or 1) leaves
                // the scroll where it is.
                if (highlightPosition>0) {
                    // Example: height 1000 px, 20 tracks, flagged index 12 gives target 10 and a
                    // scroll of 1000 × 10 / 20 = 500 px.
                    findViewById<ScrollView>(R.id.scrollview).scrollTo(0,rvTrackTotal*highlightPosition/displayTracks.size)
                }else if (highlightPosition==0) {
                    val scrollView = findViewById<ScrollView>(R.id.scrollview)
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        })

        // A fixed height makes the RecyclerView lay out every row inside the ScrollView, so
        // scrollTo offsets map onto the list.
        layoutParams = LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, rvTrackTotal)
        findViewById<RecyclerView>(R.id.rv_track_classic).layoutParams = layoutParams
        findViewById<RecyclerView>(R.id.rv_track_classic).layoutManager = layoutManager
        // Must run before setNewData, because the adapter and the click handler both use
        // displayTracks.
        reorderTracks()
        trackCardAdapter.setNewData(displayTracks)
        findViewById<RecyclerView>(R.id.rv_track_classic).adapter = trackCardAdapter
        trackCardAdapter.notifyDataSetChanged()
    }


    //加载数据后的操作
    private fun observeLevelData() {
        viewModel.getLevelResult().observe(this) {
            when (it) {
                is Result2.Success -> {
                    // Runs before the level is read, so the guide can appear even if the level
                    // turns out to be locked.
                    showGuide()
                    findViewById<ConstraintLayout>(R.id.layout_success).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.layout_error).visibility = View.GONE
                    val level = it.data
                    if (level != null) {
                        currentLevel = level
                        //判断一下故事介绍是不是为空
                        if (!TextUtils.isEmpty(currentLevel!!.levelStoryDesc)) {
                            findViewById<ImageView>(R.id.iv_story_introduce).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_story_introduce).visibility =
                                View.VISIBLE
                        }
                        //判断当前场景是否解锁，未解锁弹窗提示
                        if (currentLevel!!.isLevelUnLock == 0) {
                            //未解锁弹窗提示
                            val desc = SpannableBuilder
                                .of("你还未解锁本场景，努力解锁吧！")
                                .build()
                            // Built once and reused; it cannot be closed, only left through its
                            // back action.
                            lockedDialog = lockedDialog ?: TrackUnlockingSucceeDialog(
                                this,
                                desc,
                                "未解锁"
                            )
                            lockedDialog?.show()
                            lockedDialog?.setCloseVisibility(false)
                            lockedDialog?.setOnBackClickListener(
                                object : TrackUnlockingSucceeDialog.OnBackClickListener {
                                    override fun onBackClick() {
                                        // Back goes to the level list and closes this page, since
                                        // a locked level's tracks cannot be played.
                                        GActivityCenter.TrackLevelActivity()
                                            .start(context)
                                        finish()
                                    }
                                })
                        }
                        //对不同的关卡模式设置不同的显示文字
                        if (currentLevel!!.type == 1) {
                            // Any other type keeps the button's existing text.
                            findViewById<Button>(R.id.btn_scenes_select).text = "休闲模式"
                        } else if (currentLevel!!.type == 2) {
                            findViewById<Button>(R.id.btn_scenes_select).text = "闯关模式"
                        }

                        //配置列表数据
                        if (!level.trackInfos.isNullOrEmpty()) {
                            trackInfos.clear()
                            // The server list is copied, so the padding and shuffle below do not
                            // touch level.trackInfos.
                            trackInfos.addAll(level.trackInfos as ArrayList<TrackInfo>)
                            //跑道数量为奇数时补一个占位跑道
                            if (level.trackInfos.size % 2 != 0) {
                                // An even count is needed by reorderTracks, which swaps items in
                                // pairs.
                                trackInfos.add(createPlaceholderTrack())
                            }
                            //集合元素少于一屏可显示的数量时，用占位跑道填满列表
                            if (trackInfos.size < calculateMaxTrackCount()) {
                                // calculateMaxTrackCount is a multiple of four, so the even count
                                // stays even. At 1 px per dp and a 2000 px screen: (2000 − 123 −
                                // 57 − 28) / 143 = 12 rows, giving 48 slots.
                                val fillCount = calculateMaxTrackCount() - trackInfos.size
                                for (i in 0 until fillCount) {
                                    trackInfos.add(createPlaceholderTrack())
                                }
                            }
                            //打乱集合顺序
                            trackInfos.shuffle()
                            // The shuffle also spreads placeholders among the real tracks before
                            // they are laid out.
                            setupTrackLayout()
                        } else {
                            // An empty track list is shown as a load error with a fixed message.
                            showLoadError(ExceptionInfo("", "没有查询到数据"))
                        }
                    }
                }

                is Result2.Error -> {
                    // Errors show both a toast and the error layout with a retry button.
                    showToast4(it.exceptionInfo.message)
                    showLoadError(it.exceptionInfo)
                }
            }
        }
    }

    private fun showToast4(s: String?) {
        ToastHelper.showToast(this, s!!)
    }

    private fun showGuide() {
        //没有网络时不展示引导页
        if (NetworkUtils.isNetworkConnected(context)) {
            // Stored as soon as it is shown, so the guide appears only once per install unless the
            // store is cleared.
            if (!KeyValueStore.getInstance().getBoolean("track_select_guide", false)) {
                findViewById<View>(R.id.view_guide).visibility = View.VISIBLE
                KeyValueStore.getInstance().putBoolean("track_select_guide", true)
            }
            // The dismiss listener is only attached when the network check passes.
            findViewById<ImageView>(R.id.iv_iknow).setOnClickListener {
                findViewById<View>(R.id.view_guide).visibility = View.GONE
            }
        }
    }


    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_story_introduce).setOnClickListener {
            showStoryIntroduce()
        }
        findViewById<TextView>(R.id.tv_story_introduce).setOnClickListener {
            showStoryIntroduce()
        }
        findViewById<ImageView>(R.id.iv_track_ranking).setOnClickListener {
            showRankDialog()
        }
        findViewById<TextView>(R.id.tv_track_ranking).setOnClickListener {
            showRankDialog()
        }
        // Positions index displayTracks, which matches the adapter's data after setupTrackLayout.
        trackCardAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                //判断是否是占位item条目
                if (displayTracks[position].trackId > 0) {
                    //判断跑道是否解锁，未解锁进行提示
                    if (displayTracks[position].trackStatus == 0) {
                        // A trackStatus of 0 means locked; any other status opens the track
                        // detail.
                        val desc = SpannableBuilder
                            .of("你需要完成上一关才能解锁哦")
                            .build()
                        unlockDialog = unlockDialog ?: TrackUnlockingSucceeDialog(
                            this@TrackSelectLevelActivity,
                            desc,
                            "跑道未解锁"
                        )
                        unlockDialog?.show()
                    } else {
                        // The caller name is passed so the detail page knows it was opened from
                        // here.
                        GActivityCenter.TrackDetailActivity()
                            .track_id(displayTracks[position].trackId)
                            .fromActivity("TrackSelectLevelActivity")
                            .start(context)
                    }
                }
            }
        })
    }

    private fun showStoryIntroduce() {
        val event = AnalyticsProperty.FAST_TRACK_CLICK(
            "跑道选择页-故事介绍",
            0,
            "",
            "",
            ""
        )
        AnalyticsManager.Builder(event).buildTrackV2("fast_track_click")
        // Does nothing until a level has loaded.
        currentLevel?.let {
            // The dialog is built with the first loaded level and reused, so later reloads do not
            // update its content.
            introduceDialog = introduceDialog ?: TrackIntroduceDialog(this, it)
            introduceDialog?.show(supportFragmentManager, "")
        }
    }

    private fun showRankDialog() {
        val desc = AnalyticsProperty.FAST_TRACK_CLICK(
            "跑道选择页-我的排行榜列表",
            0,
            currentLevel!!.levelTitle,
            "",
            ""
        )
        AnalyticsManager.Builder(desc).buildTrackV2("fast_track_click")
        // Built once with the level_id from the route and the separate LevelViewModel.
        rankDialog = rankDialog ?: UserTrackRankDialog(this, levelViewModel,level_id)
        rankDialog?.show()
    }

    private fun showLoadError(exceptionInfo: ExceptionInfo) {
        // The guide is also offered on the error path, so first-time users see it either way.
        showGuide()
        findViewById<ConstraintLayout>(R.id.layout_error).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_success).visibility = View.GONE
        findViewById<TextView>(R.id.tv_error).text = exceptionInfo.message
        // Retry repeats the same request as onResume; a result lands in the observer and swaps the
        // layouts back.
        findViewById<TextView>(R.id.btn_retry).setOnClickListener {
            onRefresh()
        }
    }

    /**
     * Getter over the lazy instance, so every use shares one adapter.
     */
    private val trackCardAdapter: TrackCardAdapter
        get() = trackCardAdapterLazy
}
