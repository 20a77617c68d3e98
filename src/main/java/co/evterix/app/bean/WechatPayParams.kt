package co.evterix.app.bean

/**
 * The signed request the server returns for a WeChat payment; its fields go one to one into the
 * WeChat pay request.
 */
class WechatPayParams {
    var appid: String = ""
    var partnerId: String = ""
    var prepayId: String = ""
    var packageValue: String = ""
    var nonceStr: String = ""
    var timeStamp: String = ""
    var sign: String = ""
}
