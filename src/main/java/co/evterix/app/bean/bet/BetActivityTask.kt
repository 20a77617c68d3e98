/*
 * Extends BetTask with activity fields such as category, coupon amount and participant count, and
 * stays open for further subclassing.
 */
package co.evterix.app.bean.bet

open class BetActivityTask : BetTask() {
    var category: Int = 0

    var couponAmount: Int = 0

    var fullCompleteNum: Int = 0

    var lastCompleteTime: Int = 0

    var partinNum: Int = 0//"参与人数",

    var introInfo: String = ""

    var jumpUrl: String = ""//"跳转链接"
}
