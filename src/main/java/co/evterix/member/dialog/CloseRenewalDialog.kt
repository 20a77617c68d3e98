/*
 * Asks the user to confirm turning off automatic membership renewal and shows the date the
 * membership stops. onCreate sets the layout, centres and dims the window, and fills in the date.
 * It also makes cancel dismiss and then log an analytics click. setOnConfirmClickListener makes
 * confirm call the listener and then dismiss.
 */
package co.evterix.member.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.user.R

class CloseRenewalDialog(context: Context, private val date: String) :
    AlertDialog(context, R.style.dialog) {
    private var onConfirmClickListener: OnCloseRenewalListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_close_renewal)

        //设置窗口尺寸
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置遮罩层透明度(0-1)，（0-透明 1-黑色）
        window?.setDimAmount(0.7f)

        val tvDate = findViewById<TextView>(R.id.tv_vip_date)!!
        // The date string is inserted unchanged, so its format is up to the caller.
        tvDate.text = "你的悦跑会员将于" + date + "停止服务，到期后不再自动扣费"
        val btnCancel = findViewById<Button>(R.id.btn_cancel)!!
        btnCancel.setOnClickListener {
            dismiss()
            AnalyticsManager.vipClick("关闭自动续费-取消", "", "")
        }
    }

    fun setOnConfirmClickListener(listener: OnCloseRenewalListener) {
        onConfirmClickListener = listener
        // The button exists only after onCreate has set the layout, so call this after show(); if
        // called earlier, the !! throws.
        val btnConfirm = findViewById<Button>(R.id.btn_confirm)!!
        btnConfirm.setOnClickListener {
            onConfirmClickListener?.onConfirm()
            dismiss()
        }
    }

    interface OnCloseRenewalListener {
        fun onConfirm()
    }
}
