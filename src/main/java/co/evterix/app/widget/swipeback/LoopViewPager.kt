/*
 * A ViewPager that controls when its parent may intercept touches. On pages other than the first,
 * the parent is always blocked. On page 0, only leftward horizontal moves are claimed, while
 * clearly vertical moves and the finger lifting hand events back to the parent.
 */
package co.evterix.app.widget.swipeback

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.ViewConfigurationCompat
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

open class LoopViewPager : ViewPager {
    var mLastX = 0f
    var mLastY = 0f
    /**
     * Uses the system's scaled paging slop and is filled by both constructors.
     */
    private var touchSlop = 0

    constructor(context: Context?) : super(context!!) {
        initTouchSlop()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initTouchSlop()
    }

    private fun initTouchSlop() {
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context))
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tag = "swipeback$currentItem"
        if (currentItem == 0) {
            val x = ev.x
            val y = ev.y
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    val xDiff = abs(x - mLastX)
                    val yDiff = abs(y - mLastY)
                    // Example: x going from 100 to 80 and y from 50 to 55 gives xDiff 20 and yDiff
                    // 5. The move is leftward and 10 > 5, so the parent is blocked. A rightward
                    // move leaves the previous setting in place.
                    if (xDiff > 0 && x - mLastX < 0 && 0.5f * xDiff > yDiff) {
                        // 向左滑动
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else if (yDiff > touchSlop && xDiff < touchSlop) {
                        // 没达到翻页条件,有事件给父容器
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
            }
            // The position is recorded for every event on page 0, including down, so the diffs are
            // per-event deltas rather than distances from where the touch started.
            mLastX = x
            mLastY = y
        } else {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

}
