/*
 * Holds one order's payment data: order number, platform, user ids and nested wallet, Alipay or
 * WeChat Pay payloads.
 */
package co.evterix.app.bean

class MatchPayBean {
    var orderNo: String = ""
    var payPlatform: Int = 0
    var userId: Int = 0
    var ypUid: Int = 0
    /**
     * Each payload stays null unless set, and nothing here ties it to payPlatform.
     */
    var walletPay: WalletPayBean? = null
    var aliPay: AliPayBean? = null
    var wechatPay: WechatPayBean? = null

    class WalletPayBean {
        var walletPayStatus: Int = 0

    }

    class AliPayBean {
        var signString: String = ""
    }

    class WechatPayBean {
        var partnerId: String = ""
        var prepayId: String = ""
        var nonceStr: String = ""
        var timeStamp: String = ""
        var packageValue: String = ""
        var sign: String = ""
        var appid: String = ""
    }

}
