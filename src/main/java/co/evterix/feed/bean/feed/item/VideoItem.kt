/*
 * Binds one feed video row to a shared VideoPlayerManager. setActive reads the player view from
 * the row's VideoVH tag, registers this item as a listener and plays the URL; deactivate stops
 * that view and unregisters. Before a video prepares, every other tracked player is released, and
 * setVideoDataSource restarts playback only for a reused view holding another URL.
 */
package co.evterix.feed.bean.feed.item

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View

import co.priradex.videoplayer.video_player_manager.ui.MediaPlayerWrapper
import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView
import co.evterix.feed.ui.adapter.FeedsAdapter
import co.evterix.feed.ui.vh.VideoVH

import co.priradex.videoplayer.video_player_manager.manager.SingleVideoPlayerManager
import co.priradex.videoplayer.video_player_manager.manager.VideoPlayerManager
import co.priradex.videoplayer.video_player_manager.meta.MetaData
import visibility.item.ListItem

/**
 * videoUrl may be null or empty; in that case nothing is played.
 */
class VideoItem(id: Long, var videoPlayerManager: VideoPlayerManager<MetaData>, var videoUrl: String?) : FeedsAdapter.FeedItem(id, 17), ListItem, MediaPlayerWrapper.PlayerListener {

    /**
     * The view last bound here; the prepare callback spares it when releasing players.
     */
    var expendableVideoPlayerView: ExpendableVideoPlayerView? = null

    override fun setActive(view: View, i: Int) {
        val tag = "${hashCode()}==>setActive"
        val tag2 = view.tag
        // Views whose tag is not a VideoVH are ignored.
        if (tag2 != null && tag2 is VideoVH) {
            val videoVH: VideoVH = tag2
            this.expendableVideoPlayerView = videoVH.mExpendableVideoPlayerView
            if (!TextUtils.isEmpty(this.videoUrl)) {
                // Registered before playNewVideo is called, so callbacks from this start can reach
                // the item.
                videoVH.mExpendableVideoPlayerView.addMediaPlayerListener(this)
                this.videoPlayerManager.playNewVideo(null, videoVH.mExpendableVideoPlayerView, videoUrl)
            }
        }
    }

    override fun deactivate(vh: View, i: Int) {
        (vh.tag as? VideoVH)?.let {
            if (it.mExpendableVideoPlayerView.currentState == MediaPlayerWrapper.State.IDLE && it.mExpendableVideoPlayerView.currentState == MediaPlayerWrapper.State.PREPARING && it.mExpendableVideoPlayerView.currentState == MediaPlayerWrapper.State.PREPARED) {
                return
            }
            // Stops playback, then detaches this item so it gets no further callbacks.
            videoPlayerManager.stopPlayback(it.mExpendableVideoPlayerView)
            it.mExpendableVideoPlayerView.removeMediaPlayerListener(this)
        }
    }

    override fun getVisibilityPercents(view: View): Int {
        return 0
    }


    override fun onVideoBeforeParepareMainThread() {
        // Any manager other than SingleVideoPlayerManager throws ClassCastException here.
        val playerViewViewHashMap = (videoPlayerManager as SingleVideoPlayerManager).getPlayerViewMap()
        // With tracked views A, B and C and this item bound to B, A and C are released.
        for ((key) in playerViewViewHashMap.entries) {
            if (key != expendableVideoPlayerView) {
                videoPlayerManager.releasePlayer(key)
            }
        }
    }

    override fun onVideoInfo(mediaPlayer: MediaPlayer, what: Int, extra: Int) {}

    override fun onVideoStartMainThread() {
    }

    override fun onVideoSizeChangedMainThread(width: Int, height: Int) {
    }

    override fun onVideoCompletionMainThread() {
    }

    override fun onVideoPlayTimeChanged(playTime: Int) {
    }

    override fun onVideoPauseMainThread() {
    }

    override fun onErrorMainThread(what: Int, extra: Int) {
    }

    override fun onVideoPreparedMainThread() {
    }

    override fun onBufferingUpdateMainThread(percent: Int) {
    }

    override fun onVideoStoppedMainThread() {
    }

    override fun onVideoSeekComplete() {
    }


    /**
     * Playback starts only for a non-empty URL on a view whose dataSource is set and differs. For
     * example, a reused view on url1 that is given url2 starts playing; a fresh view with a null
     * dataSource starts nothing.
     */
    fun setVideoDataSource(expendableVideoPlayerView: ExpendableVideoPlayerView, videoUrl: String) {
        this.expendableVideoPlayerView = expendableVideoPlayerView
        this.videoUrl = videoUrl
        if (!TextUtils.isEmpty(this.videoUrl)) {
            if (this.expendableVideoPlayerView!!.dataSource != null) { //说明是复用的item
                //不是同一个视频地址
                if (this.expendableVideoPlayerView!!.dataSource != this.videoUrl) {
                    this.expendableVideoPlayerView!!.addMediaPlayerListener(this)
                    this.videoPlayerManager.playNewVideo(null, this.expendableVideoPlayerView, this.videoUrl)
                }
            }
        }
    }


}
