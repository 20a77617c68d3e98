package co.evterix.wallet.bean

/**
 * Open, so other bean types can extend it and add fields.
 */
open class TransactionDetail {
    var transTime: Int = 0// 交易时间

    var transNumber: Long = 0// 交易号

    var transType: Int = 0// 	交易类型

    var transBiz: Int = 0// 	交易业务类型

    var transBizOid: String = "" // 交易订单号

    var transDesc: String = ""// 交易描述

    var remark: String = ""// 交易备注

    var transAmount: Int = 0// 交易额

    var transPlatformType: Int = 0// 交易平台类型
}
