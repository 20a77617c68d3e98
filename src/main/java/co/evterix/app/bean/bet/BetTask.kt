/*
 * Base bean for a class, extended by BetActivityTask, holding its identity, run window, counters
 * and jump link.
 */
package co.evterix.app.bean.bet

open class BetTask {
    var advanceGraduate: Int = 0//"提前毕业",
    var checkinTimes: Int = 0//"已打卡次数",
    var classId: Int = 0
    var classStatus: Int = 0
    var completeNum: Int = 0
    var coverImgUrl: String = ""//"班级封面",
    var dayRunMeter: Int = 0//"跑卡每日跑量",
    var endRunTime: Long = 0//"跑卡结束时间",
    var everyRunAmount: Int = 0
    var fullComplete: Int = 0
    /**
     * Flag-like fields such as isNewBetClass and isPrivate are Int rather than Boolean, and
     * default to 0.
     */
    var isNewBetClass: Int = 0//"是否是新班级",
    var isPrivate: Int = 0//"是否私密",
    var partinTime: Long = 0//"参与时间",
    var playRuleType: Int = 0
    var settleTime: Int = 0
    var startRunTime: Long = 0//"跑卡开始时间",
    var title: String = ""//"班级名字",
    var todayComplete: Int = 0
    var newBetJumpUrl: String = ""//"新版投注跳转链接"
}
