/*
 * Swipe listener that makes its activity translucent on an edge touch and ignores the other swipe
 * events. It holds the activity weakly, so the listener does not keep a finished activity alive.
 */
package app.swipeback

import android.app.Activity
import co.evterix.app.widget.swipeback.SwipeBackLayout
import java.lang.ref.WeakReference

internal class SwipeBackCallback(activity: Activity) : SwipeBackLayout.SwipeListener {
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    override fun onEdgeTouch(edgeFlag: Int) {
        val activity = activityRef.get()

        if (activity != null) {
            SwipeBackUtils.convertActivityToTranslucent(activity)
        }
    }

    override fun onScrollOverThreshold() { }

    override fun onScrollPercent(percent: Float) { }

    override fun onScrollStateChange(state: Int, percent: Float) { }
}
