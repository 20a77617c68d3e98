/*
 * Draws a vertical ruler of integer values from min to max, one tick per lineSpacing pixels, and
 * lets the user drag it with a Scroller. The scroller's final Y is what the selected value is read
 * from. drawIndicator turns it into current, which the listener gets on each draw. scrollToValue,
 * onMeasure and the touch release each move that final Y. computeScroll makes the view follow the
 * scroller, so the indicator comes to rest near the view's middle. Every position divides by
 * lineSpacing, so it must be nonzero.
 */
package co.evterix.app.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Scroller

import androidx.annotation.StyleableRes

import co.evterix.app.R

import app.util.ScreenUtils
import app.util.UnitConverter

import kotlin.math.round

class VerticalRulerScrollView : View {
    private var max: Int = 0
    private var min: Int = 0
    private var current: Int = 0
    /**
     * Inside this class, width, height and measuredHeight hide View's own properties. This one
     * keeps the last measured height and is 0 until the first onMeasure.
     */
    private var measuredHeight = 0
    private var lineSpacing: Int = 0
    private var width = 0
    private var width1: Int = 0
    private var height = 0

    /**
     * 文本域到刻度尺的距离
     */
    private var tickLength: Int = 0

    private var scroller: Scroller? = null
    private var lastTouchY = 0
    /**
     * topOffset is the value seen at the previous move, used to tell which way the value went.
     * centerOffset is min plus the spacings from the top to the middle, and turns a value back
     * into a scroll Y.
     */
    private var topOffset = 0
    private var centerOffset = 0
    private var scrollListener: OnScrollListener? = null

