package com.unity3d.player.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class ModelPoseSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    /**
     * Same offsets as the base class, but with SNAP_TO_START forced below so a tab jump puts the
     * target row at the top of the list.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        when (snapPreference) {
            SNAP_TO_START -> return boxStart - viewStart
            SNAP_TO_END -> return boxEnd - viewEnd
            SNAP_TO_ANY -> {
                //f how boxStart < viewStart we move view to the top of box. if shorter,just move the position top of viewStart;
                //if how boxStart > viewStart we move view to the bottom of box.if shorter,just move the position bottom of viewStart;
                var dtStart = boxStart - viewStart
                // Positive when the view starts above the box, shifting it down so its top meets
                // the box start.
                if (dtStart > 0) {
                    return dtStart
                }

                var dtEnd = boxEnd - viewEnd
                // Negative when the view ends below the box; a view already fully inside needs no
                // move, giving 0.
                return if (dtEnd < 0) {
                    dtEnd
                } else 0
            }
        }
        throw IllegalArgumentException("snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_")
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
