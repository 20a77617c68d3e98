/*
 * Plays a bundled raw video on a full-screen SurfaceView, with a tap-to-pause overlay, a seek bar
 * and elapsed and total time labels. onCreate sets up the views, the listeners and one
 * MediaPlayer. SurfaceCallback then calls openVideo, which resets and re-prepares the player and
 * passes a start position to PreparedListener. That listener either starts playback with a
 * once-per-second progress timer (when autoPlay is set) or only shows the duration. Pausing,
 * losing the surface and reaching the end all save or clear lastPosition, the shared resume point
 * that the next openVideo call uses.
 */
package co.evterix.track.mvvm.view.activity

import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import app.analytics.DurationFormatter
import app.rx.SafeSubscriber
import app.util.ScreenUtils

import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.track.R

import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

import rx.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import rx.Observable

import track.prefs.TrackPrefs

/**
 * TrackVideoActivity
 * 用于播放视频
 */
@RouterActivity("TrackVideoActivity")
class TrackVideoActivity : AppCompactBaseActivity() {

    private lateinit var svTrainVideoPlayer: android.view.SurfaceView

    private lateinit var ivClose: ImageView

    private lateinit var seekBar: SeekBar
    private lateinit var tvStartTime: TextView
    private lateinit var tvEndTime: TextView
    private lateinit var viewPause: View
    private lateinit var ivPlay: ImageView

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Resume point in milliseconds. It is saved when playback stops on pause or surface loss, and
     * set back to 0 on completion, so the next start is from the beginning.
     */
    private var lastPosition = 0
    /**
     * Millisecond position picked with the seek bar. While playbackAhead is set, it holds back
     * progress updates.
     */
    private var seekTarget = 0
    /**
     * Cached length in milliseconds. It is 0 until onPrepared or a progress tick fills it in, and
     * it is used to turn seek bar progress into a position.
     */
    private var duration = 0
    //记住 是否播放过
    private var surfaceReady = false
    private var progressSubscription: rx.Subscription? = null
    /**
     * Decides whether onPrepared starts playback or only shows the duration. It starts false, so
     * the first prepared video waits for a tap.
     */
    private var autoPlay = false
    /**
     * Set when a seek jumps forward during playback. Ticks then leave the bar alone until the
     * player catches up, so it does not snap back to the old position.
     */
    private var playbackAhead = false

