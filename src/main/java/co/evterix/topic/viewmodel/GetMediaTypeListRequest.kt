/*
 * Returns the repository's getTopicTypes response, a MediaType list, unchanged.
 */
package co.evterix.topic.viewmodel

import co.evterix.app.api.PriradexResponse

suspend fun TopicViewModelV2.requestMediaTypeList():PriradexResponse<List<MediaType>> {
    val response = repository.getTopicTypes()
    return response
}
