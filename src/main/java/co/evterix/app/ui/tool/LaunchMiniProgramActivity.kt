/*
 * Opens a mini program through the WeChat OpenSDK and then closes itself at once. The router fills
 * the four string fields from the launch request. onCreate builds a launch request from them,
 * sends it, and records an analytics event with the same values plus source. Any exception on that
 * path goes to RxJavaPluginUtils.handleError, and finish runs in every case.
 */
package co.evterix.app.ui.tool

import android.os.Bundle
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.util.RxJavaPluginUtils
import co.evterix.app.util.analytics.AnalyticsManager
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 启动微信小程序
 */
@RouterActivity("launch_mini_program")
class LaunchMiniProgramActivity : AppCompactBaseActivity() {

    @JvmField
    @RouterField
    var appId: String = ""

    @JvmField
    @RouterField
    var userName = ""

    @JvmField
    @RouterField
    var path = ""

    @JvmField
    @RouterField
    var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @RouterField fields, which the request below reads, so it has to run before
        // the try block.
        TorvaDor.inject(this)

        try {
            val api = WXAPIFactory.createWXAPI(this, appId)
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName //拉起的小程序的username
            req.path = path
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            api.sendReq(req)
            // Reached only if sendReq returned without throwing.
            AnalyticsManager.Builder<Any>()
                .property("appId", appId)
                .property("userName", userName)
                .property("path", path)
                .property("source", source)
                .buildTrackV2("launch_mini_program")
        } catch (e: Exception) {
            RxJavaPluginUtils.handleError(e)
        }

        finish()
    }
}
