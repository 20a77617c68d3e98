/*
 * Immutable record holding one item's name, unit and type, a list of average values, and integer
 * min/max bounds.
 */
package co.evterix.ppscale.bean

data class ItemListBean(
    val itemName: String? = null,
    val itemUnit: String? = null,
    val itemType: Int = 0,
    val aveItemList: List<AveValueListBean>? = null,
    val minValue: Int = 0,
    val maxValue: Int = 0
)
