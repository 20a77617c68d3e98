/*
 * Invites the user to join the membership: a centred, dimmed dialog with an image loaded from a
 * URL, an optional join control and a close icon. onCreate builds the view and decides whether the
 * join control shows. setOnClickListener makes that control call the listener and then dismiss,
 * while the close icon only dismisses.
 */
package co.evterix.member.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evterix.user.R
import com.bumptech.glide.Glide

class JoinVipDialog(context: Context, private val imgUrl: String, private val isShowBtn: Boolean) :
    AlertDialog(context, R.style.dialog) {
    private var onConfirmClickListener: OnJoinVipListener? = null
    private var ivContent: ImageView? = null
    private var tvJoinVip: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_join_vip)

        //设置窗口尺寸
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置遮罩层透明度(0-1)，（0-透明 1-黑色）
        window?.setDimAmount(0.7f)
        ivContent = findViewById(R.id.iv_content)
        tvJoinVip = findViewById(R.id.tv_join_vip)
        // GONE also removes the join control from the layout, so a hidden control takes up no
        // space.
        if (isShowBtn) {
            tvJoinVip?.visibility = View.VISIBLE
        } else {
            tvJoinVip?.visibility = View.GONE
        }
        ivContent?.let {
            Glide.with(context).load(imgUrl).into(it)
        }
        val ivClose = findViewById<ImageView>(R.id.iv_joinvip_dialog_close)!!
        ivClose.setOnClickListener(View.OnClickListener {
            dismiss()
        })
    }

    fun setOnClickListener(listener: OnJoinVipListener) {
        onConfirmClickListener = listener
        // Needs the layout set in onCreate, so call this after show(); the listener is attached
        // even when the control is hidden.
        val btnConfirm = findViewById<TextView>(R.id.tv_join_vip)!!
        btnConfirm.setOnClickListener {
            onConfirmClickListener?.onConfirm()
            dismiss()
        }
    }

    interface OnJoinVipListener {
        fun onConfirm()
    }
}
