/*
 * A screen that shows and controls the shared XmPlayerManager player. onCreate registers player
 * and ad listeners on the singleton, reads the current sound and renders it through initView, then
 * wires the click and seek handlers. Player callbacks keep the seek bar, the time labels and the
 * play or pause icon in step with playback, and a track switch redraws the whole view. Title and
 * cover come from PriradexMusicModule.currentColumn, and a pause made here clears its pauseFromRun
 * flag. onDestroy removes both listeners from the singleton.
 */
package co.evterix.app.running.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.analytics.DurationFormatter
import app.util.ScreenUtils
import co.evterix.app.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.home_v4.activity.HomeActivityV5
import co.evterix.app.running.bean.PriradexMusicModule
import co.evterix.app.running.dialog.RunMusicListenListDialog
import co.evterix.base.widget.RoundedCornersTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.ximalaya.ting.android.opensdk.model.PlayableModel
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList
import com.ximalaya.ting.android.opensdk.model.track.Track
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException
import com.zcw.togglebutton.ToggleButton

class RunMusicPlayingActivity : AppCompactBaseActivity(), View.OnClickListener{
    /**
     * Assigned first in onCreate, before initView or any listener can touch it.
     */
    private lateinit var mXmPlayerManager: XmPlayerManager
    /**
     * Null means nothing is playable, and initView then shows the empty state. It is only set from
     * sounds that are Track instances.
     */
    private var currentTrack: Track? = null
    /**
     * Created on the first tap of show_music and reused after that.
     */
    private var listenListDialog: RunMusicListenListDialog? = null

