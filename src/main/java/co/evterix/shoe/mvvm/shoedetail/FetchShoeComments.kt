/*
 * Loads one shoe's comments with user data through shoeCommentRepository2, passing four fixed
 * arguments and then the shoe id.
 */
package co.evterix.shoe.mvvm.shoedetail

suspend fun ShoeDetailRepository.fetchShoeComments(shoeId: Int) =
    shoeCommentRepository2.getCommentListWithUser(
        0,
        1,
        2,
        0,
        shoeId
    )
