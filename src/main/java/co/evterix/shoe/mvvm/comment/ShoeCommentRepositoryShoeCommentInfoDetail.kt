/*
 * Loads one comment by id, then fetches its user and shoe detail in parallel and attaches both
 * before returning it.
 */
package co.evterix.shoe.mvvm.comment

import co.evterix.shoe.bean.ShoeCommentInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal suspend fun ShoeCommentRepository.getShoeCommentInfoDetail(commentId: String): ShoeCommentInfo {
    // toBlocking().first() waits on the current thread for the first emitted comment.
    val info = shoeCommentApi.fetchCommentDetail(commentId).toBlocking().first()
    val shoeCommentInfos = listOf(info)
    // supervisorScope keeps a failure in one lookup from cancelling the other.
    return supervisorScope {
        //同时获取评论的用户的信息和跑鞋信息
        val userDeferred = async { getUserinfosByUids(shoeCommentInfos) }
        val shoeDeferred = async { getShoeDetail(shoeCommentInfos) }

        // Each lookup is awaited separately, so one failing still lets the other's result be used.
        val users = tryCatch { userDeferred.await() }
        val shoeDetails = tryCatch { shoeDeferred.await() }

        // A null result or no matching uid or shoeId leaves that field null.
        info.user = users?.find { it.uid == info.uid }
        info.shoeDetail = shoeDetails?.find { it.shoeId == info.shoeId }

        return@supervisorScope info
    }
}
