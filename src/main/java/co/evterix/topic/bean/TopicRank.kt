/*
 * One user's ranking entry; faceUrl and nickName are the only nullable fields.
 */
package co.evterix.topic.bean

data class TopicRank(
    val uid: Int,
    val faceUrl: String? = null,
    val nickName: String? = null,
    val gender: Int,
    val score: Int,
    val rank: Int
)
