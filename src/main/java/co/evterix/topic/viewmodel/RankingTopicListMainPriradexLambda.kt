package co.evterix.topic.viewmodel

/**
 * Request block that loads the ranking topic list.
 */
class RankingTopicListMainPriradexLambda(
    private val viewModel: TopicViewModelV2
) {

    suspend fun run(): Any? {
        // The ranking list is served by the repository's search topics call.
        return viewModel.getRepository().getSearchTopics()
    }

}
