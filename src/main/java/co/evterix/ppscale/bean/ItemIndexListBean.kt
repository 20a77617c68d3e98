package co.evterix.ppscale.bean

/**
 * indexName: 指数名称
 * valueStart: 指数范围
 * valueEnd: 指数范围
 * indexExplain: 指数解释
 */
data class ItemIndexListBean(
    val indexName: String? = null,
    val valueStart: String? = null,
    val valueEnd: String? = null,
    val indexExplain: String? = null
)
