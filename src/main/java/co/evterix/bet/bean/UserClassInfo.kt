/*
 * Tracks a user's results in one class. Integer flags are exposed through boolean accessors.
 */
package co.evterix.bet.bean

/**
 * desc: 用户在某班级的参与情况
 */
class UserClassInfo {

    var classId: Int = 0 //班级ID
    var completeNum: Int = 0 //完成次数
    var divideAmount: Int = 0 //获得分红
    var returnAmount: Int = 0 //返还金额
    var fullComplete: Int = 0 //是否全勤完成
    internal var advanceGraduate: Int = 0 //是否同意提前结束

    var rewardAmount: Int = 0 //员工历史已获得奖励
    //讚助獎勵
    var sponsorRewardAmount: Int = 0
    var completeSheet: List<Int> = ArrayList() //班级打卡跑步信息

    val isFullComplete: Boolean
        get() = fullComplete == 1

    val isAdvanceGraduate: Boolean
        get() = advanceGraduate == 1

    fun setAdvanceGraduated(advanceGraduate: Boolean) {
        // Stores exactly 1 or 0 so that isAdvanceGraduate, which tests for 1, reads the same value
        // back.
        this.advanceGraduate = if (advanceGraduate) 1 else 0
    }

}
