/*
 * Because vertical snapping is always SNAP_TO_START, this scroller brings a target item toward the
 * top of the list but leaves an extra gap above it.
 */
package co.evterix.feed.utils

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import app.util.ScreenUtils

// 评论列表滑动
class CommentSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        return when(snapPreference) {
            // With viewStart 300, boxStart 0 and dp2px returning 168, dt is -132, so the view
            // moves up 132 and its top stops 168 px below the box top.
            SNAP_TO_START -> boxStart - viewStart+  ScreenUtils.dp2px( 8f + 48f)
            SNAP_TO_END -> boxEnd - viewEnd
            // Scrolls only when the view pokes out: positive dtStart means its top is above the
            // box, negative dtEnd means its bottom is below, and a fully visible view gives 0.
            SNAP_TO_ANY -> {
                val dtStart = boxStart - viewStart
                if (dtStart > 0) {
                    return dtStart
                }
                val dtEnd = boxEnd - viewEnd
                if (dtEnd < 0) {
                    return dtEnd
                }
                0
            }
            else -> {
                throw IllegalArgumentException("snap preference should be one of the" +
                        " constants defined in SmoothScroller, starting with SNAP_")
            }
        }
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
