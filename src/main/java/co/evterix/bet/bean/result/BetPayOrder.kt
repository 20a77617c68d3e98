/*
 * Payment order result with class and order ids and a payment type code matching the ALIPAY,
 * WECHAT and WALLET constants. It also holds an optional payload for each channel. Gson maps the
 * JSON key aliPay onto alipayOrder.
 */
package co.evterix.bet.bean.result

import co.evterix.app.bean.WechatPayParams

import com.google.gson.annotations.SerializedName

open class BetPayOrder {

    var classId = 0
    var orderId = 0

    /**
     * - 1 支付宝
     * - 2 微信
     * - 3 钱包
     */
    var paymentType = 0
    var wechatPay: WechatPayParams? = null

    @SerializedName("aliPay")
    var alipayOrder: AlipayOrder? = null

    /**
     * Null when no Alipay payload arrived; otherwise its sign string, which may be empty.
     */
    val alipayOrderSign: String?
        get() = if (alipayOrder == null) null else alipayOrder!!.signString

    /**
     * 钱包支付是否成功
     *
     * 1 成功
     */
    var walletPay: WalletPay? = null

    companion object {
        const val ALIPAY = 1
        const val WECHAT = 2
        const val WALLET = 3
    }

    /**
     * Only status 1 counts as success; any other value, including the default 0, is failure.
     */
    inner class WalletPay {
        var walletPayStatus: Int = 0

        val isSuccess: Boolean
            get() = walletPayStatus == 1
    }

    class AlipayOrder {
        var signString = ""
    }
}
