/*
 * Immutable record of one sales channel's offer for a shoe, with nullable text fields and integer
 * prices.
 */
package co.evterix.shoe.bean

data class ShoeDetailSalesInfo (
    val canalId: Int,
    val canalImg: String?,
    val canalName: String?,
    val canalPrice: Int,
    val canalUrl: String?,
    val discountPrice: Int,
    val shoeType: String?,
    val discountUrl: String?
)
