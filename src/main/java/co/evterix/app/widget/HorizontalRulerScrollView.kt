/*
 * Draws a horizontal ruler of ticks and labels from minValue to maxValue that the user can drag,
 * with an indicator line at the centre of the view. All motion goes through one Scroller: drags
 * and programmatic moves add to its final x, computeScroll moves the view's scroll toward it, and
 * each draw turns that final x back into currentValue and reports it to the listener. onMeasure
 * has to run before drawing, because the centre value depends on the measured width.
 */
package co.evterix.app.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Scroller
import app.util.ScreenUtils
import co.evterix.app.base.R

/**
 * 横向的刻度尺
 */
class HorizontalRulerScrollView : View {

    /**
     * 单位
     */
    var unit: Float = 0.toFloat()
    var minValue: Int = 0
    var maxValue: Int = 0
    /**view的宽度*/
    var viewWidth: Int = 0
    /**单位刻度长度*/
    var unitPx: Int = 0
    /**短刻度线的高度*/
    var tickHeight: Int = 0
    /**长刻度线的高度*/
    var labelOffset: Int = 0
    /**总数字的宽度*/
    var totalWidth: Int = 0
    /**数字坐标线*/
    var rulerBaseline: Int = 0
    /**现在的数值*/
    var currentValue: Int = 0
    /**平滑控制器*/
    lateinit var scroller: Scroller

    /**记录上一次触碰的的x坐标*/
    var lastTouchX: Int = 0
    /**记录上次的数值*/
    var lastValue: Int = 0
    /**记录中间的数值*/
    var centerValue: Int = 0

    /**滑动监听器*/
    var scrollListener: OnScrollListener? = null

    /**滑动速度乘法因子*/
    var scrollScale = 10

