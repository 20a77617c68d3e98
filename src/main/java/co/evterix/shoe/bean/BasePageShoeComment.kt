package co.evterix.shoe.bean

/**
 * 一页鞋评列表
 */
data class BasePageShoeComment(
    val list: MutableList<ShoeCommentInfo> = ArrayList()
)
