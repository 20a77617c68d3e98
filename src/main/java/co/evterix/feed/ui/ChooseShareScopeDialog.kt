/*
 * Shows a bottom sheet where the user picks one of four share scopes and reports the pick as an
 * integer code through the constructor callback. The rows map to codes 1 (public), 4 (partially
 * public), 2 (friends) and 3 (private), and updateChecked uses the same codes to place the check
 * mark. The view fields stay null until onCreate fills them, so callers should open it through
 * showWithSelection, which creates the views before marking a row. Any click closes the sheet.
 */
package co.evterix.feed.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ScreenUtils
import co.evterix.feed.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * onItemSelectedFunction receives the scope code of the tapped row; it is not called when the
 * close button is tapped.
 */
class ChooseShareScopeDialog(context: Context, private val onItemSelectedFunction: (Int) -> Unit) : BottomSheetDialog(context), View.OnClickListener {
    /**
     * Set in onCreate only when the material bottom sheet container is found; the peek height and
     * skipCollapsed lines below read it.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>
    private var closeButton: ImageButton? = null
    private var publicLayout: ConstraintLayout? = null
    private var partiallyPublicLayout: ConstraintLayout? = null
    private var friendLayout: ConstraintLayout? = null
    private var privateLayout: ConstraintLayout? = null

    private var allImage: ImageView? = null
    private var partiallyPublicImage: ImageView? = null
    private var friendImage: ImageView? = null
    private var privateImage: ImageView? = null

    /**
     * Clears all four marks first and then checks at most one, so a code outside 1 to 4 leaves
     * every row unchecked. Example: selection 4 checks the partially public row, not the fourth
     * row in layout order.
     */
    fun updateChecked(selection: Int) {
        allImage?.setImageResource(R.drawable.icon_uncheck)
        partiallyPublicImage?.setImageResource(R.drawable.icon_uncheck)
        friendImage?.setImageResource(R.drawable.icon_uncheck)
        privateImage?.setImageResource(R.drawable.icon_uncheck)

        when (selection) {
            1 -> {
                allImage?.setImageResource(R.drawable.icon_check)
            }
            2 -> {
                friendImage?.setImageResource(R.drawable.icon_check)
            }
            3 -> {
                privateImage?.setImageResource(R.drawable.icon_check)
            }
            4 -> {
                partiallyPublicImage?.setImageResource(R.drawable.icon_check)
            }
        }
    }
    /**
     * show() runs onCreate on first display, which assigns the image fields; calling updateChecked
     * before it would hit null fields and mark nothing.
     */
    fun showWithSelection(selection: Int) {
        super.show()
        updateChecked(selection)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.choose_share_scope_dialog)
        val view = delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (view != null) {
            mBehavior = BottomSheetBehavior.from(view)
            //必须设置背景透明，否则透过四个个角看到后面布局的背景颜色
            view.setBackgroundResource(android.R.color.transparent)
        }
        // Stretches the dialog window to fill the screen, so the sheet's own height comes from the
        // behavior settings below.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The sheet first opens 427dp tall.
        mBehavior.peekHeight = ScreenUtils.dp2px(427f)
        // With skipCollapsed set, dismissing by drag goes straight to hidden instead of stopping
        // at the collapsed peek height.
        mBehavior.skipCollapsed = true

        closeButton = findViewById(R.id.btn_close)
        publicLayout = findViewById(R.id.cl_public)
        partiallyPublicLayout = findViewById(R.id.cl_partially_public)
        friendLayout = findViewById(R.id.cl_friend)
        privateLayout = findViewById(R.id.cl_private)

        allImage = findViewById(R.id.iv_all)
        partiallyPublicImage = findViewById(R.id.iv_partially_public)
        friendImage = findViewById(R.id.iv_friend)
        privateImage = findViewById(R.id.iv_private)

        closeButton?.setOnClickListener(this)
        publicLayout?.setOnClickListener(this)
        partiallyPublicLayout?.setOnClickListener(this)
        friendLayout?.setOnClickListener(this)
        privateLayout?.setOnClickListener(this)
    }

    /**
     * The close button has no branch here and only reaches cancel(); any other id does the same.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_public -> {
                // 点击公开可见
                onItemSelectedFunction(1)
            }
            R.id.cl_partially_public -> {
                // 点击部分公开可见
                onItemSelectedFunction(4)
            }
            R.id.cl_friend -> {
                // 点击好友可见
                onItemSelectedFunction(2)
            }
            R.id.cl_private -> {
                // 点击仅自己可见
                onItemSelectedFunction(3)
            }
        }
        // Runs after every click, so choosing a scope also dismisses the sheet and no recheck is
        // shown in place.
        cancel()
    }

}
