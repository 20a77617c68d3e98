/*
 * Holds point and repute totals plus every rank level. It resolves the current level by matching
 * rankCode against that list.
 */
package co.evterix.point.bean

import com.google.gson.annotations.SerializedName

class VipPoint {
    @SerializedName("total_point")
    var totalPoint: Int = 0
    @SerializedName("total_repute")
    var totalRepute: Int = 0
    @SerializedName("rank_code")
    var rankCode: String = "1"
    @SerializedName("rank_name")
    var rankName: String = ""

    @SerializedName("all_repute")
    var allRepute: List<ReputeLvl> = ArrayList()

    fun getCurrentRepute():ReputeLvl? = getRepute(rankCode)

    /**
     * Linear scan returning the first exact match, or null when nothing matches or the list is
     * empty.
     */
    fun getRepute(rankCode: String):ReputeLvl?{
        allRepute.forEach {
            if(rankCode==it.rankCode){
                return it
            }
        }
        return null
    }
}
