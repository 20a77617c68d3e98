/*
 * Read-only sale fields; url alone is nullable, and minPrice alone is fractional.
 */
package co.evterix.other.search.bean.extra

class Ecommerce {
    val assigned: Int = 0
    val consumed: Int = 0
    val minPrice: Double = 0.0
    val origprice: Int = 0
    val saleRuleId: Int = 0
    /**
     * spuId
     */
    val spuId: Int = 0
    val url: String? = null
}
