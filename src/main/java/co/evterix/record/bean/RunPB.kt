/*
 * Gson-mapped personal-best record for one run, where pbType picks which metric pbData holds,
 * using the PbType codes; two booleans map from the JSON keys bestPb and newPbShow.
 */
package co.evterix.record.bean

import com.google.gson.annotations.SerializedName

/**
 * pb数据类
 */
class RunPB {
    /** 这次跑步 */
    var postRunId: Int = 0

    var uid: Int = 0
    /** 最佳记录 */
    @SerializedName("bestPb")
    var isBestPb: Boolean = false

    /** 数值 */
    var pbData: Int = 0

    /** 种类  */
    var pbType: Int = 0

    /** 是否是刚破过纪录  */
    @SerializedName("newPbShow")
    var isNewPbShow: Boolean = false

    override fun toString(): String = "(postRunId=$postRunId, isBestPb=$isBestPb, pbData=$pbData, pbType=$pbType, newPbShow=$isNewPbShow)"

    object PbType {
        const val DISTANCE = 1
        const val PACE = 2
        const val DURATION = 3
    }
}
