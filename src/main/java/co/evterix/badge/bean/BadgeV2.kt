/*
 * Holds one badge record, read from JSON through its Gson names and persisted through the afinal
 * @Table mapping. The companion constants classify a badge three ways: by id range, by badgeIdType
 * and by source. The computed members turn stored fields into display values: a clamped week
 * count, a recent-acquisition flag and category tests.
 */
package co.evterix.badge.bean

import co.evterix.app.domain.DBInfo
import com.google.gson.annotations.SerializedName
import net.tsz.afinal.annotation.sqlite.Table

@Table(name = "badge_20200110")
class BadgeV2 : DBInfo {
    /// 最大连续周数(用来显示几X周,取值小于4按4处理)
    var maxContinuousWeek = 0

    var badgeIdType = 0 // 类型 1=周 其他

    /**
     * JSON key is lowercase badgeid; isOLBadge tests this value against
     * MIN_OL_EVENT_BADGE..MAX_OL_EVENT_BADGE, with both ends inclusive.
     */
    @SerializedName("badgeid")
    var badgeId = 0

    var title = ""

    var uid = 0

    var isAcquire = false

    var type = 0

    var secondType = 0

    var starttime = 0

    var endtime = 0

    var createtime = 0

    var publishtime = 0

    /**
     * When reading, Gson accepts either imageurl or imageUrl; when writing, it uses imageurl.
     */
    @SerializedName(value = "imageurl", alternate = ["imageUrl"])
    var imageUrl = ""

    var imageurlFlip = ""

    var imageurlGrey = ""

    var btnText = ""

    var btnTextPre = ""

    var btnUrl = ""

    var btnUrlPre = ""

    var description = ""

    var descriptionPre = ""

    /**
     * Defaults to BADGELIST_SOURCE; RECOMMAND_BADGE_SOURCE is the other value defined in the
     * companion.
     */
    var source = BADGELIST_SOURCE //所属模块，1=徽章列表

    constructor() : super() {}

    /**
     * Sets only the id; every other field keeps its default.
     */
    constructor(badgeId: Int) : super() {
        this.badgeId = badgeId
    }

    /**
     * Clamps the value to at least 4: a maxContinuousWeek of 2 gives 4, and 6 gives 6.
     */
    fun getNumber(): Int {
        return if (maxContinuousWeek < 4) 4 else maxContinuousWeek
    }

    /**
     * Treats createtime as epoch seconds and checks it against now minus 86400 seconds. The
     * comparison is strict, so a badge created exactly 24 hours ago returns false.
     */
    fun isGotIn24hours(): Boolean {
        val yesterdayTime = (System.currentTimeMillis() / 1000 - 86400).toInt()
        return createtime > yesterdayTime
    }

    /**
     * 是否是OL活动徽章
     */
    val isOLBadge: Boolean
        get() = badgeId in MIN_OL_EVENT_BADGE..MAX_OL_EVENT_BADGE

    /**
     * 是否是周打卡类型的徽章
     */
    val isWeekBadge: Boolean
        get() = badgeIdType == MARATHON

    /**
     * %8s left-pads title with spaces to at least 8 characters and does not truncate longer
     * titles.
     */
    override fun toString(): String {
        val format: String = String.format("%8s", title)
        return "{" +
                "badgeId=" + badgeId +
                ", title='" + format + '\'' +
                ", uid=" + uid +
                ", isAcquire=" + isAcquire +
                ", type=" + type +
                ", secondType=" + secondType +
                ", starttime=" + starttime +
                ", endtime=" + endtime +
                ", createtime=" + createtime +
                ", publishtime=" + publishtime +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageurlFlip='" + imageurlFlip + '\'' +
                ", imageurlGrey='" + imageurlGrey + '\'' +
                ", btnText='" + btnText + '\'' +
                ", btnTextPre='" + btnTextPre + '\'' +
                ", btnUrl='" + btnUrl + '\'' +
                ", btnUrlPre='" + btnUrlPre + '\'' +
                ", description='" + description + '\'' +
                ", descriptionPre='" + descriptionPre + '\'' +
                ", source='" + source + '\'' +
                '}'
    }

    companion object {
        const val MIN_WEEK_BADGE = 1101
        const val MIN_OL_EVENT_BADGE = 10000
        const val MAX_OL_EVENT_BADGE = 79999

        /**
         * Values compared against badgeIdType; isWeekBadge matches MARATHON.
         */
        const val MARATHON = 1
        const val GAMES = 2 //有趣的游戏
        const val PRIRADEX_START = 3
        const val FESTIVAL = 4
        const val CHANLLENGE = 5
        const val WORLD_WIDE = 6 //世界之最

        /**
         * Values for source.
         */
        const val BADGELIST_SOURCE = 1 //列表
        const val RECOMMAND_BADGE_SOURCE = 2
    }

}
