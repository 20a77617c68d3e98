/*
 * Lets the user pick a whole-number height on a horizontal ruler in a full-window bottom sheet.
 * onCreate sets up the sheet, then binds the buttons and the scroll listener. The listener clamps
 * each ruler position to minHeight..maxHeight, keeps it in selectedHeight and shows it. Until
 * tickCount reaches 20, it also scrolls the ruler back to initialHeight. Confirm passes the value
 * to heightCallback as an Int; cancel closes without calling back.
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
 * 功能描述：选择身高
 */
class PPScaleChooseHeightDialog(
    mContext: Context,
    private var initialHeight: Int
) : BottomSheetDialog(mContext) {

    var heightCallback: ((Int) -> Unit)? = null

    /**
     * Holds the last clamped ruler position, and stays 0 until the first scroll event, so
     * confirming before any scroll reports 0.
     */
    private var selectedHeight = 0f

    private lateinit var mBehavior: BottomSheetBehavior<View>
    private var scaleStep = 1f

    private var minHeight = 80
    private var maxHeight = 230

    //记录刻度点调整次数
    private var tickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ppscale_choose_height)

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
        //初始身高小于最小刻度时，取最小刻度作为初始值
        if (initialHeight < minHeight) {
            initialHeight = minHeight
        }
        if (scaleStep == 0.1f) {
            maxHeight = (maxHeight - minHeight) * 10 + minHeight

            //调整初始值
            if (minHeight != 0) {
                initialHeight = (initialHeight - minHeight) * 10 + minHeight
            }
        }
        findViewById<HorizontalRulerScrollView>(R.id.horizontalScale)!!.setOnScrollListener(object : HorizontalRulerScrollView.OnScrollListener{
            override fun onScroll(position: Int) {
                var p = position
              // Positions outside the ruler are pulled to the nearest bound, e.g. 250 becomes 230
              // and 40 becomes 80.
              if (p < minHeight) {
                    p = minHeight
                } else if (p > maxHeight) {
                    p = maxHeight
                }
                selectedHeight = p.toFloat()
              if (scaleStep == 0.1f) {
                    findViewById<TextView>(R.id.horizontalScaleValue)!!.text =
                        "${(selectedHeight - minHeight) / 10f + minHeight}"
                } else {
                    // With a step of 1 the value is whole, so the float text, such as "170.0", is
                    // cut at the dot and shows 170.
                    if ("${selectedHeight}".contains(".")) {
                        findViewById<TextView>(R.id.horizontalScaleValue)!!.text = "${selectedHeight}".split(".")[0]
                    } else {
                        findViewById<TextView>(R.id.horizontalScaleValue)!!.text = "$selectedHeight"
                    }
                }
                //未停在初始值前，把刻度滚回初始值；停在初始值后不再调整
                if (tickCount != 20) {
                    // With initialHeight 170, an event at 120 calls setCurScale(170), and the
                    // following event at 170 sets tickCount to 20, which turns this snap-back off
                    // for good.
                    when (selectedHeight) {
                        initialHeight.toFloat() -> {
                            tickCount = 20
                        }
                        // An event at minHeight repeats the jump to initialHeight without counting
                        // an attempt.
                        minHeight.toFloat() -> {
                            findViewById<HorizontalRulerScrollView>(R.id.horizontalScale)!!.setCurScale(initialHeight)
                        }
                        else -> {
                            // Any other position counts one attempt, and after 20 of them later
                            // scrolls stay where the user leaves them.
                            tickCount++
                            findViewById<HorizontalRulerScrollView>(R.id.horizontalScale)!!.setCurScale(initialHeight)
                        }
                    }
                }
            }

        })

    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            // Sends the last clamped position, truncated to an Int.
            heightCallback?.invoke(selectedHeight.toInt())
            cancel()
        }
    }
}
