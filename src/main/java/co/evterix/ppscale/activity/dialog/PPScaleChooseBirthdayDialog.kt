/*
 * Shows a bottom sheet with a date picker preset to initialYear, initialMonth and initialDay. On
 * confirm, it reads the picker's year, month and day text, strips the 年, 月 and 日 suffixes, and
 * passes the three numbers to onDateSelected before closing.
 */
package co.evterix.ppscale.activity.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.evterix.ppscale.R
import co.evterix.ppscale.activity.view.PPScaleJoyCalendarView
import app.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PPScaleChooseBirthdayDialog(
    mContext: Context,
    private val initialYear: Int,
    private val initialMonth: Int,
    private val initialDay: Int
) : BottomSheetDialog(mContext) {

    private lateinit var mBehavior: BottomSheetBehavior<View>
    /**
     * Called only from the confirm button. Cancelling closes the sheet without calling it.
     */
    var onDateSelected: ((Int, Int, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ppscale_choose_birthday)
        val bottomSheet = delegate.findViewById<View>(co.evterix.ppscale.R.id.design_bottom_sheet)
        if (null != bottomSheet) {
            mBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val mPeekHeight = ScreenUtils.dp2px(300f)
        // The peek height is fixed at dp2px(300f). setCancelable(false) below keeps back presses
        // and outside taps from closing the sheet.
        mBehavior.peekHeight = mPeekHeight
        mBehavior.skipCollapsed = true
        setCancelable(false)
        findViewById<PPScaleJoyCalendarView>(co.evterix.ppscale.R.id.view_calendar)!!
            .setDate(initialYear, initialMonth, initialDay)
        setupButtons()
    }

    private fun setupButtons() {
        findViewById<TextView>(co.evterix.ppscale.R.id.tv_cancel)?.setOnClickListener {
            cancel()
        }
        findViewById<TextView>(co.evterix.ppscale.R.id.tv_sure)?.setOnClickListener {
            // Each picker field is text that carries its unit suffix. After the suffix is removed,
            // toInt throws NumberFormatException unless a plain integer remains.
            onDateSelected?.invoke(
                findViewById<PPScaleJoyCalendarView>(co.evterix.ppscale.R.id.view_calendar)!!.year.replace("年", "").toInt(),
                findViewById<PPScaleJoyCalendarView>(co.evterix.ppscale.R.id.view_calendar)!!.month.replace("月", "").toInt(),
                findViewById<PPScaleJoyCalendarView>(co.evterix.ppscale.R.id.view_calendar)!!.day.replace("日", "").toInt()
            )
            cancel()
        }
    }
}
