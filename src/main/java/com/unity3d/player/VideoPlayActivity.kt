/*
 * Plays one video muted in a full-screen view and closes itself with RESULT_OK when playback
 * completes. Callers start it through show with the path, a caption and a touch point. onCreate
 * starts playback and posts an opening circular reveal from that point. The completion listener
 * then plays the closing reveal, which finishes the activity, or finishes at once when there is no
 * point or the API level is below Lollipop.
 */
package com.unity3d.player

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import co.evterix.app.activity.base.AppCompactBaseActivity
import kotlin.math.hypot

/**
 * 视频播放
 */
class VideoPlayActivity : AppCompactBaseActivity() {
    private lateinit var videoView:VideoView
    private lateinit var mContentView:FrameLayout
    private var videoPath:String? = null

    /**
     * Reveal centre in pixels; a 0 on either axis, the Intent default, means no reveal in either
     * direction.
     */
    private var transX = 0
    private var transY = 0

    lateinit var tv_testimonials: TextView

    companion object {
        /**
         * The path travels under the "video" key, which onCreate reads back.
         */
        @JvmStatic
        fun show(activity: Activity,transX:Int,transY:Int,videoPath:String?,testimonials: String?,requestCode: Int) {
            val intent = Intent(activity, VideoPlayActivity::class.java)
            intent.putExtra("transX", transX)
            intent.putExtra("transY", transY)
            intent.putExtra("video", videoPath)
            intent.putExtra("testimonials", testimonials)
            val activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            ActivityCompat.startActivityForResult(activity,intent,requestCode,activityOptionsCompat.toBundle())
        }
    }

    /**
     * reveal=true shrinks the circle from full radius to 0 and then ends the activity; false grows
     * it from 0 to full radius.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun createRevealAnimator(reveal:Boolean,centerX: Int, centerY: Int): Animator {
        // The view's diagonal covers every corner from any centre, e.g. a 720x1280 view gives
        // about 1468.6 px.
        val radius:Float = hypot(
            mContentView.height.toDouble(),
            mContentView.width.toDouble()
        ).toFloat()
        val start:Float = if(reveal) radius else 0f
        val end:Float = if(reveal) 0f else radius
        // 创建一个圆形揭露动画
        val circularReveal = ViewAnimationUtils.createCircularReveal(mContentView, centerX, centerY, start, end)
        circularReveal.interpolator = AccelerateDecelerateInterpolator()
        circularReveal.duration = 800
        // Only the closing reveal hides the view, sets the result and finishes.
        if (reveal){
            circularReveal.addListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    mContentView.visibility = View.INVISIBLE
                    setResult(RESULT_OK)
                    finish()
                }
            })
        }
        return circularReveal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_play_activity)
        videoView = findViewById(R.id.video_view)
        mContentView = findViewById(R.id.content_view)
        tv_testimonials = findViewById(R.id.tv_testimonials)
        videoPath = intent.getStringExtra("video")
        transX = intent.getIntExtra("transX",0)
        transY = intent.getIntExtra("transY",0)

        tv_testimonials.text = intent.getStringExtra("testimonials")

        // Playback starts before layout; only the reveal waits for the view to be measured.
        videoView.setVideoPath(videoPath)
        videoView.start()

        // Posting waits for layout so the radius is computed from real, non-zero sizes.
        mContentView.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (transX > 0 && transY > 0) {
                    createRevealAnimator(false,transX, transY).start()
                }
            }
        }

        // Completion is the only way out of this screen, because back is ignored.
        videoView.setOnCompletionListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (transX > 0 && transY > 0) {
                    createRevealAnimator(true,transX, transY).start()
                }else{
                    setResult(RESULT_OK)
                    finish()
                }
            }else{
                setResult(RESULT_OK)
                finish()
            }
        }

        // Volume 0 on both channels mutes the video once the player is prepared.
        videoView.setOnPreparedListener {
            it.setVolume(0f,0f)
        }
    }

    /**
     * Back is ignored, so only video completion closes the screen.
     */
    override fun onBackPressed() {}
}
