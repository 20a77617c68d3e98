package co.evterix.bet.bean

//用户统计
class BetUserStat {
    /**
     * Amounts are plain integers with no unit conversion here.
     */
    var uid: Int = 0 //统计的用户ID
    var freezeAmount: Int = 0 //冻结余额
    var totalDivideAmount: Int = 0 //累计分红
}
