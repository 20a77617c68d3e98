/*
 * Carries an order ID, uid, payPlatform code and one payment object each for AliPay, WalletPay and
 * WeChatPay.
 */
package co.evterix.member.bean

data class VipPayOrder(
    val aliPay: AliPay,
    val orderId: String, // 订单ID
    val payPlatform: Int,
    val uid: Int,
    val walletPay: WalletPay,
    val weChatPay: WeChatPay
)
