/*
 * A horizontal row of three equal-width white text cells showing time, distance and pace. They are
 * filled through setData and reset to zeros at construction.
 */
package com.unity3d.player.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The replay's running figures at the bottom: time, distance (km) and pace, side by side.
 */
class BottomRecordDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Each createText call adds its TextView to this layout, so the declaration order here fixes
     * the left-to-right order: time, distance, pace.
     */
    private val timeText = createText()
    private val distanceText = createText()
    private val paceText = createText()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Kotlin runs property initializers and init blocks in declaration order, so the three
        // cells above already exist when this runs.
        reset()
    }

    private fun createText(): TextView {
        val text = TextView(context)
        text.setTextColor(Color.WHITE)
        text.gravity = Gravity.CENTER
        addView(text, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return text
    }

    fun setData(time: String, distance: String, pace: String) {
        timeText.text = time
        // The km unit is appended here, so callers pass the bare number, such as "3.25".
        distanceText.text = "${distance}km"
        paceText.text = pace
    }

    fun reset() {
        setData("00:00:00", "0.00", "--")
    }
}
