/*
 * A hand-drawn seek bar with moment markers on it. periods holds the moments keyed by waypoint
 * index, drawn as orange dots at each node's stored offset, an x coordinate in this view's pixels
 * rather than a fraction. A touch down near a dot reports that moment and stops there. Otherwise
 * down and move events set progress from the touch x and report it together with the clamped x.
 * Each listener is a single slot, so a later setter replaces the earlier one.
 */
package com.unity3d.player.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.unity3d.player.bean.PeriodNode
import kotlin.math.abs

/**
 * The replay's progress bar: dragging the thumb reports the progress (0 to 1) and the thumb's x
 * offset; the moments sit on the bar at their saved offsets and a tap on one reports it.
 */
class RecordProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(128, 255, 255, 255)
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val periodPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 152, 0) }
    /**
     * This value is both the hit radius for dots and the inset at each bar end, so the 8dp thumb
     * circle stays inside the padding edge.
     */
    private val touchSlop = 12 * density

    /**
     * Moments by waypoint index.
     */
    val periods = LinkedHashMap<Int, PeriodNode>()
    var progress = 0f
        private set
    private var onProgressListener: ((Float, Int) -> Unit)? = null
    private var onPeriodClickListener: ((PeriodNode) -> Unit)? = null

    fun setOnProgressListener(listener: (Float, Int) -> Unit) {
        onProgressListener = listener
    }

    fun setOnPeriodClickListener(listener: (PeriodNode) -> Unit) {
        onPeriodClickListener = listener
    }

    fun addPeriod(node: PeriodNode) {
        // Keyed by waypoint index, so a second node at the same index replaces the first and keeps
        // the first one's place in the map's iteration order.
        periods[node.wayPointIndex] = node
        invalidate()
    }

    fun editPeriod(node: PeriodNode) {
        // Editing is the same replace-by-index as adding.
        addPeriod(node)
    }

    fun removePeriod(wayPointIndex: Int) {
        periods.remove(wayPointIndex)
        invalidate()
    }

    fun clearPeriod() {
        periods.clear()
        invalidate()
    }

    private val barStart get() = paddingLeft + touchSlop
    /**
     * These are getters rather than stored values, so the bar follows size and padding changes
     * without any extra call.
     */
    private val barEnd get() = width - paddingRight - touchSlop

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        canvas.drawLine(barStart, y, barEnd, y, trackPaint)
        for (node in periods.values) {
            // The offset is used directly as x, so it must be in view pixels; it is not rescaled
            // when the width changes.
            canvas.drawCircle(node.offset.toFloat(), y, 5 * density, periodPaint)
        }
        // The thumb's x interpolates between the bar ends; progress 0.25 on a bar from 36 to 336
        // puts it at 111.
        canvas.drawCircle(barStart + (barEnd - barStart) * progress, y, 8 * density, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Only a press can pick a moment. The first dot within touchSlop of the touch
                    // x, in insertion order, wins, and y is not checked.
                    val node = periods.values.firstOrNull { abs(it.offset - event.x) <= touchSlop }
                    if (node != null) {
                        onPeriodClickListener?.invoke(node)
                        return true
                    }
                }
                val x = event.x.coerceIn(barStart, barEnd)
                // Clamps x to the bar and converts it to a fraction. With barStart 36 and barEnd
                // 336, a touch at 400 clamps to 336 and gives 1.0, and a touch at 186 gives 0.5.
                // When the two ends meet, the result is 0.
                progress = if (barEnd > barStart) (x - barStart) / (barEnd - barStart) else 0f
                // The listener receives the clamped x as an int pixel position, the same kind of
                // value onDraw uses as a dot's offset.
                onProgressListener?.invoke(progress, x.toInt())
                invalidate()
                return true
            }
        }
        // Up, cancel and all other actions go to View's default handling.
        return super.onTouchEvent(event)
    }
}
