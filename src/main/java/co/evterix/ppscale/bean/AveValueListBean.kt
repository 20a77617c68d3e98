/*
 * Holds one average value with its name, comparison text, unit, arrow and time fields.
 */
package co.evterix.ppscale.bean

/**
 * aveValueList nests records of this same type.
 */
data class AveValueListBean(
    val aveValue: Float = 0.0f,
    val aveItemName: String? = null,
    val itemCompareExplain: String? = null,
    val createTime: Int = 0,
    val itemArrowPoint: Int = 0,
    val itemUnit: String? = null,
    val showTime: String? = null,
    val year: Int = 0,
    val aveValueList: List<AveValueListBean>? = null
)
