/*
 * Immutable record of one measured item, holding its value, arrow point, type, unit, index text
 * and explanatory text, plus two nested lists.
 */
package co.evterix.ppscale.bean

/**
 * Every parameter has a default, so instances can be built from any subset of named arguments.
 * Both lists default to null, so readers must check for null before iterating.
 */
data class PPScaleItemValueBean(
    val itemName: String? = null,
    val itemIndex: String? = null,
    val itemValue: Float = 0.0f,
    val itemArrowPoint: Int = 0,
    val itemType: Int = 0,
    val createTime: Int = 0,
    val itemCompareExplain: String? = null,
    val itemUnit: String? = null,
    val indexName: String? = null,
    val itemIndexList: List<ItemIndexListBean>? = null,
    val itemOfficialList: List<ItemOfficialListBean>? = null
)
