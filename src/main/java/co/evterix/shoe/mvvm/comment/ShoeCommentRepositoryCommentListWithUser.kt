/*
 * Fetches a page of shoe comments with their users, running the inner fetch through the
 * repository's controlledRunner.
 */
package co.evterix.shoe.mvvm.comment

/**
 * 获取跑鞋的评论列表（附带评论用户信息）
 */
internal suspend fun ShoeCommentRepository.getCommentListWithUser(
        keywordStatId: Int,
        pageNum: Int,
        pageSize: Int,
        queryRule: Int,
        shoeId: Int) = controlledRunner.execute {
    // The inner call's result becomes the result of execute and of this function.
    getCommentListWithUserInner(keywordStatId, pageNum, pageSize, queryRule, shoeId)
}
