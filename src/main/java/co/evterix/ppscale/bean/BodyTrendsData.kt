/*
 * Wraps a list of ItemListBean entries, which is null by default.
 */
package co.evterix.ppscale.bean

data class BodyTrendsData(
    val itemList: List<ItemListBean>? = null
)
