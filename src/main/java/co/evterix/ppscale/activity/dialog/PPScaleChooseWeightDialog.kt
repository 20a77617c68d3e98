/*
 * Lets the user pick a weight to one decimal on a horizontal ruler, where the ruler works in tick
 * positions and each tick is 0.1. bindScrollListener first turns maxWeight and initialWeight into
 * tick positions. Each scroll then clamps the position, keeps it in selectedWeight and shows it as
 * a weight. Until tickCount reaches 20, it also snaps the ruler back to the initial tick. Confirm
 * turns the stored tick back into a weight for weightCallback; cancel closes without calling back.
 */
package co.evterix.ppscale.activity.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.util.ScreenUtils
import co.evterix.app.widget.HorizontalRulerScrollView
import co.evterix.ppscale.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 功能描述：选择体重Dialog
 */
class PPScaleChooseWeightDialog(
    mContext: Context,
    private var initialWeight: Float
) : BottomSheetDialog(mContext) {

    var weightCallback: ((Float) -> Unit)? = null

    /**
     * Holds a tick position rather than a weight until confirm converts it in place.
     */
    private var selectedWeight = 0f

    private lateinit var mBehavior: BottomSheetBehavior<View>
    private var scaleStep = 0.1f

    private var minWeight = 3
    private var maxWeight = 180

    //记录刻度点调整次数
    private var tickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ppscale_choose_weight)

        delegate.findViewById<View>(R.id.design_bottom_sheet)?.let {
            mBehavior = BottomSheetBehavior.from(it)

            it.setBackgroundResource(android.R.color.transparent)
        }

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mBehavior.peekHeight = ScreenUtils.dp2px(300f)
        mBehavior.skipCollapsed = true

        //禁止dialog点击外部消失
        setCancelable(false)

        bindClickListeners()
        bindScrollListener()

    }


    private fun bindScrollListener() {
        //精度为0.1时，把刻度范围和初始值换算成刻度格数
        if (scaleStep == 0.1f) {
            // With minWeight 3, maxWeight becomes (180 - 3) * 10 + 3 = 1773 ticks.
            maxWeight = (maxWeight - minWeight) * 10 + minWeight

            //调整初始值
            if (minWeight != 0) {
                // A weight below minWeight counts as minWeight first, so 1.0 becomes 3.0, while
                // 60.5 becomes (60.5 - 3) * 10 + 3 = 578.0.
                initialWeight = (maxOf(initialWeight, minWeight.toFloat()) - minWeight) * 10 + minWeight
            }
        }
        findViewById<HorizontalRulerScrollView>(R.id.horizontalScale)!!.setOnScrollListener(object : HorizontalRulerScrollView.OnScrollListener { override fun onScroll(it: Int) {
            var position = it
            // Keeps positions within 3..1773, e.g. 2000 becomes 1773.
            if (position < minWeight) {
                position = minWeight
            } else if (position > maxWeight) {
                position = maxWeight
            }
            selectedWeight = position.toFloat()
            if (scaleStep == 0.1f) {
                // Shows the weight for the tick, e.g. 578 gives (578 - 3) / 10 + 3 = 60.5.
                findViewById<TextView>(R.id.horizontalScaleValue)!!.text =
                    "${(selectedWeight - minWeight) / 10f + minWeight}"
            } else {
                if ("${selectedWeight}".contains(".")) {
                    findViewById<TextView>(R.id.horizontalScaleValue)!!.text = "${selectedWeight}".split(".")[0]
                } else {
                    findViewById<TextView>(R.id.horizontalScaleValue)!!.text = "$selectedWeight"
                }
            }
            //未停在初始值前，把刻度滚回初始值；停在初始值后不再调整
            if (tickCount != 20) {
                when (selectedWeight) {
                    // Snapping stops only once the stored position equals initialWeight exactly,
                    // or once 20 other positions have been counted.
                    initialWeight -> {
                        tickCount = 20
                    }
                    minWeight.toFloat() -> {
                        // setCurScale takes an Int, so any fraction left in initialWeight is
                        // dropped.
                        findViewById<HorizontalRulerScrollView>(R.id.horizontalScale)!!.setCurScale(initialWeight.toInt())
                    }
                    else -> {
                        // Each position that is neither the initial tick nor minWeight counts one
                        // attempt before the ruler is moved back.
                        tickCount++
                        findViewById<HorizontalRulerScrollView>(R.id.horizontalScale)!!.setCurScale(initialWeight.toInt())
                    }
                }
            }
        } })

    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            // Turns the tick back into a weight before the callback, e.g. a stored 578 is sent as
            // 60.5.
            if (scaleStep == 0.1f) {
                //精度为0.1时，把刻度格数换算回真实体重
                selectedWeight =
                    (selectedWeight - minWeight) / 10f + minWeight
            }
            weightCallback?.invoke(selectedWeight)
            cancel()
        }
    }
}
