/*
 * Shows a centered, full-width dialog for a SmartTrackActivity and picks its layout from the
 * activity type. The close icon cancels the dialog. The experience button launches a WeChat mini
 * program at the track detail page for this activity and the current user.
 */
package co.evterix.solnolio.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import co.evterix.app.AccountConfig
import app.util.AppConfig as DevModeUtils
import co.evterix.solnolio.R
import co.evterix.solnolio.bean.SmartTrackActivity
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class SmartTrackActivityDialog(context: Context, val smartTrackActivity: SmartTrackActivity) : AlertDialog(context, R.style.dialog) {

    private var banner: ImageView? = null
    private var btnClose: ImageView? = null
    private var btnExperience: Button? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Type 2 uses the banner layout and loads activityBanner into it through Glide. Every
        // other type uses the plain layout, which has no banner.
        if (smartTrackActivity.type == 2) {
            setContentView(R.layout.smart_track_activity_dialog1)
            banner = findViewById(R.id.iv_banner_cover)
            banner?.apply {
                Glide.with(this@SmartTrackActivityDialog.context).load(smartTrackActivity.activityBanner).into(this)
            }
        } else {
            setContentView(R.layout.smart_track_activity_dialog0)
        }
        window?.setGravity(Gravity.CENTER)
        // The window fills the screen width, and its height follows the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Both layouts are searched for the same ids. If a layout lacks one, findViewById returns
        // null and the matching ?.apply skips wiring that control.
        btnClose = findViewById(R.id.iv_close)
        btnExperience = findViewById(R.id.btn_experience)
        btnClose?.apply {
            setOnClickListener {
                this@SmartTrackActivityDialog.cancel()
            }
        }

        btnExperience?.apply {
            setOnClickListener {
                // Each click creates a new WXAPI instance and a new request.
                val wxApi = WXAPIFactory.createWXAPI(this@SmartTrackActivityDialog.context, "YOUR_WECHAT_APP_ID")
                val req = WXLaunchMiniProgram.Req()
                req.userName = "YOUR_MINI_PROGRAM_ID"
                val domainId = smartTrackActivity.domainId
                val uid = AccountConfig.getInstance().uid
                // For example, domainId 7 and uid 42 give
                // "/pages/trackDetail/trackDetail/index?domainId=7&uid=42".
                req.path = "/pages/trackDetail/trackDetail/index?domainId=$domainId&uid=$uid"
                val devMode = DevModeUtils.getDevMode()
                // Debug builds send miniprogramType 2; all others send 0.
                if (devMode.isDebug) {
                    req.miniprogramType = 2
                } else {
                    req.miniprogramType = 0
                }
                wxApi.sendReq(req)
            }
        }

    }


}
