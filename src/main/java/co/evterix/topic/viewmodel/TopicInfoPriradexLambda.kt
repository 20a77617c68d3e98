package co.evterix.topic.viewmodel

/**
 * 话题信息接口内部无结构化网络请求 Lambda
 */
class TopicInfoPriradexLambda(
    private val viewModel: TopicViewModelV2,
    private val topicId: Int,
    private val topicName: String
) {
    suspend operator fun invoke(): Any? {
        // The raw API result is returned as is, and TopicInfoPriradexLaunch casts it to
        // PriradexResponse.
        return viewModel.getRepositoryApi().getTopicDetail(topicId, topicName)
    }
}
