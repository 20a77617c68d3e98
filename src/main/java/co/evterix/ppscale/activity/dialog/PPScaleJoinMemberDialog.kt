/*
 * Shows a centred, full-width prompt with a close icon and an action button. Depending on
 * DeviceUtils.isSupported(), the button either shows a short "not supported" toast or opens the
 * member centre screen and logs a join click in analytics.
 */
package co.evterix.ppscale.activity.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.util.DeviceUtils
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.ppscale.R
import com.torvador.GActivityCenter

class PPScaleJoinMemberDialog(context: Context) : AlertDialog(context, R.style.dialog) {

    /**
     * These views stay null until onCreate looks them up, which is why the listeners are attached
     * through safe calls.
     */
    var btnClose: ImageView? = null
    var btnExperience: Button? = null

    @SuppressLint("ShowToast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_join_member_tip)
        // The window is placed and sized after setContentView so the layout fills the screen
        // width, while its height wraps the content.
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        btnClose = findViewById(R.id.iv_close)
        btnExperience = findViewById(R.id.btn_experience)

        btnClose?.setOnClickListener { cancel() }
        btnExperience?.setOnClickListener {
            if (DeviceUtils.isSupported()) {
                Toast.makeText(context, R.string.not_supported, Toast.LENGTH_SHORT).show()
            } else {
                GActivityCenter.MemberCenterActivity().start(context)
                AnalyticsManager.joinVipClick("体脂称页")
            }
        }

    }

}
