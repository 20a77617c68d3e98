/*
 * Forwards the shoe id as is to shoeGrade, and its return type follows that call.
 */
package co.evterix.shoe.mvvm.shoedetail

suspend fun ShoeDetailRepository.fetchShoeGrade(shoeId: Int) =
    shoeGrade(shoeId)
