/*
 * Bottom-sheet dialog for editing a scale member's nickname. It opens full-screen with the current
 * nick prefilled and can only be closed by its two buttons, since setCancelable(false) blocks back
 * and outside taps. Confirm rejects empty input, then runs validateName. Only when that returns
 * false does it pass the raw text to callback and close.
 */
package co.evterix.ppscale.activity.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.util.ScreenUtils
import co.evterix.ppscale.R
import com.fennetec.EmojParser
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * @description 修改体脂称成员昵称的弹窗
 */
class PPScaleModifyNameDialog(mContext: Context, private val nick: String) :
    BottomSheetDialog(mContext) {
    private lateinit var mBehavior: BottomSheetBehavior<View>
    /**
     * Receives the accepted name. If it is null, a confirmed name is simply discarded.
     */
    var callback: ((String) -> Unit)? = null
    private fun bindButtons() {
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            cancel()
        }
        findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
            val editText = findViewById<EditText>(R.id.et_name)!!
            val text = editText.text
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(context, "请设置成员名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val validateName = validateName(context, text.toString())
            if (validateName.not()) {
                callback?.invoke(text.toString())
                cancel()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ppscale_modify_name)
        // The sheet container is located to make its background transparent and to get the
        // behaviour whose peek height is set below.
        delegate.findViewById<View>(R.id.design_bottom_sheet)?.let {
            mBehavior = BottomSheetBehavior.from(it)
            it.setBackgroundResource(android.R.color.transparent)
        }
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The 300dp peek height is converted to pixels. skipCollapsed makes a downward drag skip
        // the collapsed state.
        mBehavior.peekHeight = ScreenUtils.dp2px(300f)
        mBehavior.skipCollapsed = true
        setCancelable(false)
        if (!TextUtils.isEmpty(nick)) {
            findViewById<EditText>(R.id.et_name)!!.setText(nick)
        }
        bindButtons()
    }


    /**
     * Returns true when the name is rejected, after showing the matching toast; the checks run in
     * order and stop at the first failure.
     */
    private fun validateName(mContext: Context, str: String): Boolean {
        // Characters at or below a space are trimmed from both ends before counting, so "  abc  "
        // counts as 3. Seventeen or more remaining characters are rejected, but the callback still
        // receives the untrimmed text.
        if (str.trim { it <= ' ' }.length > 16) {
            Toast.makeText(mContext, "最多可输入16个字符", Toast.LENGTH_SHORT).show()
            return true
        }
        if (str.contains("@") || str.contains("#")) {
            Toast.makeText(mContext, "名称不能包含特殊符号和表情", Toast.LENGTH_SHORT).show()
            return true
        }
        // Any emoji index reported by EmojParser rejects the name with the same message as @ and
        // #.
        if (EmojParser.indexOfEmoj(str).size > 0) {
            Toast.makeText(mContext, "名称不能包含特殊符号和表情", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }
}
