package co.evterix.bet.bean

class BetClassDiploma {
    var uid = 0 // 用户ID

    var classId = 0 // 班级id

    /**
     * Meters; the diploma view formats it through UnitConverter.formatMileage.
     */
    var checkinTotalMeter = 0 // 班级期间内跑步总和，单位米

    var classPartinNum = 0 // 参与人数

    var classCompleteNum = 0 // 达成人数

    var classUncompleteNum = 0 // 未达成人数

    /**
     * Cents, formatted by MoneyFormat.formatCents on the diploma.
     */
    var divideAmount = 0 // 可分金额

    var comment = "" // 班主任留言

    var honorName = "" // 荣誉名称

    var rank = 0 // 排名

    var classMasterUid = 0 // 班主任ID

    var nick = "" // 用户昵称

    var faceurl = "" // 用户头像

    var classTitle = "" // 班级名称

    var totalPartinFrequency = 0 // 班级期间内跑步总次数

    var classMasterFaceurl = "" // 班主任头像

    var classMasterNick = "" // 班主任昵称

    /**
     * Seconds; multiplied by 1000L before date formatting.
     */
    var diplomaGenerateTime = 0 // 毕业证书生成时间

}
