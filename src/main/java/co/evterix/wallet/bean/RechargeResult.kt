/*
 * Turns a recharge payment status code into its display text.
 */
package co.evterix.wallet.bean

class RechargeResult {
    var payResult: Int = 0// 4 表示充值成功

    fun getResultMsg(payResult: Int): String {
        val resultMsgs = arrayOf("", "", "待支付", "支付处理中", "支付成功", "支付失败")
        // The code is used as an array index, so 4 gives 支付成功, 0 and 1 give empty text, and values
        // outside 0..5 throw.
        return resultMsgs[payResult]
    }

    companion object {

        const val SUCCESS = 4
    }
}
