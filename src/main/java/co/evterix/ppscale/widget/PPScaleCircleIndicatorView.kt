package co.evterix.ppscale.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.ScreenUtils

/**
 * The ring over the trend chart's middle line, moved to the height of the selected point.
 */
class PPScaleCircleIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private var circleY = -1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF5A5F")
        style = Paint.Style.STROKE
        strokeWidth = ScreenUtils.dp2px(2f).toFloat()
    }

    fun setCircleY(y: Float) {
        circleY = y
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (circleY >= 0) {
            canvas.drawCircle(width / 2f, circleY, ScreenUtils.dp2px(6f).toFloat(), paint)
        }
    }
}
