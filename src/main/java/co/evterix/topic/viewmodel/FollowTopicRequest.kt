/*
 * Returns the repository's getTopicCount response for the given follow type and topic id
 * unchanged.
 */
package co.evterix.topic.viewmodel

import co.evterix.app.api.PriradexResponse

suspend fun TopicViewModelV2.requestFollowTopic(followType: Int, topicId: Int): PriradexResponse<Int> {
    val response = repository.getTopicCount(followType, topicId)
    return response
}
