package co.evterix.app.eventbus

/**
 * 点赞状态的改变
 */
class LikeChangeEvent(var fid: Long, var isLiked: Boolean)
