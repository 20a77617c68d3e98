/*
 * Requests a page of topics of the given type from the view model's repository.
 */
package co.evterix.topic.viewmodel

import co.evterix.app.bean.RequestType
import co.evterix.topic.bean.TopicType

internal class TopicsRequest(private val viewModel: TopicViewModelV2, private val topicType: TopicType, private val lastTopicId: Int, private val page: Int, private val limit: Int, private val requestType: RequestType) {

    /**
     * Forwards topicType, lastTopicId, page and limit unchanged to getTopics and returns its
     * result as Any?, leaving the cast to the caller.
     */
    suspend fun invoke(): Any? {
        return TopicViewModelV2.getRepository(viewModel).getTopics(topicType, lastTopicId, page, limit)
    }
}
