/*
 * Shows a full-window bottom sheet with cancel, boy and girl buttons. Tapping a gender stores 1 or
 * 2, passes it to genderCallback and closes the sheet, while cancel closes it without calling
 * back.
 */
package co.evterix.ppscale.activity.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.util.ScreenUtils
import co.evterix.ppscale.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 功能描述：PPScale选择性别Dialog
 */
class PPScaleChooseGenderDialog(mContext: Context) : BottomSheetDialog(mContext) {
    /**
     * Assigned only when the design_bottom_sheet container is found, and onCreate reads it right
     * after, so it relies on that container being present.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>

    //性别：1 男，2 女
    private var gender = 0

    /**
     * The caller sets this before the user taps; if it is null, the choice is not reported but the
     * dialog still closes.
     */
    var genderCallback: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ppscale_choose_gender)

        delegate.findViewById<View>(R.id.design_bottom_sheet)?.let {
            mBehavior = BottomSheetBehavior.from(it)

            it.setBackgroundResource(android.R.color.transparent)
        }

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mBehavior.peekHeight = ScreenUtils.dp2px(266f)
        mBehavior.skipCollapsed = true

        // Back presses and outside taps do not close the sheet, so the three buttons are the only
        // way out.
        setCancelable(false)

        bindClickListeners()
    }


    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.tv_boy)?.setOnClickListener {
            gender = 1
            genderCallback?.invoke(gender)
            cancel()
        }

        findViewById<TextView>(R.id.tv_girl)?.setOnClickListener {
            gender = 2
            genderCallback?.invoke(gender)
            cancel()
        }
    }
}
