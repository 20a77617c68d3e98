/*
 * Moves the user's circular avatar along a track. setData stores the points and loads the avatar,
 * and playAnimation steps an index through the points, redrawing the avatar at each one. Points
 * are fractions of the screen width, drawn in a square view as wide as the screen and scaled to 80
 * percent.
 */
package co.evterix.app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.core.UserManager
import app.rx.SafeSubscriber
import app.util.BitmapUtils2
import app.util.ImageLoader

/**
 * 跑步轨迹动画
 */
class TrackRoutePlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private val paint: Paint by lazy { Paint() }

    private var points: List<DoubleArray> = listOf()

    private var widthPx: Int

    private var currentPoint = doubleArrayOf(0.0, 0.0)

    private var faceBitmap: Bitmap? = null

    init {
        widthPx = context.resources.displayMetrics.widthPixels
        scaleX = 0.8f
        scaleY = 0.8f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Coordinates are scaled by the screen width; e.g. point (0.5, 0.25) on a 1080 px screen
        // lands at (540, 270), and the 48 px avatar is offset by 24 to centre on it.
        val x: Float = (currentPoint[0] * widthPx).toFloat()
        val y: Float = (currentPoint[1] * widthPx).toFloat()
        faceBitmap?.let {
            canvas.drawBitmap(it, (x - 24), (y - 24), paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthPx, widthPx)
    }

    fun setData(points: MutableList<DoubleArray>) {
        this.points = points

        val userInfo = UserManager.getUserInfo()
        ImageLoader.loadBitmap(userInfo.faceurl)
                .subscribe(object : SafeSubscriber<Bitmap>() {
                    override fun onNext(t: Bitmap) {
                        val bmp = Bitmap.createScaledBitmap(t, 48, 48, true)
                        faceBitmap = BitmapUtils2.cropCircle(bmp, 0, 0)
                        invalidate()
                    }
                })

        // The list must not be empty, because the first point is read directly; the avatar starts
        // there and appears once its asynchronous load has finished.
        currentPoint = doubleArrayOf(points[0][0], points[0][1])
        invalidate()
    }

    fun playAnimation(duration: Int) {
        if (points.isEmpty()) return

        // Animates an index from 0 to the last point; each update copies that point and redraws,
        // and each call starts a new animator.
        val valueAnimator = ValueAnimator.ofInt(0, points.size - 1)
        valueAnimator.addUpdateListener {
            val index = it.animatedValue as Int

            val point = points[index]
            currentPoint = doubleArrayOf(point[0], point[1])
            invalidate()
        }
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
    }

}
