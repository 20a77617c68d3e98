/*
 * Holds the state of a class the user has joined as mutable fields. It derives boolean status from
 * integer flags and the start time. It can copy part of that state into a PublicUserBetClass.
 */
package co.evterix.bet.bean

import co.evterix.app.bean.PublicUserBetClass

/**
 * desc: 已加入班级
 */
class BetMyMission {
    var classId: Int = 0 //班级ID
    var fullComplete: Int = 0 //是否全勤完成
    var todayComplete: Int = 0 //是否当天完成
    var completeNum: Int = 0 //持续个数
    var startRunTime: Int = 0 //开始时间
    var isNewBet: Int = 0 // 是否有新的班级
    var existUnJoinNewBet: Int = 0 // 是否有未参加的新班级
    var title: String = ""  // 名称
    var returnAmount: Int = 0  // 获得金额
    var divideAmount: Int = 0  // 获得分红金额
    var couponAmount: Int = 0  // 获得红包金额
    var allCouponAmount: Int = 0  // 全部红包金额
    var newBetJumpUrl: String = ""// 下期班级跳转
    var homeJumpUrl: String = ""// 我的界面跳转

    var completeSheet: List<Int> = ArrayList() //班级打卡跑步信息

    val isComplete: Boolean //是否全勤完成
        get() = fullComplete == 1

    val isNotStart: Boolean //是否没有开始
        get() = startRunTime * 1000L > System.currentTimeMillis()

    val isTodayComplete: Boolean //當天是否完成
        get() = todayComplete == 1

    fun toPublicUserBetClass(): PublicUserBetClass {
        // The arguments are positional, so their order must match the constructor. completeNum,
        // returnAmount, divideAmount and completeSheet are not carried over.
        return PublicUserBetClass(classId, fullComplete, todayComplete, startRunTime, title, isNewBet, existUnJoinNewBet, couponAmount, allCouponAmount, homeJumpUrl, newBetJumpUrl)

    }
}
