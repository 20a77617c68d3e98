/*
 * Shows a given layout in a bottom sheet whose window fills the screen, with a transparent
 * container, a 540 dp peek height and no collapsed state, closing from a close button when the
 * layout has one.
 */
package co.evterix.topic.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.annotation.LayoutRes

import app.util.ScreenUtils
import co.evterix.feed.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class TopicGreatGodDialog(@LayoutRes private val layoutId: Int, context: Context): BottomSheetDialog(context) {

    private var closeButton: ImageButton? = null
    private lateinit var mBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        // The sheet container exists only after setContentView; mBehavior is read below without a
        // check, so this lookup must find it.
        val bottomSheetDialog = delegate.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheetDialog != null) {
            mBehavior = BottomSheetBehavior.from(bottomSheetDialog)
            bottomSheetDialog.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        mBehavior.peekHeight = ScreenUtils.dp2px(540f)
        // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the peek
        // height.
        mBehavior.skipCollapsed = true

        closeButton = findViewById(R.id.btn_close)
        // The layout may lack this button, so the listener is attached only when it is found.
        closeButton?.setOnClickListener {
            dismiss()
        }
    }
}
