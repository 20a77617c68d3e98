/*
 * Renders a running screen's top panel for a virtual track challenge or, when trackType is
 * nonzero, a marathon entry, comparing the runner's progress with the track's fastest user. The
 * constructor inflates the header and binds its views, then setupViews builds a ViewHolder over an
 * expandable route section. bindTrack must load the track and avatars before setData can draw
 * anything. setData is meant to be called repeatedly: it reads distance and time from the
 * RunDataFacade singleton, derives lap index, in-lap meters and lap start time from the record
 * nodes, and moves both markers, seek bars and labels. selected and expanded are shared by
 * setData, updateArrow and the click handlers, and each change reapplies colors through
 * applyTheme.
 */
package co.evterix.app.running.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import co.evterix.app.R
import co.evterix.app.running.widget.TrackRouteImageView
import co.evterix.crew.widget.ExpandableLinearLayout
import co.evterix.track.bean.FastestUser
import co.evterix.track.bean.VirtualTrackData
import co.evterix.track.dao.VirtualTrackDataDao
import com.bumptech.glide.Glide
import app.rx.SafeSubscriber
import co.evterix.app.AccountConfig
import app.running.service.RunDataFacade as RecordManagerHandler
import app.api.misc2.ImageUrls
import app.util.BitmapUtils
import app.util.DistanceUnits
import app.util.GeometryUtils
import app.util.ImageLoader
import app.util.PointOfMeterUtils
import app.util.ScreenUtils
import app.util.SpannableBuilder
import app.util.SportFormat
import app.util.TimeUtils

/**
 * 跑步时候顶部控件
 *
 */
class RunningDataTrackView : LinearLayout {

    /**
     * Source of recordManager.nodes, rows whose column 0 is compared with meter distances and
     * whose column 1 is returned as lap start times.
     */
    private val runningService = RecordManagerHandler.getInstance().eggController
    private val context: Context
    /**
     * Route points; only indexes 0 and 1 of each array are read, as coordinates for the track view
     * and PointOfMeterUtils. An empty list makes bindTrack and setData return early.
     */
    var tracks: MutableList<DoubleArray> = mutableListOf()
    /**
     * 跑道长度
     */
    private var trackLength = 1 // 单位米
    /**
     * Zero selects the track challenge layout and the lap outcome callbacks; any other value
     * selects the marathon layout. Set once in the constructor.
     */
    var trackType = 0L
    private lateinit var viewHolder : ViewHolder

    /**
     * Total route length from PointOfMeterUtils; 0 means it has not been computed yet.
     */
    private var lineLength = 0F

    /**
     * Lap index seen by the previous setData; a change triggers recomputing the fastest lap and
     * lap start time and reporting the lap outcome.
     */
    private var lastLap = 0
    /**
     * Node time at which the current lap began; it stays 0 until the first lap change, so during
     * lap 0 the lap time equals second3.
     */
    private var lapStartTime = 0
    private var lapIndex = 0
    private var selected = false
    var expanded = false
    /**
     * Shortest lap duration so far, seeded from the stored track and lowered by
     * computeFastestSpeed; 0 means none yet.
     */
    var userFastSpeed = 0
    /**
     * Fastest user's duration for one track length; it divides elapsed time to place the champion
     * and is compared with the runner's last lap. 0 hides the champion.
     */
    var championFastSpeed = 0


