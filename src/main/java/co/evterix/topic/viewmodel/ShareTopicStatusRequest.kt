/*
 * Fetches the status of topicId from the view model's topicRepository when invoked.
 */
package co.evterix.topic.viewmodel

class ShareTopicStatusRequest(
    private val viewModel: TopicViewModelV2,
    private val topicId: Int
) {
    suspend operator fun invoke() = viewModel.topicRepository.getTopicStatus(topicId)
}
