/*
 * Base activity that wires a SwipeBackHelper into the activity lifecycle, gated by isSwipeBack.
 * onCreate builds the helper, sets up its layout, lets drags start anywhere and sets a vertical
 * drag angle, then turns the gesture off. onPostCreate attaches the helper to the activity.
 * getSwipeBackLayout reads mHelper, so it can only be called after onCreate has run with
 * isSwipeBack true.
 */
package co.evterix.app.activity.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.swipeback.SwipeBackCallbackHolder
import app.swipeback.SwipeBackHelper
import co.evterix.app.widget.swipeback.SwipeBackLayout

/**
 * 可以滑动返回的Activity
 */
open class SwipeBackActivity : AppCompatActivity(), SwipeBackCallbackHolder {
    private var isSwipeBack = true
    private lateinit var mHelper: SwipeBackHelper

    override fun finish() {
        super.finish()
    }

    open fun getSwipeBackLayout(): SwipeBackLayout {
        return mHelper.swipeBackLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setSwipeBack changes this flag, so it only has an effect if called before this onCreate
        // runs.
        if (isSwipeBack) {
            mHelper = SwipeBackHelper(this)
            mHelper.setupSwipeBack()
            getSwipeBackLayout().setAllAreaCanScroll(true)
            getSwipeBackLayout().setDragVerticalAngle(Math.tan(30.0.toInt().toDouble()))
        }
        // The gesture therefore starts off in every subclass; setSwipeBackEnable disables it
        // whatever value it is passed.
        if (isSwipeBack) setSwipeBackEnable(false)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isSwipeBack) {
            // Runs after the whole onCreate chain, including a subclass's setContentView, so
            // attaching happens once the content view exists.
            mHelper.attachToActivity()
        }
    }

    open fun scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity()
    }

    open fun setSwipeBack(isSwipeBack: Boolean) {
        this.isSwipeBack = isSwipeBack
    }

    open fun setSwipeBackEnable(enable: Boolean) {
        // 参数不起作用，手势始终关闭
        getSwipeBackLayout().setEnableGesture(false)
    }
}
