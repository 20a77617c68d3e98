package co.evterix.wallet.bean

class WithdrawAccount {
    var nickname: String = ""// 用户昵称
    var withdrawAccount: String = ""// 取现账号
    var withdrawAccountId: Int = 0// 提现账号ID
    var withdrawFee: Double = 0.0// 手续费
    /**
     * Matches the ALIPAY and WECHAT constants below.
     */
    var withdrawPlatform: Int = 0//提现平台 1:支付宝 2:微信
    var withdrawUname: String = ""
    var status: Int = 0// 状态

    companion object {
        const val ALIPAY = 1
        const val WECHAT = 2
    }
}
