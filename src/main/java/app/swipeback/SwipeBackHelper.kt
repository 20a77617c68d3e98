/*
 * Sets up swipe-to-go-back for one activity: setupSwipeBack clears the window and decor
 * backgrounds and inflates the SwipeBackLayout, and attachToActivity then attaches it.
 * setupSwipeBack must run first, because swipeBackLayout is lateinit and reading it earlier
 * throws.
 */
package app.swipeback

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import co.evterix.app.base.R
import co.evterix.app.widget.swipeback.SwipeBackLayout

class SwipeBackHelper(private val mActivity: Activity) {
    // 窗口背景设为透明，并加载滑动返回布局
    fun setupSwipeBack() {
        mActivity.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mActivity.window.decorView.setBackgroundDrawable(null)
        val rootView = LayoutInflater.from(mActivity).inflate(R.layout.swipeback_layout, null) as SwipeBackLayout
        swipeBackLayout = rootView

    }

    fun attachToActivity() {
        swipeBackLayout.attachToActivity(mActivity)
    }

    lateinit var swipeBackLayout: SwipeBackLayout
        private set
}
