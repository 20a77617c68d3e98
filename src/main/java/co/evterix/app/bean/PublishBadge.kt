/*
 * Holds one badge parsed by Gson, with images, a name, whether it is acquired, and a derived
 * display number for week badges.
 */
package co.evterix.app.bean

import com.google.gson.annotations.SerializedName

class PublishBadge {
    companion object {
        const val MINI = "!/fw/350/compress/true/rotate/auto/format/webp/quality/90"
    }

    var badgeid = 0
    var badgeIdType = 0 //徽章类型, 1:周徽章

    @SerializedName("imageurl")
    var imageUrl = ""
    var imageurlGrey = ""

    @SerializedName(value = "badgeName", alternate = ["title"])
    var badgeName = ""
    var isAcquire = false

    var maxContinuousWeek: Int = 0

    /**
     * Week badges give at least 4: a streak of 2 yields 4 and 7 yields 7; other badges give 0.
     */
    val number: Int
        get() {
            if (isWeekBadge) {
                if (maxContinuousWeek >= 4) {
                    return maxContinuousWeek
                }
                return 4
            }

            return 0
        }

    val isWeekBadge: Boolean
        get() = badgeIdType == 1
}
