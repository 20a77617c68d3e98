/*
 * Shows a centred, fully dimmed dialog whose title and text come from the JSON object's title and
 * content fields. Neither back nor an outside touch dismisses it; its close button ends the whole
 * process.
 */
package co.evterix.app.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.evterix.app.base.R

import org.json.JSONObject

import kotlin.system.exitProcess

class PriradexSystemDialog(val mContext: Context,val jsonObject: JSONObject) : AlertDialog(mContext, R.style.dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.priradex_system_dialog)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setDimAmount(1f)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // optString returns an empty string for a missing key, so an absent field leaves its text
        // blank.
        findViewById<TextView>(R.id.tv_title)?.text = jsonObject.optString("title")
        findViewById<TextView>(R.id.tv_content)?.text = jsonObject.optString("content")

        findViewById<Button>(R.id.btn_close)?.setOnClickListener {
            // exitProcess(0) ends the process rather than just closing the dialog.
            exitProcess(0)
        }

    }
}