    // 冠军的速度
    private var championSpeed = 0
    /**
     * Loaded by bindTrack; setData also reads it to compare the fastest user's uid with the
     * account's.
     */
    private var trackData: VirtualTrackData? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Order matters: the layout must be inflated before ButterKnife binds the fields, and
        // setupViews needs ellMoreInfo already bound.
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.view_track_map_indoor, this)
        ButterKnife.bind(this)
        trackType = RecordManagerHandler.getInstance().marathonTrackIdValue
        setupViews()
    }

    @BindView(R.id.iv_arrow)
    lateinit var ivArrow: ImageView
    @BindView(R.id.tv_track_name)
    lateinit var tvTrackName: TextView
    @BindView(R.id.tv_track_challenge)
    lateinit var tvTrackChallenge: TextView
    @BindView(R.id.ell_more_info)
    lateinit var ellMoreInfo : ExpandableLinearLayout
    @BindView(R.id.tv_running_num)
    lateinit var tvRunningNum: TextView
    @BindView(R.id.tv_running_km)
    lateinit var tvRunningKm: TextView
    @BindView(R.id.tv_running_time)
    lateinit var tvRunningTime: TextView
    @BindView(R.id.tv_running_data_distance)
    lateinit var tvRunningDataDistance: TextView
    @BindView(R.id.tv_running_data_second)
    lateinit var tvRunningDataSecond: TextView
    @BindView(R.id.tv_running_data_pace)
    lateinit var tvRunningDataPace: TextView
    @BindView(R.id.iv_running_num)
    lateinit var ivRunningNum : ImageView
    @BindView(R.id.tv_km_champion)
    lateinit var tvKmChampion : TextView
    @BindView(R.id.tv_km_unit_champion)
    lateinit var tvKmUnitChampion : TextView
    @BindView(R.id.tv_km_champion_not)
    lateinit var tvKmChampionNot : TextView
    @BindView(R.id.tv_km_contestant)
    lateinit var tvKmContestant : TextView
    @BindView(R.id.tv_km_unit_contestant)
    lateinit var tvKmUnitContestant : TextView
    @BindView(R.id.ll_running_data_track_top)
    lateinit var llRunningDataTrackTop:LinearLayout
    @BindView(R.id.ll_track_data)
    lateinit var llTrackData:LinearLayout
    @BindView(R.id.ll_track_marathon_data)
    lateinit var llTrackMarathonData:LinearLayout
    @BindView(R.id.tv_top_myself)
    lateinit var tvTopMyself:TextView
    @BindView(R.id.tv_top_title)
    lateinit var tvTopTitle:TextView

    @BindView(R.id.tv_bottom_myself)
    lateinit var tvBottomMyself:TextView
    @BindView(R.id.tv_bottom_title)
    lateinit var tvBottomTitle:TextView

    @BindView(R.id.layout_bg1)
    lateinit var layoutBg1: LinearLayout
    @BindView(R.id.layout_bg2)
    lateinit var layoutBg2: RelativeLayout
    @BindView(R.id.layout_bg3)
    lateinit var layoutBg3: RelativeLayout

    /**
     * 加载跑道数据
     */
    fun bindTrack(trackId: Int, tracks: MutableList<DoubleArray>) {
        // Tracks are stored before the emptiness check, so an empty list also makes later setData
        // calls return at once.
        this.tracks = tracks
        if (this.tracks.isEmpty()) return

        // A missing track stops binding here, leaving the speeds at 0 and trackLength unchanged.
        trackData = VirtualTrackDataDao.instance.loadTrack(trackId)
        if (trackData == null) return

        tvTrackName.text = RecordManagerHandler.getInstance().trackName2

        //速度
        trackData!!.fastSpeed?.apply {
            userFastSpeed = this.toInt()
            viewHolder.runningTrackView.setUserFastSpeed(userFastSpeed)
        }

        // 初始化seekBar
        viewHolder.seekBarChampion.isClickable = false// 使其失效
        // Both bars only display progress; disabling them keeps touches from moving the thumbs.
        viewHolder.seekBarChampion.isEnabled = false
        viewHolder.seekBarChampion.isFocusable = false

        viewHolder.seekBarContestant.isClickable = false// 使其失效
        viewHolder.seekBarContestant.isEnabled = false
        viewHolder.seekBarContestant.isFocusable = false
        // 跑道长度
        trackData!!.trackLength?.apply {
            trackLength = this.toInt()
        }
        // Avatar thumbs are 24dp squares; the champion first gets a placeholder drawable, which is
        // replaced when the async avatar load emits.
        val iconWidth = ScreenUtils.dp2px(24f)
        //冠军头像
        viewHolder.seekBarChampion.thumb = BitmapUtils.loadScaledDrawable(context, R.drawable.icon_avatar_champion, iconWidth, iconWidth)
        // 冠军
        trackData!!.fastestUser?.apply {
            fastSpeed?.apply {
                // championFastSpeed feeds both the track view and the champion position formula in
                // setData.
                championFastSpeed = this.toInt()
                championSpeed = championFastSpeed
                viewHolder.runningTrackView.setChampionFastSpeed(championFastSpeed)
            }
            //处理一下冠军头像
            if (faceUrl != null) {
                val faceUrl = ImageUrls.buildThumbUrl(this.faceUrl, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90")
                // The champion avatar is circle-cropped with a ButtonPrimaryBlue border by
                // ChampionAvatarObserver; the runner's own avatar below uses ButtonPrimary
                // instead.
                ImageLoader.loadBitmap(ImageUrls.defaultAvatar(faceUrl, this.gender)).subscribe(ChampionAvatarObserver(this, this@RunningDataTrackView, iconWidth))
                viewHolder.runningTrackView.setChampionFaceUrl(this)
            }
        }

        // 自己
        val myFaceUrl = ImageUrls.buildThumbUrl(AccountConfig.getInstance().faceurl, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90")

        // The URL comes from the account thumb and gender; when the bitmap arrives it becomes the
        // runner's seek bar thumb.
        val defaultAvatar = ImageUrls.defaultAvatar(myFaceUrl, AccountConfig.getInstance().gender)
        ImageLoader.loadBitmap(defaultAvatar).subscribe(object : SafeSubscriber<Bitmap>() {
            override fun onNext(bitmap: Bitmap) {
                val croppedBitmap = BitmapUtils.getCircleBitmap(bitmap, ScreenUtils.dp2px(4f), ContextCompat.getColor(context, R.color.ButtonPrimary))
                val resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, iconWidth, iconWidth, true)
                val drawable = BitmapDrawable(context.resources, resizedBitmap)
                viewHolder.seekBarContestant.thumb = drawable
            }
        })

        //跑道封面图片
        val coverImg = trackData!!.coverImg
        // The cover image loads only when a non-empty URL is stored.
        if (!TextUtils.isEmpty(coverImg)) {
            val imgUrl = ImageUrls.buildThumbUrl(coverImg, "!/compress/true/rotate/auto/format/webp/quality/90")
            Glide.with(context).load(imgUrl).into(viewHolder.ivTrackRoute)
        }

        //初始化图片位置
        viewHolder.runningTrackView.loadUserData(doubleArrayOf(this.tracks[0][0], this.tracks[0][1]))
    }

    /**
     * Refreshes all running data for one tick and returns at once until bindTrack has stored a
     * non-empty track list. When selected while collapsed, it toggles the section so the route
     * shows.
     */
    fun setData(selected: Boolean) {
        if (tracks.isEmpty()) return
        this.selected = selected

        if (selected) {
            if (!expanded) {
                ellMoreInfo.toggle()
            }
        }

        applyTheme(selected,expanded)
        // Total meters; values above 5 are reduced by 5 before the lap math, values of 5 or less
        // are used as is.
        var i = RecordManagerHandler.getInstance().meter3
        if (i> 5) {
            i -= 5
        }
        //计算现在跑到第几圈 以及相差距离
        lapIndex = i / trackLength

        // Example: 1210 meters gives i = 1205, and with a 400 m track lapIndex = 3, so the label
        // reads 第 4 次挑战. Lap 0 shows the image instead, and the numbered label is only made
        // visible for trackType 0.
        if (lapIndex == 0) {
            if (trackType == 0L) {
                ivRunningNum.visibility = View.VISIBLE
            }
            tvRunningNum.visibility = View.GONE
        }else {
            ivRunningNum.visibility = View.GONE
            if (trackType == 0L){
                tvRunningNum.visibility = View.VISIBLE
            }
            val sb = SpannableBuilder.start("第 ").append((lapIndex + 1).toString()).color(ContextCompat.getColor(context, R.color.ButtonPrimary)).append(" 次挑战").build()
            tvRunningNum.text = sb
        }
        if (trackType == 0L){
            //跑道全长
            tvRunningKm.text = "跑道全长：" + GeometryUtils.formatKilometers(trackLength) + "km" //总距离
        }else{
            tvRunningKm.text = "参赛组别：" + getEventTitle(context, RecordManagerHandler.getInstance().marathonApplyMeter2)
        }

        // Reduces i to meters within the current lap, so 1205 becomes 5. When i equals trackLength
        // exactly it is kept, so progress shows 100 rather than 0.
        if (i > trackLength) {
            i %= trackLength
        }

        //用户总进度
        val userProgress = i * 100 / trackLength
        // Integer percentage, for example 5 * 100 / 400 = 1.
        viewHolder.seekBarContestant.progress = userProgress
        if (userFastSpeed > 0) {
            updateUserPosition(i, tracks)
        }else{
            updateUserPosition(i, tracks)
        }

        //判断是否改变了圈数
        if (lastLap != lapIndex) {
            // 计算最快的速度
            userFastSpeed = computeFastestSpeed(runningService.recordManager.nodes)

            // 更新最快速度到地图上
            // 获取当前跑道的开始时间
            lapStartTime = findSegmentValue(runningService.recordManager.nodes, lapIndex * trackLength)
            // lapStartTime is the node time where the current lap's start distance lies; lapIndex
            // 3 on a 400 m track looks up 1200. The previous lap's duration is this minus the
            // lookup one track length earlier.
            viewHolder.runningTrackView.setUserFastSpeed(userFastSpeed)

            //获取上一圈的用时
            val lastLapDuration =
                if (lapIndex > 0) lapStartTime - findSegmentValue(runningService.recordManager.nodes, (lapIndex -1)* trackLength)
                else 0
            // 判断是否完成上次挑战并且该记录是否被对手破记录了
            if (lastLapDuration != 0 && trackType == 0L) {
                // Only for trackType 0 with a nonzero previous lap duration. If that lap beat the
                // champion and the account is the champion, onRecordBreak is called; if it beat
                // the champion otherwise, onFastestRecord. If it was slower, lap 1 calls
                // onFirstChallenge and later laps call onChallengeWon.
                if (lastLapDuration < championFastSpeed && AccountConfig.getInstance().uid == trackData?.fastestUser?.uid) {
                    //破记录了
                    RecordManagerHandler.getInstance().onRecordBreak(lapIndex)
                }else{
                    if (lastLapDuration < championFastSpeed) {
                        //赢了
                        RecordManagerHandler.getInstance().onFastestRecord(lapIndex)
                    }else{
                        //输了
                        if (lapIndex == 1) {
                            RecordManagerHandler.getInstance().onFirstChallenge(lapIndex)
                        }else{
                            RecordManagerHandler.getInstance().onChallengeWon(lapIndex)
                        }
                    }
                }
            }

            //更新数据
            lastLap = lapIndex
        }

        // Shown lap time is total seconds minus lapStartTime.
        tvRunningTime.text = TimeUtils.formatDurationOptionalHours((RecordManagerHandler.getInstance().second3 - lapStartTime), "")

        if (trackType != 0L){
            //总跑米数
            val myMileRun = RecordManagerHandler.getInstance().meter3
            var goalMileStr = SportFormat.formatSeconds(myMileRun)
            val goalMile = RecordManagerHandler.getInstance().goalMeter2
            // Once a goal is set and passed by less than 40 meters, the goal is shown instead of
            // the total. With a goal of 5000, a total of 5030 shows 5000 and 5040 shows 5040.
            if (1 <= goalMile && myMileRun > goalMile && myMileRun - goalMile < 40) {
                goalMileStr = SportFormat.formatSeconds(goalMile)
            }
            val myDuration = RecordManagerHandler.getInstance().second3
            // Pace reads 0 until at least 10 meters are run.
            val myPaceKm = if (myMileRun<10) 0 else RecordManagerHandler.getInstance().currentPace2
            val myPaceKmStr = TimeUtils.formatMinuteSecondQuoted(myPaceKm)
            tvRunningDataDistance.text = goalMileStr
            tvRunningDataSecond.text = TimeUtils.formatDurationOptionalHours(myDuration,"")
            tvRunningDataPace.text = myPaceKmStr
        }

        // 要根据bitmap 的进度来画冠军
        var championShown = false
        if (championFastSpeed > 0) {
            // 计算冠军此刻跑到的位置
            var championMeter = (RecordManagerHandler.getInstance().second3 - lapStartTime) * trackLength / championFastSpeed
            // championMeter scales elapsed lap time by track length over the champion's duration.
            // For example, 60 elapsed on a 400 m track with a duration of 120 gives 200 m. The
            // result is capped at one track length.
            if (championMeter > trackLength) {
                championMeter = trackLength
            }

            if (championMeter > 0) {
                championShown = true
                tvKmChampion.visibility = View.VISIBLE
                tvKmUnitChampion.visibility = View.VISIBLE
                tvKmChampionNot.visibility = View.GONE
                // Whoever is further along goes in the top row with its title, blue for the
                // champion and red for the runner, and the other goes in the bottom row. On a tie
                // the runner is on top.
                if (championMeter > i) {
                    tvKmChampion.text = GeometryUtils.formatKilometers(championMeter)
                    tvKmChampion.setTextColor(ContextCompat.getColor(context, R.color.ThemePrimaryBlue))
                    tvKmUnitChampion.setTextColor(ContextCompat.getColor(context, R.color.ThemePrimaryBlue))
                    tvTopMyself.visibility = View.GONE
                    tvTopTitle.text = "目标已跑"
                    tvKmContestant.text = GeometryUtils.formatKilometers(i)
                    tvKmContestant.setTextColor(ContextCompat.getColor(context, R.color.ThemePrimaryRed))
                    tvKmUnitContestant.setTextColor(ContextCompat.getColor(context, R.color.ThemePrimaryRed))
                    tvBottomMyself.visibility = View.VISIBLE
                    tvBottomTitle.text = "本次已跑"
                } else {
                    tvKmChampion.text = GeometryUtils.formatKilometers(i)
                    tvKmChampion.setTextColor(ContextCompat.getColor(context, R.color.ThemePrimaryRed))
                    tvKmUnitChampion.setTextColor(ContextCompat.getColor(context, R.color.ThemePrimaryRed))
                    tvTopMyself.visibility = View.VISIBLE
                    tvTopTitle.text = "本次已跑"
                    tvKmContestant.text = GeometryUtils.formatKilometers(championMeter)
                    tvKmContestant.setTextColor(ContextCompat.getColor(context, R.color.ThemePrimaryBlue))
                    tvKmUnitContestant.setTextColor(ContextCompat.getColor(context, R.color.ThemePrimaryBlue))
                    tvBottomMyself.visibility = View.GONE
                    tvBottomTitle.text = "目标已跑"
                }

                // Same integer percentage as userProgress, so the two bars compare directly; the
                // champion bar is hidden while the runner is ahead.
                val progress = championMeter * 100 / trackLength
                viewHolder.seekBarChampion.progress = progress

                // 用户超过冠军时隐藏冠军进度条
                if (userProgress > progress) {
                    viewHolder.seekBarChampion.visibility = View.INVISIBLE
                } else {
                    viewHolder.seekBarChampion.visibility = View.VISIBLE
                }

                // 冠军跑满一圈时往回退10米
                if (championMeter == trackLength) {
                    // Only the map position is pulled back 10 m; the seek bar already holds full
                    // progress.
                    championMeter -= 10
                }

                // 更新冠军当前位置到地图上
                if (trackType == 0L) {
                    // Only track challenges place the champion on the route; in marathon mode the
                    // seek bar row is hidden instead.
                    updateChampionPosition(championMeter, tracks)
                }else{
                    viewHolder.rlSeekbar.visibility = View.INVISIBLE
                }
            }
        }
        // With no champion shown, the bottom row still shows the runner's in-lap distance.
        if(!championShown) {
            tvKmContestant.text = GeometryUtils.formatKilometers(i)
        }

    }

    /**
     * 根据跑道总长lap,滑动到指定的距离
     *
     * @param lap  指定的距离
     * @param mTracks 跑道总数据
     */
    private fun updateUserPosition(lap: Int, mTracks: MutableList<DoubleArray>) {
        // lineLength is computed once and shared with updateChampionPosition; later calls reuse
        // it.
        if (lineLength == 0F) {
            lineLength = PointOfMeterUtils.computeLineLength(mTracks)
        }
        // PointOfMeterUtils maps meters within the lap onto a point along the route.
        val currentLocation = PointOfMeterUtils.getPointOfMeter(lap, trackLength, mTracks, lineLength)
        viewHolder.runningTrackView.setUserData(currentLocation)
    }


    /**
     * 获取当前跑道的开始时间
     */
    private fun findSegmentValue(array: Array<IntArray>, value: Int): Int {
        // Scans each consecutive pair of nodes and keeps the last pair whose column 0 values
        // bracket value, returning the later node's column 1 minus 3. Example: rows
        // [0,0],[400,120],[800,250] with value 400 match both pairs, so 247 is returned. No match,
        // or fewer than two rows, returns 0.
        var last = 0
        for (j in 0 until array.size - 1) {
            if ((array[j][0] <= value) && (array[j + 1][0] >= value)) {
                last = array[j + 1][1] - 3
            }
        }
        return last
    }


    /**
     * 获取已经跑过的圈数里面的最快速度
     */
    private fun computeFastestSpeed(array: Array<IntArray>): Int {
        // For each finished lap i, finds the node pairs bracketing (i + 1) * trackLength and takes
        // the end time minus 3 minus the lap's start from findSegmentValue (0 for lap 0). The
        // minimum, including any stored seed, stays in userFastSpeed; while it is 0 the next value
        // is taken as is. Example: rows [0,0],[300,90],[500,150],[700,200],[900,260] on a 400 m
        // track give 147 for lap 0 and 260 - 3 - 147 = 110 for lap 1, so 110.
        for (i in 0 until lapIndex) {
            val value = (i + 1) * trackLength
            for (j in 0 until array.size - 1) {
                if (array[j][0] <= value && array[j + 1][0] >= value) {
                    val speed = array[j + 1][1] - 3 - (if (i > 0) findSegmentValue(array, i * trackLength) else 0)

                    if (userFastSpeed == 0) {//第一次值
                        userFastSpeed = speed
                    } else {
                        if (userFastSpeed > speed) {
                            userFastSpeed = speed
                        }
                    }
                }
            }
        }
        return userFastSpeed
    }


    /**
     * 初始化冠军的图片位置
     *
     * @param lap  已经跑到了多少米了，相当于进度条拖动了多少
     * @param mTracks 跑道总数据
     */
    private fun updateChampionPosition(lap: Int, mTracks: MutableList<DoubleArray>) {
        // Same mapping as updateUserPosition, but lap may be championMeter pulled back 10 m, and
        // the point goes to the champion marker.
        if (lineLength == 0F) {
            lineLength = PointOfMeterUtils.computeLineLength(mTracks)
        }
        val currentLocation = PointOfMeterUtils.getPointOfMeter(lap, trackLength, mTracks, lineLength)
        viewHolder.runningTrackView.setChampionData(currentLocation)
    }


    /**
     * Rebuilds the expandable section with the route layout and creates viewHolder, which
     * bindTrack and setData require. The state listener keeps expanded and the arrow in sync;
     * because expanded starts false, the section is toggled once here.
     */
    private fun setupViews() {
        ellMoreInfo.removeAllViews()
        val view = View.inflate(context, R.layout.view_route_indoor, null)
        viewHolder = ViewHolder(view)
        ellMoreInfo.addItem(view)
        ellMoreInfo.setOnStateChangeListener(ExpandableLinearLayout.OnStateChangeListener { isExpanded ->
            updateArrow(isExpanded)
        })
        if (!expanded) {
            ellMoreInfo.toggle()
        }
    }

    /**
     * 更新箭头方向，动画
     */
    private fun updateArrow(isExpanded: Boolean) {
        // Called from the state listener; the theme is reapplied because the unselected top
        // background depends on expanded.
        expanded = isExpanded
        if (isExpanded) {
            ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f).start()
        } else {
            ObjectAnimator.ofFloat(ivArrow, "rotation", -180f, 0f).start()
        }
        applyTheme(selected,expanded)
    }


    /**
     * In selected mode the arrow hides the whole panel; otherwise it toggles the section.
     */
    @OnClick(R.id.iv_arrow)
    fun onArrowClick() {
        if (selected) {
            visibility = View.GONE
        }else{
            ellMoreInfo.toggle()
        }
    }

    /**
     * The bottom label toggles the section only when not selected.
     */
    @OnClick(R.id.tv_bottom_myself)
    fun onMoreBottomEvent() {
        if (!selected) {
            ellMoreInfo.toggle()
        }
    }

     /**
      * Binds the views of the route layout inflated in setupViews.
      */
     class ViewHolder(view: View) {

        @BindView(R.id.iv_track_route)
        lateinit var ivTrackRoute: TrackRouteImageView
        @BindView(R.id.running_track_view)
        lateinit var runningTrackView: RunningTrackView
        @BindView(R.id.seek_bar_champion)
        lateinit var seekBarChampion: SeekBar
        @BindView(R.id.seek_bar_contestant)
        lateinit var seekBarContestant: SeekBar
        @BindView(R.id.rl_seekbar)
        lateinit var rlSeekbar: RelativeLayout
        @BindView(R.id.view_track_bg)
        lateinit var viewTrackBg: View


        init {
            ButterKnife.bind(this, view)
        }

    }

    /**
     * Turns the champion avatar into a circular thumb of iconWidth with a ButtonPrimaryBlue border
     * and sets it on the champion seek bar; it holds the view to reach viewHolder.
     */
    private class ChampionAvatarObserver(user: FastestUser?, private val view: RunningDataTrackView, private val iconWidth: Int) : SafeSubscriber<Bitmap>() {
        override fun onNext(bitmap: Bitmap) {
            val croppedBitmap = BitmapUtils.getCircleBitmap(bitmap, ScreenUtils.dp2px(4f), ContextCompat.getColor(view.context, R.color.ButtonPrimaryBlue))
            val resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, iconWidth, iconWidth, true)
            val drawable = BitmapDrawable(view.context.resources, resizedBitmap)
            view.viewHolder.seekBarChampion.thumb = drawable
        }
    }

    /**
     * trackType decides which data block shows. Selected uses the selected drawables and one fixed
     * background color whatever isExpanded. Unselected uses the white drawables and a second
     * color, with a top-only rounded background when expanded.
     */
    fun applyTheme(selected: Boolean,isExpanded: Boolean){
        if (trackType == 0L){
            tvTrackChallenge.visibility = View.VISIBLE
            llTrackData.visibility = View.VISIBLE
            llTrackMarathonData.visibility = View.GONE
        }else{
            tvTrackChallenge.visibility = View.GONE
            llTrackData.visibility = View.GONE
            llTrackMarathonData.visibility = View.VISIBLE
        }

        if (selected) {
            llRunningDataTrackTop.setBackgroundResource(R.drawable.bg_secondary_selected_corner_8_top)
            tvTrackName.setTextColor(ContextCompat.getColor(context, R.color.TextPrimary))
            tvRunningDataDistance.setTextColor(ContextCompat.getColor(context, R.color.TextPrimary))
            tvRunningDataSecond.setTextColor(ContextCompat.getColor(context, R.color.TextPrimary))
            tvRunningDataPace.setTextColor(ContextCompat.getColor(context, R.color.TextPrimary))
            tvTrackChallenge.setTextColor(ContextCompat.getColor(context, R.color.TextPrimary))

            tvRunningNum.setTextColor(ContextCompat.getColor(context, R.color.TextSecondary))
            tvRunningKm.setTextColor(ContextCompat.getColor(context, R.color.TextSecondary))
            tvRunningTime.setTextColor(ContextCompat.getColor(context, R.color.TextPrimary))
            tvKmChampionNot.setTextColor(ContextCompat.getColor(context, R.color.ButtonDisableTextColor))

            //更多信息
            ivArrow.setImageResource(R.drawable.icon_track_close_running)
            viewHolder.viewTrackBg.setBackgroundResource(R.drawable.bg_secondary_selected_corner_8_bottom)

            llTrackMarathonData.setBackgroundColor(Color.parseColor("#34383E"))
            layoutBg1.setBackgroundColor(Color.parseColor("#34383E"))
            layoutBg2.setBackgroundColor(Color.parseColor("#34383E"))
            layoutBg3.setBackgroundColor(Color.parseColor("#34383E"))

        } else {
            if (isExpanded) {
                llRunningDataTrackTop.setBackgroundResource(R.drawable.bg_white_corner_8_top)
            }else{
                llRunningDataTrackTop.setBackgroundResource(R.drawable.bg_white_corner_8)
            }
            tvTrackName.setTextColor(ContextCompat.getColor(context, R.color.TextTertiary))
            tvRunningDataDistance.setTextColor(ContextCompat.getColor(context, R.color.TextTertiary))
            tvRunningDataSecond.setTextColor(ContextCompat.getColor(context, R.color.TextTertiary))
            tvRunningDataPace.setTextColor(ContextCompat.getColor(context, R.color.TextTertiary))
            tvTrackChallenge.setTextColor(ContextCompat.getColor(context, R.color.TextTertiary))
            tvRunningNum.setTextColor(ContextCompat.getColor(context, R.color.TextSecondary))
            tvRunningKm.setTextColor(ContextCompat.getColor(context, R.color.TextSecondary))
            tvRunningTime.setTextColor(ContextCompat.getColor(context, R.color.TextTertiary))

            tvKmChampionNot.setTextColor(ContextCompat.getColor(context, R.color.TextPrimary))

            //更多信息
            ivArrow.setImageResource(R.drawable.icon_arrow_down_black)
            viewHolder.viewTrackBg.setBackgroundResource(R.drawable.bg_white_corner_8_bottom)
            llTrackMarathonData.setBackgroundColor(Color.parseColor("#F7F8FA"))
            layoutBg1.setBackgroundColor(Color.parseColor("#F7F8FA"))
            layoutBg2.setBackgroundColor(Color.parseColor("#F7F8FA"))
            layoutBg3.setBackgroundColor(Color.parseColor("#F7F8FA"))
        }
    }

    /**
     * Maps a group distance in meters to a title: five fixed values have their own text, and any
     * other value is formatted in kilometers with a suffix.
     */
    private fun getEventTitle(context: Context, eventSize: Int): String {
        when (eventSize) {
            42195 -> return context.resources.getString(R.string.full_marathon)
            21097 -> return context.resources.getString(R.string.half_marathon)
            3000 -> return "三公里健康跑"
            5000 -> return "五公里健康跑"
            10000 -> return "十公里健康跑"
            else -> return DistanceUnits.formatMetersAsKilometers(eventSize.toDouble()) + "公里跑步"
        }
    }

}
