/*
 * Holds a user's level: stars earned so far against the stars the current level needs.
 */
package co.evterix.track.bean

data class UserLevelData(
    val uid: Int,
    val faceUrl: String?,
    val gender: Int,
    val currentGetStar: Int,// 当前总的已获得进度
    val levelId: Int,
    val levelTitle: String?,
    val bgImg: String?,
    val levelStar: Int// 当前等级需要的总进度
)
