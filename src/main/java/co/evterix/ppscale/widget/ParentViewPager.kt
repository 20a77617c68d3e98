/*
 * ViewPager whose swipe paging can be switched off through scanScroll, which both touch hooks
 * check. Each constructor computes a pixel threshold once; on page index 1, touches whose y is
 * below it are never intercepted, so they reach the child views.
 */
package co.evterix.ppscale.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager

class ParentViewPager : ViewPager {
    private var threshold = 0

    var scanScroll = true

    constructor(context: Context) : super(context) {
        computeThreshold(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        computeThreshold(context)
    }

    private fun computeThreshold(context: Context) {
        val windowManager = context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = windowManager.defaultDisplay
        val px = displayMetrics.width
        val density = context.resources.displayMetrics.density
        // Display width 1080 at density 3.0 gives 1080 * 3 + 0.5 = 3240.5, truncated to 3240;
        // adding 0.5 rounds a positive product to the nearest integer.
        threshold = (px * density + 0.5f).toInt()
    }

    override fun onInterceptTouchEvent(arg0: MotionEvent): Boolean {
        return if (currentItem == 1 && arg0.y < threshold) {
            false
        } else scanScroll && super.onInterceptTouchEvent(arg0)
    }

    override fun onTouchEvent(arg0: MotionEvent?): Boolean {
        return if (scanScroll) {
            super.onTouchEvent(arg0)
        } else false
    }
}
