package co.evterix.shoe.bean

/**
 * Tells shared comment code which of the three screens it is showing on.
 */
enum class ShoeCommentPageType {
    //鞋库首页
    PAGE_SHOE_HOME,
    //鞋子详情页
    PAGE_SHOE_DETAIL,
    //鞋子评论列表页
    PAGE_COMMENT_LIST
}
