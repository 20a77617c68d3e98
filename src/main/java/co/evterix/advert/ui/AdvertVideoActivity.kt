/*
 * Plays the advert's video in an expandable player, pins the player's controller bar to the bottom
 * of the screen and offers a "more info" link. All setup happens in onCreate in a fixed order:
 * inject, return early if advert is null, start playback, move the controller, then wire the
 * clicks. The videoPlayerManager field is shared: onCreate starts the video through it and
 * onDestroy releases every player in its map.
 */
package co.evterix.advert.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import co.priradex.videoplayer.video_player_manager.ui.VideoPlayerView
import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView
import co.evterix.advert.R
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.bean.PublicAdvert

import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField

import co.priradex.videoplayer.video_player_manager.manager.SingleVideoPlayerManager

@RouterActivity
class AdvertVideoActivity : AppCompactBaseActivity() {

    @RouterField
    var advert: PublicAdvert? = null

    var videoPlayerManager: SingleVideoPlayerManager = SingleVideoPlayerManager(null)
    lateinit var videoPlayerView: VideoPlayerView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advert_video)
        TorvaDor.inject(this)

        // With no advert, the layout is shown but no video starts and no listener is set;
        // onDestroy still runs its release loop over the manager's map.
        if (advert == null) {
            return
        }

        setToolbarColorRes(R.color.transparent)

        val playVideo: ExpendableVideoPlayerView = findViewById(R.id.expendable_video_play_video)

        // The expand button gets a close-the-screen listener but is then hidden, so users never
        // see it.
        val expendButton = playVideo.findViewById<ImageView>(R.id.imageview_expend) // 小屏，大屏按钮

        // This looks up the same id as playVideo, so these settings apply to the player that is
        // started just below.
        findViewById<ExpendableVideoPlayerView>(R.id.expendable_video_play_video).apply {
            setLandSpaceExpend(false)
            setNormalRatio(false)
            videoPlayerView = findViewById(R.id.video_player_view)

            videoPlayerManager.apply {
                // advert!! cannot fail here because of the early return above.
                playNewVideo(null, playVideo, advert!!.getVideoUrl())
                videoPlayerView.setMuted(false)
            }
        }

        // 控制器布局
        val controllerLayout =
            findViewById<ExpendableVideoPlayerView>(R.id.expendable_video_play_video)
                .findViewById<View>(R.id.layout_controller)
        (controllerLayout.parent as ViewGroup).removeView(controllerLayout)
        // The controller has just been detached from its parent inside the player, because a view
        // can have only one parent and addView would fail otherwise. These params keep it full
        // width at the bottom of root_view.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        findViewById<RelativeLayout>(R.id.root_view).addView(controllerLayout, layoutParams)

        findViewById<LinearLayout>(R.id.more_info_view).setOnClickListener {
            GActivityCenter.WebViewActivity().url(advert!!.jumpUrl).start(this)
            // finish runs 2000 ms after the click, not at once, so the web view activity is
            // started first and this screen closes later.
            Handler().postDelayed({
                finish()
            }, 2000)
        }
        // TextUtils.isEmpty counts null as empty, so the link is hidden for a null or "" jumpUrl
        // and its click handler only runs with a non-empty URL.
        findViewById<LinearLayout>(R.id.more_info_view).visibility =
            if (TextUtils.isEmpty(advert!!.jumpUrl)) View.GONE else View.VISIBLE
        expendButton.setOnClickListener {
            finish()
        }
        expendButton.visibility = View.GONE
    }

    override fun onDestroy() {
        // Each player registered in the manager is released before the base class tears the
        // activity down.
        for (player in videoPlayerManager.getPlayerViewMap().keys) {
            videoPlayerManager.releasePlayer(player)
        }
        super.onDestroy()
    }
}
