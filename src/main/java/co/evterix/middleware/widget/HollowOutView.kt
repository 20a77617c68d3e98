/*
 * Draws the dimmed overlay with a transparent hole over the target rectangle, widened by the
 * builder's four offsets. onDraw fills the whole view with overlayColor in an offscreen layer. It
 * then erases the hole with a CLEAR-mode paint, so content beneath shows through. Finally, when
 * builder.background is set, it draws that drawable 2dp larger than the hole on every side.
 */
package co.evterix.middleware.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import app.ui.guide.DimensUtil
import app.ui.guide.GuideBuilder

// 镂空层
class HollowOutView(context: Context,
                    private val left: Int,
                    private val top: Int,
                    private val width: Int,
                    private val height: Int,
                    private val builder: GuideBuilder) : View(context) {


    //画镂空区域的画笔
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //画边框的画笔
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The offscreen layer keeps the CLEAR erase below acting only on the overlay pixels drawn
        // into this layer.
        canvas?.saveLayerAlpha(0f, 0f, getWidth().toFloat(), getHeight().toFloat(),
                255, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG or Canvas.ALL_SAVE_FLAG)

        val viewWidth = getWidth().toFloat()
        val viewHeight = getHeight().toFloat()
        val rectF = RectF(0f, 0f, viewWidth, viewHeight)
        fillPaint.setXfermode(null)
        // overlayColor must be non-null, or the !! throws during drawing.
        fillPaint.setColor(builder.overlayColor!!)
        canvas?.drawRect(rectF, fillPaint)
        // From here on fillPaint erases pixels. The mode is reset above before the overlay rect
        // is drawn on a redraw.
        fillPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.CLEAR))
        fillPaint.setColor(Color.TRANSPARENT)
        // These locals shadow the left and top properties, which is why right and bottom read
        // this.left and this.top. For example, left 100, width 200 and offsets 10 give a hole
        // spanning 90 to 310.
        val left = (left - builder.offsetLeft!!).toFloat()
        val top = (top - builder.offsetTop!!).toFloat()
        val right = (this.left + width + builder.offsetRight!!).toFloat()
        val bottom = (this.top + height + builder.offsetBottom!!).toFloat()
        val holeRectF = RectF(left, top, right, bottom)
        canvas?.drawRect(holeRectF, fillPaint) // 主要是用于在镂空区域外层加一层边框的背景
        // The hole rectangle grown by 2dp per side. At density 3 the example hole 90 to 310
        // becomes 84 to 316.
        val bgRect = Rect(
                (this.left - builder.offsetLeft!! - DimensUtil.dp2px(context, 2f)).toInt(),
                (this.top - builder.offsetTop!! - DimensUtil.dp2px(context, 2f)).toInt(),
                (this.left + width + builder.offsetRight!! + DimensUtil.dp2px(context, 2f)).toInt(),
                (this.top + height + builder.offsetBottom!! + DimensUtil.dp2px(context, 2f)).toInt()
        )
        // The background is drawn after the erase, so it lands on top of the hole's edge area
        // rather than being cleared.
        if (builder.background != null) {
            builder.background?.setBounds(bgRect)
            builder.background?.draw(canvas!!)
        }
    }

    /**
     * Only fillPaint is used by onDraw; it is set to fill without bitmap filtering. The view's own
     * background stays transparent, so just the drawn overlay shows.
     */
    init {
        strokePaint.setStyle(Paint.Style.STROKE)
        strokePaint.setAntiAlias(true)
        strokePaint.setStrokeWidth(DimensUtil.dp2px(context, 2f).toFloat())
        strokePaint.setColor(Color.WHITE)
        strokePaint.setPathEffect(DashPathEffect(floatArrayOf(4f, 4f), 0f))
        setBackgroundColor(Color.TRANSPARENT)
        fillPaint.setFilterBitmap(false)
        fillPaint.setStyle(Paint.Style.FILL)
    }
}