    private fun initListener() {
        findViewById<ImageView>(R.id.show_music).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_play).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_right).setOnClickListener(this)
        findViewById<SeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if(seekBar != null){
                    // Seeks only when the finger lifts, using progress as a fraction of max. For
                    // example, 50 of 100 seeks to 0.5.
                    mXmPlayerManager.seekToByPercent(seekBar.progress / (seekBar.max.toFloat()))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

        })
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        findViewById<TextView>(R.id.toolbar_title).setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<ImageView>(R.id.btn_play).isEnabled = false
        findViewById<ImageView>(R.id.btn_left).isEnabled = false
        findViewById<ImageView>(R.id.btn_right).isEnabled = false
        findViewById<SeekBar>(R.id.seek_bar).isEnabled = false
        findViewById<SeekBar>(R.id.seek_bar).alpha = 0.1f
        // Fills the buffer bar completely in the empty state.
        findViewById<SeekBar>(R.id.seek_bar).secondaryProgress = 100
        findViewById<TextView>(R.id.toolbar_title).text = "无播放音乐"
        findViewById<ImageView>(R.id.iv_cover_diable).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_nomusic).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        findViewById<TextView>(R.id.tv_xmly_label).visibility = View.GONE
        currentTrack?.let {
            findViewById<ImageView>(R.id.iv_cover_diable).visibility = View.GONE
            findViewById<TextView>(R.id.tv_nomusic).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_cover).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_xmly_label).visibility = View.VISIBLE
            findViewById<SeekBar>(R.id.seek_bar).isEnabled = true
            findViewById<SeekBar>(R.id.seek_bar).alpha = 1f
            val currentColumn = PriradexMusicModule.currentColumn
            val length = currentColumn?.title?.length ?: 0
            // Titles longer than 8 characters show their first 8 plus "...". A 10-character title
            // keeps 8, while an 8-character title is shown whole. A null column gives length 0,
            // which takes the else branch.
            if (length > 8) {
                val s = PriradexMusicModule.currentColumn?.title?.substring(0, 8)
                findViewById<TextView>(R.id.toolbar_title).text = "$s..."
            } else {
                findViewById<TextView>(R.id.toolbar_title).text = PriradexMusicModule.currentColumn?.title
            }
            // Percent of the track played, for example 30000 of 120000 gives 25. Float division
            // means a zero duration does not throw.
            findViewById<SeekBar>(R.id.seek_bar).progress = ((mXmPlayerManager.playCurrPositon * 100).toFloat() / mXmPlayerManager.duration).toInt()
            findViewById<TextView>(R.id.tv_end_time).text = DurationFormatter.formatDuration(mXmPlayerManager.duration)
            PriradexMusicModule.currentColumn?.coverUrlLarge?.let {
                // Center crops the cover, then rounds its corners by 4dp. This step is skipped
                // when there is no URL.
                Glide.with(this).load(it).apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(ScreenUtils.dp2px(4f))))).into(findViewById<ImageView>(R.id.iv_cover))
            }
            findViewById<TextView>(R.id.tv_name).text = it.trackTitle
            // A TextView needs the selected state for marquee scrolling.
            findViewById<TextView>(R.id.tv_name).setSelected(true)
            findViewById<ImageView>(R.id.btn_play).isEnabled = true
            findViewById<ImageView>(R.id.btn_left).isEnabled = true
            findViewById<ImageView>(R.id.btn_right).isEnabled = true
            // Sets the initial icon from the live state; later changes arrive through
            // playerListener.
            if(mXmPlayerManager.isPlaying){
                findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.run_music_icon_pause)
            }else{
                findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.run_music_icon_play)
            }
        }

    }

    /**
     * Registered in onCreate and removed in onDestroy. Every callback only updates views.
     */
    private val playerListener = object : IXmPlayerStatusListener {
        override fun onSoundPlayComplete() {

        }

        override fun onSoundPrepared() {
            findViewById<SeekBar>(R.id.seek_bar).isEnabled = true
        }

        override fun onSoundSwitch(lastModel: PlayableModel?, curModel: PlayableModel?) {
            // Ignores the passed models and reads currSound. A non-Track sound leaves currentTrack
            // and the view as they were.
            mXmPlayerManager.currSound?.let { sound ->
                if(sound is Track){
                    currentTrack = sound
                    initView()
                }
            }
        }

        override fun onBufferingStop() {
            // The seek bar is disabled from onBufferingStart until this point, so no seek is made
            // mid-buffer.
            findViewById<SeekBar>(R.id.seek_bar).isEnabled = true
        }

        override fun onBufferingStart() {
            findViewById<SeekBar>(R.id.seek_bar).isEnabled = false
        }

        override fun onBufferProgress(progress: Int) {
            // The SDK value is used directly as the seek bar's secondary progress.
            findViewById<SeekBar>(R.id.seek_bar).secondaryProgress = progress
        }

        override fun onPlayStop() {
            findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.run_music_icon_play)
        }

        override fun onPlayStart() {
            findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.run_music_icon_pause)
        }

        override fun onPlayProgress(currPos: Int, duration: Int) {
            // Uses the same percent formula as initView, so both paths agree on the seek bar
            // position.
            findViewById<SeekBar>(R.id.seek_bar).progress = ((currPos * 100).toFloat() / duration).toInt()
            findViewById<TextView>(R.id.tv_start_time).text = DurationFormatter.formatDuration(currPos)
            findViewById<TextView>(R.id.tv_end_time).text = DurationFormatter.formatDuration(duration)

        }

        override fun onPlayPause() {
            findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.run_music_icon_play)
        }

        // Resets the icon to play and returns false.
        override fun onError(exception: XmPlayerException?): Boolean {
            findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.run_music_icon_play)
            return false
        }

    }

    /**
     * Play icon changes are not made here; they follow from the onPlayStart and onPlayPause
     * callbacks.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.show_music -> {
                if(listenListDialog==null){

                    // Runs before the dialog is built the first time.
                    HomeActivityV5.initXimalayaPlayer()
                    listenListDialog = RunMusicListenListDialog(this)

                }
                listenListDialog?.show()

            }
            R.id.btn_play -> {
                // Toggles based on the player's own isPlaying state rather than on the icon.
                if(mXmPlayerManager.isPlaying){
                    mXmPlayerManager.pause()
                    // A pause made from this screen clears the pause-from-run flag in
                    // PriradexMusicModule; resuming does not touch it.
                    PriradexMusicModule.pauseFromRun = false
                }else{
                    mXmPlayerManager.play()
                }
            }
            R.id.btn_left -> {
                mXmPlayerManager.playPre()
            }
            R.id.btn_right -> {
                mXmPlayerManager.playNext()
            }
        }
    }

    /**
     * Play and seek stay disabled from onStartGetAdsInfo until onCompletePlayAds. onStartPlayAds
     * re-enables only play and shows the pause icon.
     */
    private val adsListener = object : IXmAdsStatusListener{
        override fun onCompletePlayAds() {
            findViewById<SeekBar>(R.id.seek_bar).isEnabled = true
            findViewById<ImageView>(R.id.btn_play).isEnabled = true
        }

        override fun onGetAdsInfo(ads: AdvertisList?) {

        }

        override fun onAdsStartBuffering() {

        }

        override fun onStartPlayAds(ad: Advertis?, position: Int) {
            findViewById<ImageView>(R.id.btn_play).isEnabled = true
            findViewById<ImageView>(R.id.btn_play).setImageResource(R.drawable.run_music_icon_pause)
        }

        override fun onError(what: Int, extra: Int) {

        }

        override fun onStartGetAdsInfo() {
            findViewById<SeekBar>(R.id.seek_bar).isEnabled = false
            findViewById<ImageView>(R.id.btn_play).isEnabled = false
        }

        override fun onAdsStopBuffering() {

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.run_music_palying_activity)

        // Passes the application context to the singleton rather than the activity.
        mXmPlayerManager = XmPlayerManager.getInstance(applicationContext)
        mXmPlayerManager.addPlayerStatusListener(playerListener)
        mXmPlayerManager.addAdsStatusListener(adsListener)
        // The safe cast turns any sound that is not a Track into null, which makes initView show
        // the empty state.
        currentTrack = mXmPlayerManager.currSound as? Track;
        findViewById<ToggleButton>(R.id.tb_music).setChecked(true)
        // initView runs after currentTrack and mXmPlayerManager are set, because it reads both.
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the singleton from calling into this activity's views after it is destroyed.
        mXmPlayerManager.removePlayerStatusListener(playerListener)
        mXmPlayerManager.removeAdsStatusListener(adsListener)
    }
}
