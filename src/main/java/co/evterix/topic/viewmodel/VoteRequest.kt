/*
 * Invoking calls topicRepository.getTopicVotes on the view model with topicId and topicOptionId,
 * returning its result.
 */
package co.evterix.topic.viewmodel

class VoteRequest(
    private val viewModel: TopicViewModelV2,
    private val topicId: Int,
    private val topicOptionId: Int,
    private val topicCategory: Int
) {
    suspend operator fun invoke() =
        viewModel.topicRepository.getTopicVotes(topicId,topicOptionId)
}
