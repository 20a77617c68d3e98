/*
 * Shows a centred dialog whose title and body come from the constructor and are set in onCreate.
 * Views are looked up only in onCreate, so setCloseVisibility and setOnBackClickListener must be
 * called after show() or create(); earlier calls fail on their !!.
 */
package co.evterix.track.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.evterix.track.R

import track.ui.TextStyles

class TrackUnlockingSucceeDialog(
    context: Context,
    private val content: SpannableStringBuilder,
    private val title: String
) : AlertDialog(context, R.style.dialog) {

    private var tvTrackRule: TextView? = null
    private var ivClose: ImageView? = null
    private var tvContent: TextView? = null
    private var btnBack: Button? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.track_unlocking_succee_dialog)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setDimAmount(0.7f)
        tvTrackRule = findViewById(R.id.tv_track_rule)
        ivClose = findViewById(R.id.iv_close)
        tvContent = findViewById(R.id.tv_content)
        btnBack = findViewById(R.id.btn_back)
        TextStyles.applyBlue(tvTrackRule!!)
        ivClose!!.setOnClickListener { dismiss() }
        tvContent!!.setText(content)
        tvTrackRule!!.setText(title)
    }

    /**
     * 关闭按钮是否显示
     */
    fun setCloseVisibility(isShow : Boolean){
        // INVISIBLE keeps the icon's space in the layout.
        ivClose!!.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    private var onBackClickListener: OnBackClickListener? = null

    fun setOnBackClickListener(listener: OnBackClickListener) {
        onBackClickListener = listener
        // The back button becomes visible only once a listener is set. A tap dismisses the dialog
        // first and then notifies the listener.
        btnBack!!.visibility = View.VISIBLE
        btnBack!!.setOnClickListener{
            dismiss()
            onBackClickListener?.onBackClick()
        }
    }

    interface OnBackClickListener {
        fun onBackClick()
    }
}
