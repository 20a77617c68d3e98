/*
 * Serializable feed record of id, heat and time; toString prints all three inside braces.
 */
package co.evterix.topic.bean

import java.io.Serializable

class FeedsBean : Serializable {
    var fid: Long = 0
    var fheat: Int = 0  //说说热度
    var dateline: Int = 0 // 说说时间

    override fun toString(): String {
        return "{fid=$fid, fheat=$fheat, dateline=$dateline}"
    }
}
