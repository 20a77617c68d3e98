/*
 * Shown when the user backs out of a payment: a centred, dimmed dialog with an image loaded from a
 * URL, a continue-pay button and a give-up control. Continue-pay only dismisses and logs an
 * analytics click. Give-up calls the listener registered through setOnClickListener and then
 * dismisses.
 */
package co.evterix.member.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.user.R
import com.bumptech.glide.Glide

class GiveupPayDialog(context: Context, private val imgUrl: String) :
    AlertDialog(context, R.style.dialog) {
    private var onConfirmClickListener: OnGiveupPayListener? = null
    private var ivContent: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_giveup_pay)

        //设置窗口尺寸
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置遮罩层透明度(0-1)，（0-透明 1-黑色）
        window?.setDimAmount(0.7f)
        ivContent = findViewById(R.id.iv_privilege_ad)
        // Glide loads the image asynchronously into the view; if the layout has no such view,
        // loading is skipped.
        ivContent?.let {
            Glide.with(context).load(imgUrl).into(it)
        }
        val btnContinuePay = findViewById<Button>(R.id.btn_continue_pay)!!
        btnContinuePay.setOnClickListener(View.OnClickListener {
            dismiss()
            AnalyticsManager.vipClick("继续支付弹窗-继续支付", "", "")
        })
    }

    fun setOnClickListener(listener: OnGiveupPayListener) {
        onConfirmClickListener = listener
        // The give-up control is a TextView and exists only after onCreate, so call this after
        // show(); otherwise the !! throws.
        val btnConfirm = findViewById<TextView>(R.id.tv_giveup_pay)!!
        btnConfirm.setOnClickListener {
            onConfirmClickListener?.onConfirm()
            dismiss()
        }
    }

    interface OnGiveupPayListener {
        fun onConfirm()
    }
}
