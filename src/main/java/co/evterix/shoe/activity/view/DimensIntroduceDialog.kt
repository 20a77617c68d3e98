/*
 * Shows the dimens_introduce_dialog layout in a centered dialog that spans the screen width, wraps
 * its content height and dims what is behind it to 0.7; tapping the close image dismisses it.
 */
package co.evterix.shoe.activity.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import co.evterix.shoe.R

class DimensIntroduceDialog(context: Context) : AlertDialog(context, R.style.dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dimens_introduce_dialog)
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            setDimAmount(0.7f)
        }
        // The !! throws if the layout has no iv_close view.
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }
    }
}
