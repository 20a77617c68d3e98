/*
 * Mutable holder for one suggested account; isSelect stays null until set.
 */
package co.evterix.user.bean

/**
 * 推荐关注实体
 */
class SuggestFollows {
    var uid = 0
    var nick: String? = null
    var desc //用户简介
            : String? = null
    var faceUrl: String? = null
    var isSelect: Boolean? = null
}
