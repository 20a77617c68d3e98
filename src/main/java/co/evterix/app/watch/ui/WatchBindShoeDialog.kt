/*
 * Shows a centered, full-width dialog over a 0.7 dim whose confirm button saves the checkbox state
 * under a fixed key, then cancels. Views are bound in onCreate, so both view fields stay null
 * until the dialog is first created.
 */
package co.evterix.app.watch.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox

import androidx.appcompat.app.AlertDialog

import app.util.KeyValueStore

import co.evterix.app.watch.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 手表端绑鞋弹窗
 *
 */
class WatchBindShoeDialog : AlertDialog {

    /**
     * Fetched only on the first confirm click.
     */
    private val sp: KeyValueStore by lazy {
        KeyValueStore.getInstance()
    }

    constructor(context: Context) : super(context, R.style.dialog)

    private var btnConfirm: Button? = null
    private var checkbox: CheckBox? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.watch_bind_shoe_dialog)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setDimAmount(0.7f)

        btnConfirm = findViewById(R.id.btn_confirm)
        checkbox = findViewById(R.id.checkbox)

        btnConfirm?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                // A missing checkbox is saved as false, so the flag is true only when ticked.
                sp.putBoolean("watch_bind_shoe_tip", checkbox?.isChecked ?: false)
                cancel()
                // Reports the click to analytics after cancelling.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }
}
