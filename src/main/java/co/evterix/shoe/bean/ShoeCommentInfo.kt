/*
 * One shoe comment with its overall and per-aspect scores, images, keywords, author and like
 * state, with every field supplied through the constructor.
 */
package co.evterix.shoe.bean

import co.evterix.app.bean.User

/**
 * shoeDetail, totalLike, user and userHasLiked are var, so changing them after construction also
 * changes what the generated equals and hashCode return.
 */
data class ShoeCommentInfo(
        val commentImgs: List<ShoeCommentImgInfo>?,
        val content: String,
        val score: Float,
        val shoeId: Int,
        var shoeDetail: ShoeDetail?,
        val title: String?,
        val beautyScore: Float,
        val breathScore: Float,
        val cushionScore: Float,
        val gripScore: Float,
        val lightScore: Float,
        val wearScore: Float,
        val createTime: Long,
        val createtime: Long,
        val mutildimenScore: Float,
        var totalLike: Int,
        val uid: Int,
        var user: User?,
        val isUsed: Int,
        val keyWordModels: List<KeyWordModel>?,
        var userHasLiked: Int,
        val usedCommentCount: Int,
        val commentId: String
)
