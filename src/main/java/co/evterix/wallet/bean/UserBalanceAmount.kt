/*
 * Holds the user's wallet balance, the amount that can be withdrawn, the bound mobile number and
 * the status.
 */
package co.evterix.wallet.bean

import android.text.TextUtils

class UserBalanceAmount {

    var balanceAmount: Int = 0// 余额

    var withdrawAmount: Int = 0// 可取现金额

    var mobile: String = ""// 手机号码

    var status: Int = 1// 状态

    fun hasBoundMobile(): Boolean {
        // A null or empty mobile counts as not bound.
        return !TextUtils.isEmpty(mobile)
    }
}
