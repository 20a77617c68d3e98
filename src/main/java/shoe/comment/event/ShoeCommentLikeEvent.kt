package shoe.comment.event

/**

 * @description 鞋评点赞事件

 */
data class ShoeCommentLikeEvent(
    var commentId: String,// 鞋评id
    var isLike: Boolean// 点赞/取消赞
)
