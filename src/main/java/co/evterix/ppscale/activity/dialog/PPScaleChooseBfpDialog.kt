/*
 * Lets the user pick a body-fat percentage between minValue and maxValue on a horizontal ruler.
 * When step is 0.1, setupScale rescales the range and the starting value into tick units. The
 * scroll listener then shows each tick converted back to percent, and the confirm button converts
 * currentValue back before handing it to onValueChanged. Until the ruler lands on the starting
 * value, scroll callbacks keep moving it there.
 */
package co.evterix.ppscale.activity.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.evterix.app.widget.HorizontalRulerScrollView
import co.evterix.ppscale.R
import app.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 选择体脂率弹窗
 */
class PPScaleChooseBfpDialog(
    mContext: Context,
    private var initialValue: Float
) : BottomSheetDialog(mContext) {

    private lateinit var mBehavior: BottomSheetBehavior<View>
    private var minValue = 5
    private var maxValue = 60
    private var step = 0.1f
    private var currentValue = 0f
    /**
     * Counts corrective jumps. The value 20 means the ruler has settled on initialValue or the
     * retry budget is used up; after that, scrolls are no longer redirected.
     */
    private var tickIndex = 0
    /**
     * Receives the chosen percent when the user confirms. Cancel never calls it.
     */
    var onValueChanged: ((Float) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ppscale_choose_bfp)
        val bottomSheet = delegate.findViewById<View>(co.evterix.ppscale.R.id.design_bottom_sheet)
        if (null != bottomSheet) {
            mBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val mPeekHeight = ScreenUtils.dp2px(300f)
        mBehavior.peekHeight = mPeekHeight
        mBehavior.skipCollapsed = true
        setCancelable(false)
        setupButtons()
        setupScale()
    }

    private fun setupScale() {
        // 步长为0.1时，刻度按十分之一单位换算
        if (step == 0.1f) {
            // Converts the range to tick units. For example, with 5 to 60, maxValue becomes
            // 55*10+5 = 555, and an initialValue of 20 becomes 15*10+5 = 155.
            maxValue = (maxValue - minValue) * 10 + minValue
            if (minValue != 0) {
                initialValue = (initialValue - minValue) * 10 + minValue
            }
        }
        findViewById<HorizontalRulerScrollView>(co.evterix.ppscale.R.id.horizontalScale)!!
            .setOnScrollListener(object : HorizontalRulerScrollView.OnScrollListener {
                override fun onScroll(scrollValue: Int) {
                    var firstValue = scrollValue
                    if (firstValue < minValue) {
                        firstValue = minValue
                    } else if (firstValue > maxValue) {
                        firstValue = maxValue
                    }
                    currentValue = firstValue.toFloat()
                    // 步长为0.1时，把刻度值换算回实际数值显示
                    if (step == 0.1f) {
                        // For example, tick 155 is shown as (155-5)/10+5 = 20.0.
                        findViewById<TextView>(co.evterix.ppscale.R.id.horizontalScaleValue)!!.text =
                            ((firstValue - minValue) / 10f + minValue).toString()
                    } else {
                        // Without the 0.1 step, the value is a whole number, so a value printed as
                        // 42.0 is shown as 42.
                        if (currentValue.toString().contains(".")) {
                            val split = currentValue.toString().split(".")
                            findViewById<TextView>(co.evterix.ppscale.R.id.horizontalScaleValue)!!.text =
                                split[0]
                        } else {
                            findViewById<TextView>(co.evterix.ppscale.R.id.horizontalScaleValue)!!.text =
                                currentValue.toString()
                        }
                    }
                    // 未停在初始值时重新定位到初始值，最多重试20次
                    if (tickIndex != 20) {
                        // Reaching the initial value ends the correction. Landing on minValue
                        // re-aims the ruler without using a retry, while any other value uses one
                        // of the 20 retries.
                        if (currentValue == initialValue) {
                            tickIndex = 20
                        } else if (currentValue == minValue.toFloat()) {
                            findViewById<HorizontalRulerScrollView>(co.evterix.ppscale.R.id.horizontalScale)!!
                                .setCurScale(initialValue.toInt())
                        } else {
                            tickIndex++
                            findViewById<HorizontalRulerScrollView>(co.evterix.ppscale.R.id.horizontalScale)!!
                                .setCurScale(initialValue.toInt())
                        }
                    }
                }
            })
    }

    private fun setupButtons() {
        findViewById<TextView>(co.evterix.ppscale.R.id.tv_cancel)?.setOnClickListener {
            cancel()
        }
        findViewById<TextView>(co.evterix.ppscale.R.id.tv_sure)?.setOnClickListener {
            if (step == 0.1f) {
                // This is the same conversion the display uses, so tick 155 yields (155-5)/10+5 =
                // 20.0. The converted result also stays in currentValue.
                currentValue = (currentValue - minValue) / 10 + minValue
            }
            onValueChanged?.invoke(currentValue)
            cancel()
        }
    }
}
