/*
 * A smooth scroller that, when scrolling horizontally, aligns the target item with the list's
 * start edge.
 */
package co.evterix.app.widget

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class WatermarkSmoothScroller : LinearSmoothScroller {
    constructor(context: Context) : super(context)

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
