/*
 * Pairs a ranking list with one separate TopicRank entry; both may be null.
 */
package co.evterix.topic.bean

data class TopicRankResult(
    val rankList: MutableList<TopicRank>? = null,
    val userData: TopicRank? = null,
)
