/*
 * Calls searchTopic with the stored keyword on the view model's repository API and returns the raw
 * result untyped.
 */
package co.evterix.topic.viewmodel

class SearchTopicLaunchLambda(
    val viewModel: TopicViewModelV2,
    private val keyword: String
) : suspend () -> Any? {
    public final override suspend fun invoke(): Any? {
        return TopicViewModelV2.getRepositoryApi(viewModel).searchTopic(keyword)
    }
}
