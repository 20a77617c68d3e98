/*
 * Builds a fresh ShoeCommentRepository on every invoke call; no instance is kept.
 */
package co.evterix.shoe.mvvm.shoedetail

import co.evterix.shoe.mvvm.comment.ShoeCommentRepository

/**
 * 跑鞋评论数据仓库
 */
object ShoeCommentRepositoryProvider : (() -> ShoeCommentRepository) {

    override fun invoke(): ShoeCommentRepository = ShoeCommentRepository()

}
