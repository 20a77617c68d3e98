/*
 * Holds three counts as Doubles, zero until set, and prints all three in toString.
 */
package co.evterix.app.bean

//投币手表币猫粮的数量
open class UserRunCount {
    //徽章
    var badgeCount: Double = 0.0
    //手表币
    var betCount: Double = 0.0
    //运跑币
    var ypMlCount: Double = 0.0

    override fun toString(): String {
        return "UserRunCount(badgeCount=$badgeCount, betCount=$betCount, ypMlCount=$ypMlCount)"
    }


}
