/*
 * Plain holder for a recommended badge's id, slogan and background image.
 */
package co.evterix.badge.bean

class RecommendBadge {
    var badgeId: Int = 0
    var title: String = ""  // 推荐标语
    var imageUrl: String = "" // 推荐徽章背景图
}
