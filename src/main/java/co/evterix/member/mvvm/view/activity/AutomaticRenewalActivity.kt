/*
 * Shows a member's auto-renewal details and lets the user turn auto-renewal off. onCreate injects
 * the routed JSON, parses it into a Member, and fills the avatar, nickname and expiry texts. The
 * close button opens a confirm dialog, and confirming calls the view model's
 * closeAutomaticRenewal. The result comes back through the view model's renewal LiveData: success
 * posts an "open_member" event and finishes the screen, while an error shows its message.
 */
package co.evterix.member.mvvm.view.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import app.core.UserManager
import app.net.result.Result2
import app.util.ScreenUtils
import app.util.TimeUtils
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.base.coroutine.base.BaseViewModelActivity
import co.evterix.base.widget.VipUserHeadViewV2
import co.evterix.member.bean.Member
import co.evterix.member.dialog.CloseRenewalDialog
import co.evterix.member.mvvm.viewmodel.MemberCenterViewModel
import co.evterix.user.R
import com.google.gson.Gson
import com.torvador.TorvaDor
import com.torvador.RouterActivity
import com.torvador.RouterField
import com.jeremyliao.liveeventbus.LiveEventBus
import org.greenrobot.eventbus.EventBus

@RouterActivity("AutomaticRenewalActivity")
class AutomaticRenewalActivity :
    BaseViewModelActivity<MemberCenterViewModel>() {
    /**
     * Filled by TorvaDor.inject in onCreate; it holds the Member as JSON and is parsed right after
     * injection.
     */
    @RouterField("memberJson")
    @JvmField
    var memberJson: String? = null
    private var member: Member? = null
    /**
     * Created lazily on first use and then reused, so its date text stays fixed from the Member at
     * that time.
     */
    private var renewalDialog : CloseRenewalDialog?= null
    override fun getViewModelClass(): Class<MemberCenterViewModel> {
        return MemberCenterViewModel::class.java
    }

    /**
     * Does nothing when no Member was parsed, and the !! below means expireTime must be set on
     * that Member.
     */
    private fun showCloseRenewalDialog() {
        member?.let {
            if(renewalDialog == null) {
                renewalDialog =
                    CloseRenewalDialog(
                        this,
                        TimeUtils.time2FormatYMD(it.expireTime!!)
                    )
            }
            renewalDialog?.show()
            // Set after show on every click, replacing any earlier listener; it only starts the
            // request, and the outcome is handled by the LiveData observer in onCreate.
            renewalDialog?.setOnConfirmClickListener(object:CloseRenewalDialog.OnCloseRenewalListener{
                override fun onConfirm() {
                    viewModel.closeAutomaticRenewal()
                    AnalyticsManager.vipClick("关闭自动续费-确定", "", "")
                }
            })
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TorvaDor.inject(this)
        setContentView(R.layout.activity_automatic_renewal)
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        title = "管理自动续费"
        titleView.setTextColor(Color.parseColor("#FFFFFF"))
        EventBus.getDefault()
        var gson = Gson()
        // Gson returns null for a null JSON string, so a missing memberJson leaves member null,
        // the header views unfilled and the close button with no effect.
        member = gson.fromJson(memberJson, Member::class.java)
        member?.let {
            findViewById<VipUserHeadViewV2>(R.id.iv_avatar).bindUser(
                UserManager.getUserInfo().toUser(),
                ScreenUtils.dp2px(56f).toFloat()
            )
            val tv_nickname: TextView = findViewById(R.id.tv_nickname)
            tv_nickname.text = it.nick
            val tv_runner_vip_time: TextView = findViewById(R.id.tv_runner_vip_time)
            tv_runner_vip_time.text =
                "星驰PRO会员：" + TimeUtils.formatDateDots(it.expireTime) + " " + "到期自动续费"
            val tv_vip_deadline: TextView = findViewById(R.id.tv_vip_deadline)
            tv_vip_deadline.text = TimeUtils.time2FormatYMD(it.expireTime) + " " + "到期"
        }
        val btn_close_renewal: Button = findViewById(R.id.btn_close_renewal)
        btn_close_renewal.setOnClickListener {
            showCloseRenewalDialog()
        }
        // Success and Error are the only handled cases; any other Result2 value is ignored.
        viewModel.getAutomaticRenewalLiveData().observe(this,androidx.lifecycle.Observer {
            when(it){
                is Result2.Success<*> ->{
                    showToast("取消成功")
                    // Posts an empty string on the "open_member" key for listeners outside this
                    // screen before closing it.
                    LiveEventBus.get("open_member", String::class.java)
                        .post("")
                    finish()
                }
                is Result2.Error -> {
                    showToast(it.exceptionInfo.message)
                }
            }
        })
    }
}
