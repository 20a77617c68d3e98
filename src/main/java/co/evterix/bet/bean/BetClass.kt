/*
 * Holds one running class as returned for display and stored through the afinal ORM table named on
 * the class. The helper methods derive display states from the raw fields: sponsorship from the
 * sponsor name and user sponsor amount, fullness from counts or status, and settlement or
 * not-started from status codes and start time. Times are in seconds and compared with the clock
 * after conversion to milliseconds.
 */
package co.evterix.bet.bean

import android.text.TextUtils

import co.evterix.app.domain.DBInfo

import net.tsz.afinal.annotation.sqlite.Table

@Table(name = "BetClass20200429")
open class BetClass : DBInfo() {
    var classId = 0 // 班级id

    var title = "" // 班级名称

    var introInfo = "" // 班级简介

    var classCompleteRate = 0f // 班级完成率

    var fullCompleteNum = 0 // 达成人数

    var partinNum = 0 // 报名人数

    var maxNum = 0 // 报名上限人数

    var startRunTime // 开始计时时间
            = 0

    var endRunTime // 结束计时时间
            = 0
    var settleTime // 预计结算时间
            = 0
    var period = 0 // 周期，天数
        get() {
            // A stored period of 0 reads back as 7 days.
            return if (field == 0) 7 else field
        }

    var runNum = 0 // 跑步次数

    var runMeter = 0 // 跑步距离

    var playRuleType = 0 // 跑步规则

    var classType = 0 // 班级类型

    var classStatus = 0 // 班级状态，见 STATUES

    var isPrivate = false // 是否私有班级

    var sponsorList: MutableList<BetSponsor> = ArrayList() // 赞助方列表

    var subDataType = 0 // 班级子数据类型

    var coverImgUrl = "" // 班级封面url

    var createNickname = "" //班级创建者昵称

    var createUid = 0 //班级创建者uid

    var createFaceUrl = "" //班级创建者头像

    var sponsorName = "" // 赞助商名

    var sponsorLogoUrl = "" // 赞助商logo

    var sponsorBannerImgUrl = "" // 赞助商图片

    var sponsorAmount = 0 // 赞助金额

    var userSponsorAmount = 0 // 用户赞助金额

    var totalAmount = 0 // 总金额

    var singleAmount = 0 // 单份金额

    var shareCoverImgUrl = "" // 分享封面图链接

    var shareTitle = "" // 分享标题

    var shareContent = "" // 分享内容

    var shareUrl = "" // 分享链接

    fun hasBusinessSponsor(): Boolean {
        return !TextUtils.isEmpty(sponsorName)
    }

    fun hasUserSponsor(): Boolean {
        return userSponsorAmount > 0
    }

    fun isFullPeople(): Boolean {
        // Either condition makes the class full: with partinNum 30 and maxNum 30 this is true even
        // while classStatus is APPLYING (21).
        return partinNum >= maxNum || classStatus == STATUES.FULL
    }

    fun isSettlingOrEnd(): Boolean {
        // True only for status codes 51 (preparing to settle) and 61 (ended); 41 (in progress) and
        // every earlier status give false.
        return classStatus == STATUES.PREPARE_TO_SETTLE_ACCOUNT || classStatus == STATUES.END
    }

    fun hasSponsor(): Boolean {
        return hasBusinessSponsor() || hasUserSponsor()
    }

    /**
     * startRunTime is seconds, so it is scaled to milliseconds with a Long multiply before
     * comparing with the current time.
     */
    val isNotStart: Boolean
        get() = startRunTime * 1000L > System.currentTimeMillis()

    object CLASS_TYPE {
        // 班级推荐类型
        const val NORMAL = 1 // 普通
        const val OFFICAL = 2 // 官方
    }

    /**
     * Status codes rise in steps of 10 in lifecycle order, from 11 (to be created) to 61 (ended).
     */
    object STATUES {
        // 班级状态
        const val PREPARE_TO_CREATE = 11 // 待创建
        const val APPLYING = 21 // 报名中
        const val FULL = 31 // 已满员
        const val PROGRESSING = 41 // 进行中
        const val PREPARE_TO_SETTLE_ACCOUNT = 51 // 准备结算
        const val END = 61 // 已结束
    }
}
