/*
 * Records a user's enrollment in a class, stored through afinal, with its settle time and whether
 * the diploma result has already been shown; the two-argument constructor leaves that flag false.
 */
package co.evterix.bet.bean

import co.evterix.app.domain.DBInfo

import net.tsz.afinal.annotation.sqlite.Table

/**
 * 约跑报名记录
 */
@Table(name = "BetJoin20190904")
class BetJoin : DBInfo {

    var classId = 0

    var settleTime = 0

    var isPopupDiploma = false // 是否已经弹了毕业结果
    constructor() {}
    constructor(classId: Int, settleTime: Int) {
        this.classId = classId
        this.settleTime = settleTime
    }
    constructor(classId: Int, settleTime: Int, isPopupDiploma: Boolean) {
        this.classId = classId
        this.settleTime = settleTime
        this.isPopupDiploma = isPopupDiploma
    }
}
