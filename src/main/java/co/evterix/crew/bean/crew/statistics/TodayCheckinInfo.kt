/*
 * Gson-mapped snapshot of a crew's check-ins for one cycle: the member total, the count and list
 * of members who checked in, and the rate as text.
 */
package co.evterix.crew.bean.crew.statistics

import com.google.gson.annotations.SerializedName

class TodayCheckinInfo {

    @SerializedName("totalmember")
    var totalMember: Int = 0
    var crewid: Int = 0
    var nodeId: Int = 0

    @SerializedName("checkin_num")
    var checkinNum: Int = 0
    @SerializedName("checkin_list")
    var checkinList: List<CheckinMember> = ArrayList()
    /**
     * Kept as a String, so it is shown as received; it defaults to empty when the field is absent.
     */
    @SerializedName("checkin_rate")
    var checkinRate: String = ""
    var cycleDaytime: Int = 0

}
