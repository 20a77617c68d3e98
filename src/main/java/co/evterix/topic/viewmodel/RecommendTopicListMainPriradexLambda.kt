package co.evterix.topic.viewmodel

/**
 * Request block that loads the recommended topic list.
 */
class RecommendTopicListMainPriradexLambda(
    private val viewModel: TopicViewModelV2
) {

    suspend fun run(): Any? {
        // The recommended list is served by the repository's hot topics call.
        return viewModel.getRepository().getHotTopics()
    }

}
