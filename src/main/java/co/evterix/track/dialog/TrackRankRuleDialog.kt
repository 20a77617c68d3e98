/*
 * Shows the track rank rule text in a dialog centred at full width and content height, with the
 * background dimmed to 0.7. Tapping the close icon dismisses it.
 */
package co.evterix.track.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.evterix.track.R

import track.ui.TextStyles

class TrackRankRuleDialog(context: Context) : AlertDialog(context,R.style.dialog) {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.track_rank_rule_dialog)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setDimAmount(0.7f)
        val tvTrackRule = findViewById<TextView>(R.id.tv_track_rule)
        // The !! makes a layout without tv_track_rule or iv_close fail here during creation.
        TextStyles.applyBlue(tvTrackRule!!)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { _ -> dismiss() }
    }
}
