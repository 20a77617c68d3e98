/*
 * Shows a centered, full-width alert asking the user to turn on Bluetooth, with text built from
 * smart_route_setting_bluetooth and domainName. Both buttons cancel the dialog, and only the open
 * button then runs openBluetoothFunction.
 */
package co.evterix.app.running.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.ResourceUtils
import app.util.SystemUtils
import co.evterix.app.R

/**
 * 功  能：打开蓝牙提示dialog
 */
class SmartTrackBluetoothDialog(
    context: Context,
    private var domainName: String?,
    private val openBluetoothFunction: () -> (Unit)
) : AlertDialog(context, R.style.dialog) {

    /**
     * These views are looked up in onCreate after setContentView, and they stay null before that.
     */
    private var tvContent: TextView? = null
    private var btnOpen: Button? = null
    private var btnCancel: Button? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.smart_track_bluetooth_dialog)

        this.window?.setGravity(Gravity.CENTER)
        this.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        tvContent = findViewById(R.id.tv_content)
        btnOpen = findViewById(R.id.btn_open)
        btnCancel = findViewById(R.id.btn_cancel)

        // 非中文环境下不显示域名
        if (!SystemUtils.isChineseLocale() || !SystemUtils.isChinaCountryLocale()) {
            domainName = ""
        }

        tvContent?.text =
            ResourceUtils.getString(R.string.smart_route_setting_bluetooth, domainName)

        btnCancel?.setOnClickListener {
            this.cancel()
        }
        // The dialog is cancelled first and openBluetoothFunction is invoked afterwards, so the
        // callback still runs while the dialog is closing.
        btnOpen?.setOnClickListener {
            this.cancel()
            openBluetoothFunction()
        }
    }
}
