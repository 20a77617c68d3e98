/*
 * Fetches a page of topic feeds, then fetches those feeds again by their distinct fids, with
 * follow status. When no fid is found, it returns an empty list and makes no second call.
 */
package co.evterix.topic.viewmodel

import app.util.ListUtils
import co.evterix.app.bean.RequestType

/**
 * 获取话题动态无结构化网络请求 Lambda
 */
class TopicFeedsOtherLambda(
    private val viewModel: TopicViewModelV2,
    private val topicId: Int,
    private val topicName: String,
    private val type: Int,
    private val page: Int,
    private val firstFeedDateline: Int,
    private val requestType: RequestType
) {
    suspend operator fun invoke() : List<*> {
        val topicList: List<*> = viewModel.getRepositoryApi()
            .getTopicFeeds(topicId, topicName, type, page, firstFeedDateline)
        val fids = ListUtils.pluckFieldValuesAs(topicList, "fid", Long::class.java)
        // For example, fids 5, 3, 5 become "[5, 3]" and then "5,3": duplicates drop and first-seen
        // order stays.
        val fidString = LinkedHashSet(fids).toString()
            .replace("[", "")
            .replace("]", "")
            .replace(" ", "")
        if (fidString.isBlank())
            return arrayListOf()
        // 获取动态信息
        return viewModel.getFeedRepository().getFeedsWithFollowStatus(fidString)
    }
}
