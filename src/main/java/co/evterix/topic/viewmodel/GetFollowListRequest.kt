package co.evterix.topic.viewmodel

/**
 * Returns Any because the launcher accepts several response shapes.
 */
suspend fun TopicViewModelV2.requestFollowList(topicId: Int): Any {
    val response = repository.getFollowList(topicId)
    return response
}
