/*
 * Hands the shoe id straight to shoeResembles and returns that result without change.
 */
package co.evterix.shoe.mvvm.shoedetail

suspend fun ShoeDetailRepository.fetchShoeResembles(shoeId: Int) =
    shoeResembles(shoeId)
