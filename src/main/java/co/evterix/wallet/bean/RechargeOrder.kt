/*
 * Holds a recharge order: paymentType picks ALIPAY (1) or WECHAT (2), and the nested payment info
 * for that type is used to pay.
 */
package co.evterix.wallet.bean

import co.evterix.app.bean.WechatPayParams

class RechargeOrder {
    var paymentType: Int = 0// 付款方式 1是支付宝 2是微信
    var orderId: Int = 0// 订单号
    var aliPay: AlipayOrder? = null// 支付宝支付信息
    var wechatPay: WechatPayParams? = null// 微信支付信息

    /**
     * Needs aliPay to be set, because the !! throws a NullPointerException when it is null.
     */
    val aliPaySign: String
        get() = aliPay!!.signString

    class AlipayOrder {
        var signString: String = ""
    }

    companion object {
        const val ALIPAY = 1
        const val WECHAT = 2
    }
}
