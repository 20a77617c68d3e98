/*
 * Delegates to shoeSalesInfo with the same shoe id and returns its result directly.
 */
package co.evterix.shoe.mvvm.shoedetail

suspend fun ShoeDetailRepository.fetchShoeSalesInfo(shoeId: Int) =
    shoeSalesInfo(shoeId)