    constructor(context: Context?) : super(context) {
        loadAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs)
    }

    @TargetApi(21)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // The index constants address the companion attrs array by position. Defaults are 80 to
        // 230, with 10dp for the spacing and for width1.
        val array = context.obtainStyledAttributes(attrs, VerticalRulerScrollView.attrs)
        min = array.getInteger(minIndex, 80)
        max = array.getInteger(maxIndex, 230)
        lineSpacing = array.getDimensionPixelOffset(marginIndex, ScreenUtils.dp2px(10f))
        width1 = array.getDimensionPixelOffset(heightIndex, ScreenUtils.dp2px(10f))
        array.recycle()
        // The scroller must exist before measure, draw or touch, which all dereference it with !!.
        scroller = Scroller(context)
        updateLayout()
    }

    private fun drawIndicator(canvas: Canvas, paint: Paint) {
        paint.color = Color.parseColor("#E22342")
        // i is the number of spacings from the top to the middle. For example, a height of 300px
        // with spacing 30 gives 5, and finalY 60 with min 80 gives current 2 + 5 + 80 = 87. The
        // listener hears this on every draw, changed or not.
        val i = measuredHeight / lineSpacing / 2
        val finalY = scroller!!.finalY
        current = round(finalY / lineSpacing.toDouble()).toInt() + i + min
        if (scrollListener != null) scrollListener!!.onScrolled(current)
        // The line is drawn in content coordinates at the middle offset plus finalY, so it sits
        // mid-view once the scroll reaches finalY.
        canvas.drawLine(0f, i * lineSpacing + finalY.toFloat(), tickLength.toFloat() + width1, i * lineSpacing + finalY.toFloat(), paint)
    }

    private fun drawLabels(canvas: Canvas, paint: Paint) {
        paint.textSize = ScreenUtils.dp2px(16f).toFloat()
        var number = min
        // Labels mark every tenth tick, starting at min and rising by 10. The baseline is lowered
        // by a third of the text size to sit about level with the tick.
        for (i in 0..max - min) {
            if (i % 10 == 0) {
                canvas.drawText(UnitConverter.formatHundredths(number).toString(), 80 + tickLength.toFloat(), i * lineSpacing + paint.textSize / 3, paint)
                number += 10
            }
        }
    }

    private fun drawTicks(canvas: Canvas, paint: Paint) {
        paint.strokeWidth = 4f
        // Ticks run from x = 10. Every tenth reaches tickLength, every fifth reaches four fifths
        // of it, and the rest reach width1 + 10.
        for (i in 0..max - min) {
            if (i % 10 == 0) {
                canvas.drawLine(10f, i * lineSpacing.toFloat(), tickLength.toFloat(), i * lineSpacing.toFloat(), paint)
            } else if (i % 5 == 0) {
                canvas.drawLine(10f, i * lineSpacing.toFloat(), tickLength.toFloat() / 5 * 4, i * lineSpacing.toFloat(), paint)
            } else {
                canvas.drawLine(10f, i * lineSpacing.toFloat(), width1.toFloat() + 10, i * lineSpacing.toFloat(), paint)
            }
        }
    }

    /**
     * 刻度尺刷新
     */
    private fun updateLayout() {
        // With defaults 80 to 230 the content is 150 spacings tall. The new layoutParams set the
        // size asked of the parent.
        height = (max - min) * lineSpacing
        width = width1 * 8
        tickLength = width1 * 3
        layoutParams = ViewGroup.MarginLayoutParams(width, height)
    }

    fun setCurScale(value: Int) {
        // Values outside 0..max are ignored here, and scrollToValue also ignores values below min
        // - 20.
        if (value in 0..max) {
            scrollToValue(value)
            postInvalidate()
        }
    }

    fun setOnScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    private fun scrollToValue(value: Int) {
        if (value >= min - 20 && value <= max) {
            // The scroll distance is relative to the value under the middle at the scroller's final
            // position, so it does not depend on a draw having happened.
            val shown = round(scroller!!.finalY / lineSpacing.toDouble()).toInt() + measuredHeight / lineSpacing / 2 + min
            // For example, 87 shown and 100 wanted scrolls by 13 spacings.
            startScrollBy(0, (value - shown) * lineSpacing)
        }
    }

    /**
     * Starting from the final position, not the current one, makes calls during an animation add
     * onto the pending target.
     */
    private fun startScrollBy(dx: Int, dy: Int) {
        val finalX = scroller!!.finalX
        scroller!!.startScroll(finalX, scroller!!.finalY, dx, dy)
    }

    public override fun onDraw(canvas: Canvas) {
        // One paint serves all three steps. The indicator turns it red last, so the labels and
        // ticks stay grey.
        val paint = Paint()
        paint.color = Color.parseColor("#7E858C")
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.textAlign = Paint.Align.CENTER
        drawLabels(canvas, paint)
        drawTicks(canvas, paint)
        drawIndicator(canvas, paint)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A new height moves the middle, so the scroller moves with it and keeps the value under
        // the middle, such as one set by setCurScale before the first measure.
        val halfChange = getMeasuredHeight() / lineSpacing / 2 - measuredHeight / lineSpacing / 2
        if (halfChange != 0) scroller!!.finalY -= halfChange * lineSpacing
        measuredHeight = getMeasuredHeight()
        topOffset = measuredHeight / lineSpacing / 2 + min
        centerOffset = measuredHeight / lineSpacing / 2 + min
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (scroller != null) {
                    // Stopping a running scroll lets the finger take over from where the ruler is.
                    if (!scroller!!.isFinished) scroller!!.abortAnimation()
                }
                lastTouchY = y
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging up gives a positive dy and raises the value. diff compares the current
                // value with the value at the previous move.
                val dy = lastTouchY - y
                val diff = current - topOffset
                // A drag toward lower values stops at min, and one toward higher values stops at
                // max. When diff is 0, no end check runs.
                if (diff < 0) {
                    if (current <= min && dy <= 0) {
                        //不可以再往下滚动
                        return super.onTouchEvent(event)
                    }
                } else if (diff > 0) {
                    if (current >= max && dy >= 0) {
                        //不可以再往上滚动
                        return super.onTouchEvent(event)
                    }
                }
                // topOffset takes the value from the last draw, which was before this move.
                startScrollBy(0, dy)
                lastTouchY = y
                postInvalidate()
                topOffset = current
            }
            MotionEvent.ACTION_UP -> {
                if (current < min) {
                    current = min
                }
                if (current > max) {
                    current = max
                }
                // This inverts drawIndicator's formula. With min 80, 5 spacings to the middle and
                // current 87, finalY becomes 2 spacings, so the drag ends on a whole tick within
                // min..max.
                val finalScrollY = (current - centerOffset) * lineSpacing
                scroller!!.finalY = finalScrollY
                postInvalidate()
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    override fun computeScroll() {
        super.computeScroll()
        // The view keeps scrolling toward the scroller each frame until the animation ends.
        if (scroller!!.computeScrollOffset()) {
            scrollTo(scroller!!.currX, scroller!!.currY)
            invalidate()
        }
    }

    interface OnScrollListener {
        /**
         * Receives the value under the middle on every draw.
         */
        fun onScrolled(index: Int)
    }

    companion object {
        /**
         * These four indexes must follow the order of attrs below.
         */
        @StyleableRes
        const val minIndex = 0
        @StyleableRes
        @JvmField
        var maxIndex = 1
        @StyleableRes
        @JvmField
        var marginIndex = 2
        @StyleableRes
        @JvmField
        var heightIndex = 3

        /**
         * style属性集合
         */
        @JvmField
        val attrs = intArrayOf(R.attr.ruler_view_min,
                R.attr.ruler_view_max,
                R.attr.ruler_view_margin,
                R.attr.ruler_view_height)
    }
}
