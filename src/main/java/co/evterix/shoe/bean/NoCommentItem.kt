package co.evterix.shoe.bean

/**
 * 无数据处理
 */
class NoCommentItem
