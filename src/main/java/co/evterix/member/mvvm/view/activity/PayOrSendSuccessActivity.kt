/*
 * Shows the result screen after a membership is bought or sent as a gift, choosing the layout from
 * the routed success_tag. A pay result posts "open_member" events and fills the pay layout. When
 * the routed advert JSON parses to an object, it also loads the advert image, which opens its jump
 * URL in a web view on tap. A send result fills the gift layout and logs the gift. Every exit here
 * (toolbar navigation, the bottom button and the back key) goes through notifyAndFinish, which
 * posts a "gift_member" event before finishing.
 */
package co.evterix.member.mvvm.view.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import co.evterix.app.activity.base.AppCompactBaseActivity
import co.evterix.app.bean.PublicAdvert
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.user.R
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.torvador.GActivityCenter
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.jeremyliao.liveeventbus.LiveEventBus

@RouterActivity("PayOrSendSuccessActivity")
class PayOrSendSuccessActivity :
    AppCompactBaseActivity() {
    @RouterField("success_tag")
    @JvmField
    var successTag: Int = 0

    @RouterField("successAdvertJson")
    @JvmField
    var successAdvertJson = ""
    private var advert: PublicAdvert? = null
    /**
     * Compared with successTag; the default 0 matches neither value, so no layout branch runs and
     * only the exit listeners are set.
     */
    val PAY_TAG = 1
    val SEND_TAG = 2

    @RouterField("vipProjectsTitle")
    @JvmField
    var vipProjectsTitle = ""

    @RouterField("toUid")
    @JvmField
    var toUid = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TorvaDor.inject(this)
        setContentView(R.layout.activity_payorsend_success)
        // With the swipe gesture off, leaving the screen goes through the listeners below or
        // onKeyDown, and each of them posts the gift_member event.
        getSwipeBackLayout().setEnableGesture(false)
        titleView.setTextColor(Color.parseColor("#FFFFFF"))
        if (successTag == PAY_TAG) {
            // Both posts use the same "open_member" key with different value types: an Int 1, then
            // the projects title.
            LiveEventBus.get("open_member", Int::class.java).post(1)
            LiveEventBus.get("open_member", String::class.java)
                .post(vipProjectsTitle)
            title = "支付成功"
            findViewById<LinearLayout>(R.id.layout_pay_success).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layout_send_success).visibility = View.GONE
            val btn_enter_vipcenter: Button = findViewById(R.id.btn_enter_vipcenter)
            btn_enter_vipcenter.text = "进入会员中心"

            // A JSON string that yields no object takes the else branch below and hides the ad
            // image.
            advert = Gson().fromJson(successAdvertJson, PublicAdvert::class.java)
            if (advert != null) {
                findViewById<ImageView>(R.id.iv_pay_success_ad).visibility = View.VISIBLE
                Glide.with(this).load(advert?.imgUrl).into(findViewById<ImageView>(R.id.iv_pay_success_ad))
                findViewById<ImageView>(R.id.iv_pay_success_ad).setOnClickListener {
                    GActivityCenter.WebViewActivity().url(advert?.jumpUrl).showMore(false).start(this)
                    AnalyticsManager.vipAdClick("会员-开通成功",
                        0,
                        57,
                        advert?.adTitle
                    )
                }
            } else {
                findViewById<ImageView>(R.id.iv_pay_success_ad).visibility = View.GONE
            }
        } else if (successTag == SEND_TAG) {
            title = "赠送会员"
            findViewById<LinearLayout>(R.id.layout_pay_success).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_send_success).visibility = View.VISIBLE
            val btn_enter_vipcenter: Button = findViewById(R.id.btn_enter_vipcenter)
            btn_enter_vipcenter.text = "回到会员中心"
            AnalyticsManager.vipGift(vipProjectsTitle, toUid)
        }
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                notifyAndFinish()
            }
        })
        // Each branch looks up this button only to set its text; its click handler is set here for
        // either result.
        val btnComplete: Button = findViewById(R.id.btn_enter_vipcenter)
        btnComplete.setOnClickListener {
            notifyAndFinish()
        }
    }

    private fun notifyAndFinish() {
        LiveEventBus.get("gift_member", String::class.java).post("")
        finish()
    }

    /**
     * Only the back key is consumed; any other key falls through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var consumed = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyAndFinish()
            consumed = true
        } else {
            consumed=super.onKeyDown(keyCode, event)
        }
        return consumed
    }
}
