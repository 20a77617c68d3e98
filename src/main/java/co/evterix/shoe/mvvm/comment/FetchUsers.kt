/*
 * Loads user info for the given comments by delegating to getUserinfosByUids.
 */
package co.evterix.shoe.mvvm.comment

import co.evterix.shoe.bean.ShoeCommentInfo

suspend fun ShoeCommentRepository.fetchUsers(shoeCommentInfos:List<ShoeCommentInfo>) = getUserinfosByUids(shoeCommentInfos)
