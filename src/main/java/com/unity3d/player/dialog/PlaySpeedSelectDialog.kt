/*
 * Presents a bottom sheet of four playback speeds (1, 1.5, 2 and 3) and reports the tapped one to
 * onSelectedListener before closing. Each click handler marks its own option selected and clears
 * the other three, so at most one appears selected. The 1x option starts selected whenever the
 * content is built, whatever speed is in effect.
 */
package com.unity3d.player.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.unity3d.player.R
import app.util.ScreenUtils

class PlaySpeedSelectDialog(context: Context, private val onSelectedListener: (Float) -> Unit) : BottomSheetDialog(context) {
    /**
     * Set from the Material container found in onCreate and used right after for the peek height
     * and collapse skipping.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.play_speed_dialog)
        delegate.findViewById<View>(R.id.design_bottom_sheet)?.let {
            mBehavior = BottomSheetBehavior.from(it)
            it.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Peek height is 300dp; skipping collapse lets a downward drag hide the sheet rather than
        // settle at the peek.
        mBehavior.setPeekHeight(ScreenUtils.dp2px(300f).toInt())
        mBehavior.setSkipCollapsed(true)

        val one = findViewById<TextView>(R.id.tv_one)!!
        one.isSelected = true
        val three = findViewById<TextView>(R.id.tv_three)!!
        three.setOnClickListener {
            three.isSelected = true
            findViewById<TextView>(R.id.tv_two)!!.isSelected = false
            findViewById<TextView>(R.id.tv_one_point_five)!!.isSelected = false
            findViewById<TextView>(R.id.tv_one)!!.isSelected = false
            // The speed is reported before cancel, so the listener runs while the dialog is still
            // showing.
            onSelectedListener.invoke(3f);
            cancel()
        }

        val two = findViewById<TextView>(R.id.tv_two)!!
        two.setOnClickListener {
            findViewById<TextView>(R.id.tv_three)!!.isSelected = false
            two.isSelected = true
            findViewById<TextView>(R.id.tv_one_point_five)!!.isSelected = false
            findViewById<TextView>(R.id.tv_one)!!.isSelected = false
            onSelectedListener.invoke(2f);
            cancel()
        }
        val onePointFive = findViewById<TextView>(R.id.tv_one_point_five)!!
        onePointFive.setOnClickListener {
            findViewById<TextView>(R.id.tv_three)!!.isSelected = false
            findViewById<TextView>(R.id.tv_two)!!.isSelected = false
            onePointFive.isSelected = true
            findViewById<TextView>(R.id.tv_one)!!.isSelected = false
            onSelectedListener.invoke(1.5f)
            cancel()
        }
        // The 1x choice listens on its surrounding ConstraintLayout rather than on tv_one, so the
        // whole row is clickable.
        findViewById<ConstraintLayout>(R.id.cl_one)!!.setOnClickListener {
            findViewById<TextView>(R.id.tv_three)!!.isSelected = false
            findViewById<TextView>(R.id.tv_two)!!.isSelected = false
            findViewById<TextView>(R.id.tv_one_point_five)!!.isSelected = false
            findViewById<TextView>(R.id.tv_one)!!.isSelected = true
            onSelectedListener.invoke(1f)
            cancel()
        }
    }
}
