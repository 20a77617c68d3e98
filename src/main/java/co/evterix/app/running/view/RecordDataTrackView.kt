/*
 * Draws a start icon and an end icon over a square area whose origin and size come from the screen
 * width. The icons are placed by points given as fractions of that area. setPoints stores both
 * points, decodes and scales the two icons, then calls invalidate. onDraw then draws whichever
 * bitmaps exist. Until setPoints is called both bitmaps are null, so nothing is drawn.
 */
package co.evterix.app.running.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.util.ScreenUtils
import co.evterix.app.R

class RecordDataTrackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleRes: Int = 0) :
        View(context, attrs, defStyleRes) {

    private val paint by lazy { Paint() }

    private var goBitmap: Bitmap? = null
    private var endBitmap: Bitmap? = null

    private var iconSize = ScreenUtils.dp2px(18f)

    /**
     * Each array holds x then y as a fraction of trackWidth, so 0.0 maps to leftMargin and 1.0 to
     * leftMargin + trackWidth.
     */
    private var goPoint = doubleArrayOf(0.0, 0.0)
    private var endPoint = doubleArrayOf(0.0, 0.0)

    /**
     * On a 1080px-wide screen trackWidth is 885 (from 885.6). leftMargin is 97 (from 97.2) minus
     * the px value of 9dp, which is half the 18dp iconSize.
     */
    private var trackWidth = (context.resources.displayMetrics.widthPixels * 0.82f).toInt()
    private var leftMargin = (context.resources.displayMetrics.widthPixels * 0.09).toInt() - ScreenUtils.dp2px(9f)

    private fun drawEndIcon(canvas: Canvas) {
        // The y coordinate is offset by leftMargin too, so the area's top edge matches its left
        // edge.
        var x = leftMargin + (endPoint[0] * trackWidth).toFloat()
        var y = leftMargin + (endPoint[1] * trackWidth).toFloat()
        endBitmap?.also {
            canvas.drawBitmap(it, x, y, paint)
        }
    }

    private fun drawGoIcon(canvas: Canvas) {
        var x = leftMargin + (goPoint[0] * trackWidth).toFloat()
        var y = leftMargin + (goPoint[1] * trackWidth).toFloat()
        goBitmap?.also {
            canvas.drawBitmap(it, x, y, paint)
        }
    }

    /**
     * The go icon is drawn first, so the end icon covers it where they overlap.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawGoIcon(canvas)
        drawEndIcon(canvas)

        super.onDraw(canvas)
    }


    /**
     * Both bitmaps are decoded and scaled again on every call, even when only the points change.
     */
    fun setPoints(goPoint: DoubleArray, endPoint: DoubleArray) {
        this.goPoint = goPoint
        this.endPoint = endPoint

        //把资源文件中的图标转换成位图对象
        this.goBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon_go_mini).let {
            Bitmap.createScaledBitmap(it, iconSize, iconSize, true)
        }

        //把资源文件中的图标转换成位图对象
        this.endBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon_end_mini).let {
            Bitmap.createScaledBitmap(it, iconSize, iconSize, true)
        }

        invalidate()
    }
}
