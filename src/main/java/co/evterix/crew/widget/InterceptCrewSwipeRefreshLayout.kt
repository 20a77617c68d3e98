/*
 * A CrewSwipeRefreshLayout that, on every touch event it receives, asks its parent and ancestors
 * not to intercept before handling the event as usual, so enclosing scrolling containers do not
 * take over its gestures.
 */
package co.evterix.crew.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class InterceptCrewSwipeRefreshLayout: CrewSwipeRefreshLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Keep the parent from taking over the touch stream
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
