/*
 * Shows a bottom sheet that fills the window, with a transparent background, a 427dp peek height
 * and no collapsed stop; its close button cancels it. onCreate must find design_bottom_sheet,
 * since mBehavior is lateinit and is read right after the lookup.
 */
package co.evterix.app.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import co.evterix.app.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.util.ScreenUtils

class AnonymousSimpleDialog(context: Context) : BottomSheetDialog(context) {

    lateinit var mBehavior: BottomSheetBehavior<View>
    private var closeButton: ImageButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.anonymous_simple_dialog)
        val bottomSheet: View? = delegate.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            mBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        mBehavior.peekHeight = ScreenUtils.dp2px(427f)
        // With skipCollapsed, a sheet dragged down from expanded goes straight to hidden instead
        // of stopping at the peek height.
        mBehavior.skipCollapsed = true
        closeButton = findViewById<ImageButton>(R.id.btn_close)
        closeButton?.setOnClickListener {
            cancel()
        }
    }
}
