/*
 * Describes one rank level, mapped by Gson from snake_case JSON keys. VipPoint looks entries up by
 * rankCode.
 */
package co.evterix.point.bean

import com.google.gson.annotations.SerializedName

class ReputeLvl () {

    @SerializedName("repute_end")
    var reputeEnd: Int = 0
    @SerializedName("repute_start")
    var reputeStart: Int = 0
    @SerializedName("speed_rate")
    var speedRate: Float = 0.toFloat()

    @SerializedName("rank_code")
    var rankCode: String = ""

    @SerializedName("rank_name")
    var rankName: String = ""
}
