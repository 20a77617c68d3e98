/*
 * Carries the WeChat authorization parameters for a wallet withdrawal, which Gson reads from the
 * JSON key wallet_withdraw.
 */
package co.evterix.wallet.bean.notify

import com.google.gson.annotations.SerializedName

class NotifyWechat {

    @SerializedName(value = "wallet_withdraw")
    var walletWithdraw: Detail? = null// 取现申请微信授权参数

    class Detail {

        var appid: String = ""// AppId

        var secret: String = ""// AppSecret
    }
}
