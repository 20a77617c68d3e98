/*
 * Fetches the topic share key for topicName from the view model's repository.
 */
package co.evterix.topic.viewmodel

internal class TopicShareKeyRequest(private val viewModel: TopicViewModelV2, private val topicName: String) {

    /**
     * The result is returned untyped, leaving any cast to the caller.
     */
    suspend fun invoke(): Any? {
        return TopicViewModelV2.getRepository(viewModel).getTopicShareKey(topicName)
    }
}
