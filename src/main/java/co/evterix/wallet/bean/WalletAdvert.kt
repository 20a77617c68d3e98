package co.evterix.wallet.bean

/**
 * All fields default to empty strings when absent.
 */
class WalletAdvert {
    var title: String = "" // 文案
    var coverImgUrl: String = ""// 图片地址
    var jumpUrl: String = ""// 跳转地址
}
