/*
 * Fetches users and shoe details for the comments concurrently, then sets each comment's user and
 * shoeDetail in place and returns the same objects.
 */
package co.evterix.shoe.mvvm.comment

import co.evterix.shoe.bean.ShoeCommentInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

// Loads users and shoe details in parallel and attaches them to each comment
internal suspend fun ShoeCommentRepository.attachUsersAndShoeDetails(shoeCommentInfos: List<ShoeCommentInfo>): List<ShoeCommentInfo> =supervisorScope {

    val userinfos = async { fetchUsers(shoeCommentInfos) }

    val shoeDetails = async { fetchShoeDetails(shoeCommentInfos) }

    // supervisorScope keeps one failed fetch from cancelling the other.
    val result =
        tryCatch { userinfos.awaitUsers() } to tryCatch { shoeDetails.awaitShoeDetails() }

    shoeCommentInfos.map {
        it.apply {
            // The first match wins; no match or a null result leaves null.
            user = result.first?.firstOrNull { userInfo -> userInfo.uid == uid }
            shoeDetail = result.second?.firstOrNull { detail -> detail.shoeId == shoeId }
        }
    }
}
