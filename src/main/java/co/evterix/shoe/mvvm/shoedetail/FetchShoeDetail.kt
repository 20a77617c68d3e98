/*
 * Passes the shoe id unchanged to shoeDetail and returns whatever that call yields.
 */
package co.evterix.shoe.mvvm.shoedetail

suspend fun ShoeDetailRepository.fetchShoeDetail(shoeId: Int) =
    shoeDetail(shoeId)
