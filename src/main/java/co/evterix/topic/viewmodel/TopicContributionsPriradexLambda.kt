package co.evterix.topic.viewmodel

/**
 * 话题Contributions接口内部无结构化网络请求 Lambda
 */
class TopicContributionsPriradexLambda(
    private val viewModel: TopicViewModelV2
) {
    suspend operator fun invoke(): Any? {
        // The raw API result is returned unchanged and unwrapped; the launch class expects it to
        // be a PriradexResponse.
        return viewModel.getRepositoryApi().getTopicContribution()
    }
}
