/*
 * Carries a topic's vote state, total count, its options and an option id.
 */
package co.evterix.topic.bean

data class TopicVotes(
        var isVoted: Int = 0,           //投过票
        var votesNumber: Int = 0,       //投票总数
        var option: List<VoteOption>? = null,     //投票所有选项
        var topicOptionId: Int = 0
)
