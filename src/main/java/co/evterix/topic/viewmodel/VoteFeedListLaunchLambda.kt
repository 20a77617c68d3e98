package co.evterix.topic.viewmodel

/**
 * Request body that fetches one page of the vote feed for a topic and its red and blue sides.
 */
class VoteFeedListLaunchLambda(
    val viewModel: TopicViewModelV2,
    private val topicId: Int,
    private val topicName: String,
    private val redId: Int,
    private val blueId: Int,
    private val page: Int,
    private val limit: Int
) : suspend () -> Any? {
    public final override suspend fun invoke(): Any? {
        // The raw result is returned untyped so the caller can tell PriradexResponse from Response.
        return TopicViewModelV2.getRepositoryApi(viewModel).voteFeedList(topicId, topicName, redId, blueId, page, limit)
    }
}
