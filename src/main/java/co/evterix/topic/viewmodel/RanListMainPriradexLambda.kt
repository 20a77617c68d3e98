package co.evterix.topic.viewmodel

/**
 * Request block that loads the topic ranking of the given week.
 */
class RanListMainPriradexLambda(
    private val viewModel: TopicViewModelV2,
    private val weekTime: Long
) {

    suspend fun run(): Any? {
        // weekTime is passed unchanged to choose which week's ranking is loaded.
        return viewModel.getRepository().getTopicRank(weekTime)
    }

}