    /**
     * 从哪个页面跳转过来
     */
    @RouterField("fromClassName")
    var fromClassName: String = ""


    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the views and listeners, so fromClassName is set before any click
        // or completion handler reads it.
        TorvaDor.inject(this)
        this.setContentView(R.layout.activity_track_video)
        this.initView()
        this.initListeners()
        // Needs initView first, because it configures the SurfaceView found there.
        this.initPlayer()
    }


    override fun onDestroy() {
        // Nulling the player here makes the later surface callbacks and openVideo return early.
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
                lastPosition = it.currentPosition
            }
            it.release()
            mediaPlayer = null
        }
        stopProgressUpdates()
        super.onDestroy()
    }

    fun initView() {
        svTrainVideoPlayer = findViewById(R.id.sv_train_video_player)
        ivClose = findViewById(R.id.iv_close)

        seekBar = findViewById(R.id.seek_bar)
        tvStartTime = findViewById(R.id.tv_start_time)
        tvEndTime = findViewById(R.id.tv_end_time)
        viewPause = findViewById(R.id.view_pause)
        ivPlay = findViewById(R.id.iv_play)
        seekBar.isEnabled = true
        seekBar.alpha = 1f
    }

    fun initListeners() {
        ivClose.setOnClickListener {
            //如果是跳转自训练教学页
            if (fromClassName == "TrackStartingActivity") {
                GActivityCenter.TrackLevelActivity().start(context)
            }
            finish()
        }

        //暂停或继续播放
        viewPause.setOnClickListener {
            // An invisible play icon means the video is playing. A visible one means it is paused.
            if (ivPlay.visibility == View.INVISIBLE) {
                //暂停播放
                ivPlay.visibility = View.VISIBLE
                mediaPlayer?.let { player ->
                    if (player.isPlaying) {
                        player.stop()
                        lastPosition = player.currentPosition
                    }
                }
            } else {
                // openVideo re-prepares the player from scratch. With autoPlay true,
                // PreparedListener starts it and seeks to lastPosition.
                autoPlay = true
                ivPlay.visibility = View.INVISIBLE
                mediaPlayer?.let {
                    openVideo(lastPosition)
                }
            }
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                bar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {

            }

            override fun onStartTrackingTouch(bar: SeekBar?) {

            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                if (bar != null && mediaPlayer != null) {
                    // Maps the bar onto the video. For example, progress 50 of max 100 on a 200000
                    // ms video gives 100000 ms.
                    seekTarget = (bar.progress * duration) / bar.max
                    playbackAhead = mediaPlayer!!.isPlaying && seekTarget > mediaPlayer!!.currentPosition
                    tvStartTime?.text = DurationFormatter.formatDuration(seekTarget)
                    tvEndTime?.text = DurationFormatter.formatDuration(mediaPlayer!!.duration)

                    // When paused, only the labels change. lastPosition is left alone, so resuming
                    // reopens at the paused position.
                    if (mediaPlayer!!.isPlaying) {
                        mediaPlayer?.start()
                        mediaPlayer?.seekTo(seekTarget)
                    }
                }
            }

        })
    }

    fun initPlayer() {
        // Guarded so the player and the surface callback are set up only once.
        if (mediaPlayer == null) {
            mediaPlayer = android.media.MediaPlayer()
            svTrainVideoPlayer.visibility = View.VISIBLE
            svTrainVideoPlayer.holder.setFixedSize(
                ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(
                    this
                )
            )
            svTrainVideoPlayer.holder.setKeepScreenOn(true)
            // Playback cannot begin until this callback reports that the surface exists.
            svTrainVideoPlayer.holder.addCallback(SurfaceCallback())
        }
    }

    fun startProgressUpdates() {
        // Cancels any earlier timer first, so repeated onPrepared calls do not stack several
        // tickers.
        progressSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        // The first tick comes after 1 s and then one every second, on the main thread, so views
        // can be updated directly.
        progressSubscription = Observable.interval(1, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(object : SafeSubscriber<Long>() {
                override fun onNext(it: Long?) {
                    if (mediaPlayer!!.isPlaying) {
                        val current = mediaPlayer!!.currentPosition
                        duration = mediaPlayer!!.duration
                        tvEndTime.text = DurationFormatter.formatDuration(duration)
                        if (!playbackAhead || current >= seekTarget) {
                            playbackAhead = false
                            // Percent of a 0..100 bar. For example, 30000 ms of 120000 ms gives
                            // 25.
                            seekBar.progress = ((current * 100).toFloat() / duration).toInt()
                            tvStartTime.text = DurationFormatter.formatDuration(current)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    fun stopProgressUpdates() {
        progressSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
    }

    fun openVideo(startPosition: Int) {
        try {
            val afd = resources.openRawResourceFd(R.raw.test)
            val player =
                mediaPlayer ?: return
            // reset returns the player to idle so it can take a data source again after an earlier
            // prepare.
            player.reset()
            player.setDisplay(svTrainVideoPlayer.holder)
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            // Synchronous prepare. The listeners below are attached after it returns.
            player.prepare()
            player.setOnBufferingUpdateListener(BufferingListener())
            player.setOnPreparedListener(PreparedListener(startPosition))
            player.setOnCompletionListener(CompletionListener())
        } catch (e: Exception) {}
    }

    /*
     * 通过onPrepared播放
     */
    inner class PreparedListener(val startPosition: Int)
        : android.media.MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: android.media.MediaPlayer) {
            // Only the pause/resume tap and SurfaceCallback's later surface creations set autoPlay
            // to true.
            if (autoPlay) {
                mediaPlayer!!.start()
                // A start position of 0 plays from the beginning without seeking.
                if (startPosition > 0) {
                    mediaPlayer!!.seekTo(startPosition)
                }
                startProgressUpdates()
            } else {
                // Paused or initial state: the player is ready, but only the total time and a
                // zeroed bar are shown.
                duration = mediaPlayer!!.duration
                tvEndTime.text = DurationFormatter.formatDuration(duration)
                tvStartTime.text = "00:00"
                seekBar.progress = 0
            }
        }
    }

    inner class CompletionListener
        : android.media.MediaPlayer.OnCompletionListener {
        override fun onCompletion(mp: android.media.MediaPlayer) {
            //如果是跳转自训练教学页
            if (fromClassName == "TrackStartingActivity") {
                //设置观看过视频
                TrackPrefs().setPlayVideo(1)
                GActivityCenter.TrackLevelActivity().start(context)
                finish()
            } else {
                // The next resume or surface recreation then starts from the beginning.
                lastPosition = 0
            }
        }

    }

    /**
     * Attached by openVideo, but it does nothing with buffering updates.
     */
    class BufferingListener : android.media.MediaPlayer.OnBufferingUpdateListener {
        override fun onBufferingUpdate(mp: android.media.MediaPlayer, percent: Int) {

        }
    }

    /**
     * 页面状态控制
     */
    inner class SurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // After onDestroy the player is null, so there is nothing to save.
            if (mediaPlayer == null) return
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer?.stop()
                // Saved so that surfaceCreated can reopen at this point once the surface comes
                // back.
                lastPosition = mediaPlayer!!.currentPosition
            }
        }

        //Surface 创建后打开视频
        override fun surfaceCreated(holder: SurfaceHolder) {
            if (mediaPlayer == null) return

            // The first creation opens at lastPosition, which is still 0, with autoPlay false.
            // That prepares the video and shows its length without playing.
            if (!surfaceReady) {
                openVideo(lastPosition)
                surfaceReady = true
            }
            // On later creations, reopens at the saved position, playing only if not paused;
            // lastPosition is cleared once playback resumes so the same position is not reused.
            if (lastPosition > 0) {
                autoPlay = ivPlay.visibility == View.INVISIBLE
                openVideo(lastPosition)
                if (autoPlay) lastPosition = 0
            }
        }

    }

}
