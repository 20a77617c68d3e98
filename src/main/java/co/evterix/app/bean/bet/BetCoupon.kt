/*
 * Coupon state bean whose nested group record stays null until assigned, while both status flags
 * default to false and jumpUrl to empty.
 */
package co.evterix.app.bean.bet

open class BetCoupon {
    var abTestGroupInfo: AbTestGroupInfo? = null//"分组实验信息",
    var activityStatus = false//"活动状态",
    var receiveStatus = false//"优惠券领取状态",
    var jumpUrl: String = ""//"跳转链接"

    open class AbTestGroupInfo {
        var groupCode: String = ""//"分组code",
        var groupConfig: String = ""//"分组配置",
        var layerCode: String = ""//"实验层code"
    }

}