    constructor(context: Context?) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initAttributes(attrs)
    }

    fun initAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RulerScrollView)

        unit = a.getFloat(R.styleable.RulerScrollView_ruler_view_unit, 0.0f)
        minValue = a.getInteger(R.styleable.RulerScrollView_ruler_view_min, 30)
        maxValue = a.getInteger(R.styleable.RulerScrollView_ruler_view_max, 210)
        // With a unit of 0.1 the range is stretched tenfold so each tick is a tenth; e.g. min 30
        // and max 210 give maxValue 1830.
        if (unit == 0.1f) {
            maxValue = minValue + (maxValue - minValue) * 10
        }
        tickHeight = a.getDimension(R.styleable.RulerScrollView_ruler_view_height, 10.0f).toInt()
        unitPx = a.getDimension(R.styleable.RulerScrollView_ruler_view_margin, 10.0f).toInt()

        scroller = Scroller(context)
        updateDimensions()
    }

    fun updateDimensions() {
        // Each value step takes unitPx, so 180 steps at 10 px give a 1800 px wide ruler; label and
        // baseline heights scale from tickHeight.
        totalWidth = (maxValue - minValue) * unitPx
        rulerBaseline = tickHeight * 8
        labelOffset = tickHeight * 2
        layoutParams = ViewGroup.MarginLayoutParams(totalWidth, rulerBaseline)
    }

    fun drawTicks(canvas: Canvas, paint: Paint) {
        paint.strokeWidth = 4f
        // The range is inclusive, so there is one more tick than there are steps. Every 10th tick
        // is long, every 5th is four fifths of that in integer math (labelOffset 20 gives 16), and
        // the rest are tickHeight tall, all rising from 10 px above the baseline.
        for (i in 0..maxValue - minValue) {
            if (i % 10 == 0) {
                //刻度线
                canvas.drawLine(i * unitPx.toFloat(),
                        rulerBaseline - 10f,
                        i * unitPx.toFloat(),
                        rulerBaseline - labelOffset - 10f,
                        paint)

            } else if (i % 5 == 0) {
                //刻度线
                canvas.drawLine(i * unitPx.toFloat(),
                        rulerBaseline - 10f,
                        i * unitPx.toFloat(),
                        rulerBaseline - labelOffset / 5 * 4 - 10f,
                        paint)
            } else {
                canvas.drawLine(i * unitPx.toFloat(),
                        rulerBaseline - 10f,
                        i * unitPx.toFloat(),
                        rulerBaseline - tickHeight - 10f,
                        paint)
            }
        }
    }

    fun drawNumbers(canvas: Canvas, paint: Paint) {
        paint.textSize = ScreenUtils.dp2px(12f).toFloat()

        var num = minValue
        for (i in 0..maxValue - minValue) {
            // Labels sit only over the long ticks and are centred by the paint's alignment; in 0.1
            // mode they count up by 1 per long tick, so they show whole units, and otherwise they
            // count up by 10.
            if (i % 10 == 0) {
                canvas.drawText(num.toString(),
                        i * unitPx.toFloat(),
                        rulerBaseline - labelOffset - 40f,
                        paint)
                if (unit == 0.1f) {
                    num++
                } else {
                    num += 10
                }
            }
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // Moves the scroll toward the Scroller's target each frame and keeps invalidating until
        // the animation is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // A new paint is built for each frame; the indicator is drawn last because it switches the
        // paint to red.
        val paint = Paint()
        paint.color = Color.parseColor("#7E858C")
        paint.isAntiAlias = true
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.textAlign = Paint.Align.CENTER

        //画数字
        drawNumbers(canvas, paint)
        //画刻度线
        drawTicks(canvas, paint)
        //画指示器
        drawIndicator(canvas, paint)
        super.onDraw(canvas)
    }

    /**
     * 画刻度指示器
     */
    fun drawIndicator(canvas: Canvas, paint: Paint) {
        paint.color = Color.parseColor("#E22342")

        //中间数字的位置
        val startV = viewWidth / unitPx / 2
        // Uses the Scroller's target, not its current position, rounded to the nearest step:
        // finalX 125 gives rint(12.5) = 12, so with min 30 the value is 54 + 12 + 30 = 96. The
        // listener fires on every draw, not only when the value changes.
        currentValue = startV + Math.rint(scroller.finalX / unitPx.toDouble()).toInt() + minValue
        scrollListener?.onScroll(currentValue)

        //画线
        val startX = startV * unitPx + scroller.finalX.toFloat()

        canvas.drawLine(startX,
                rulerBaseline.toFloat(),
                startX,
                rulerBaseline - labelOffset.toFloat() - tickHeight,
                paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is limited to rulerBaseline; the measured width sets the centre value that
        // drawIndicator and the release snapping rely on.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rulerBaseline, MeasureSpec.AT_MOST))
        //获取View测量后的宽度
        viewWidth = measuredWidth
        val startV = viewWidth / unitPx / 2
        // Both start as the value under the centre with no scroll; centerValue is the reference
        // point for snapping on release.
        lastValue = startV + minValue
        centerValue = viewWidth / unitPx / 2 + minValue
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        val currentX = event.x.toInt()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                lastTouchX = currentX
            }

            MotionEvent.ACTION_UP -> {
                // Clamps to the range, then sets the target to an exact multiple of unitPx from
                // the centre value; e.g. value 96 with centre 84 and unitPx 10 gives finalX 120.
                if (currentValue < minValue) {
                    currentValue = minValue
                }
                if (currentValue > maxValue) {
                    currentValue = maxValue
                }
                //离手之后自动滚定到最近的刻度线
                val finalX = (currentValue - centerValue) * unitPx
                scroller.finalX = finalX
                postInvalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves left, which scrolls toward larger values.
                val moveX = lastTouchX - currentX
                // Direction is taken from how currentValue changed since the last move; at either
                // end, a drag that goes further past it is passed to the superclass instead of
                // scrolling.
                if (currentValue - lastValue < 0) {
                    if (currentValue <= minValue && moveX <= 0) {
                        return super.onTouchEvent(event)
                    }
                } else if (currentValue - lastValue > 0) {
                    if (currentValue >= maxValue && moveX >= 0) {
                        return super.onTouchEvent(event)
                    }
                }

                // Adds to the Scroller's target, so quick successive moves build up even before
                // earlier animations finish.
                smoothScrollBy(moveX, 0)
                lastTouchX = currentX
                postInvalidate()
                lastValue = currentValue
            }
            else -> return super.onTouchEvent(event)
        }

        return true
    }

    /**
     * 设置scrollView的值
     */
    fun setCurScale(value: Int) {
        val max = maxValue
        if (value < 0 || max < value) {
            return
        }
        scrollToValue(value)
        postInvalidate()
    }

    fun setOnScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    fun smoothScrollBy(dx: Int, dy: Int) {
        // Starts from the previous target rather than the current position, and uses the
        // Scroller's default duration.
        val startX = scroller.finalX
        val startY = scroller.finalY
        scroller.startScroll(startX, startY, dx, dy)
    }

    fun scrollToValue(value: Int) {
        // The distance is measured from currentValue as set by the last draw, which reflects the
        // last target rather than the on-screen position.
        if (value in 0..maxValue) {
            // This moves unitPx pixels per value step.
            smoothScrollBy(unitPx * (value - currentValue), 0)
        }
    }

    interface OnScrollListener {
        fun onScroll(value: Int)
    }

}
