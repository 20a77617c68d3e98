/*
 * Stacks a cover image under a TrackRoutePlayer from an inflated layout and passes track points
 * and animation requests on to the player.
 */
package co.evterix.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import co.evterix.app.R
import com.bumptech.glide.Glide
import com.unity3d.player.bean.TrackResult
import app.util.ResourceUtils

/**
 * 轨迹加封面动画
 */
class TrackRouteLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val trackPlayer: TrackRoutePlayer
    private val coverView: ImageView
    private val screenWidth: Int

    init {
        LayoutInflater.from(context).inflate(R.layout.track_route_view, this)
        trackPlayer = findViewById(R.id.track_view)
        coverView = findViewById(R.id.iv_track_img)

        screenWidth = context.resources.displayMetrics.widthPixels
    }

    /**
     * Without a trajectory image, the cover image is shown instead on the primary background,
     * resized to a square as wide as the screen; with one, the trajectory image is loaded at the
     * view's existing size. Glide loads asynchronously, so the image may appear after the points
     * are set.
     */
    fun setTrack(trackResult: TrackResult, points: MutableList<DoubleArray>) {

        if (trackResult.trajectoryImg.isNullOrBlank()) {
            setBackgroundColor(ResourceUtils.getColor(R.color.BackgroundPrimary))
            coverView.layoutParams = coverView.layoutParams.apply {
                width = screenWidth
                height = screenWidth
            }
            Glide.with(context)
                .load(trackResult.coverImg)
                .into(coverView)
        } else {
            Glide.with(context)
                .load(trackResult.trajectoryImg)
                .into(coverView)
        }

        trackPlayer.setData(points)
    }

    fun playAnimation(duration: Int) {
        trackPlayer.playAnimation(duration)
    }
}
