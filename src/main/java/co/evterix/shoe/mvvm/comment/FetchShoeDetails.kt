/*
 * Loads shoe details for the given comments by delegating to getShoeDetail.
 */
package co.evterix.shoe.mvvm.comment

import co.evterix.shoe.bean.ShoeCommentInfo

suspend fun ShoeCommentRepository.fetchShoeDetails(shoeCommentInfos:List<ShoeCommentInfo>) = getShoeDetail(shoeCommentInfos)
