/*
 * Fetches topic data for the topic screens through topicApi, a lazily created TopicKolApi,
 * feedFollowApiV2 and a search service, and mostly returns the server responses unchanged. A few
 * methods pick an endpoint or its arguments from their inputs. Two methods merge results: vote
 * feeds for both sides are requested in parallel and turned into ID strings for getFeeds, and
 * follow lists get their follow statuses attached. Every method is a suspend function, so callers
 * must run it from a coroutine.
 */
package co.evterix.topic.viewmodel

import app.api.ApiFactory
import app.util.ListUtils
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.User
import co.evterix.feed.mvvm.repository.FeedRepository
import topic.api.TopicKolApi
import co.evterix.topic.bean.FeedsBean
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicContribution
import co.evterix.topic.bean.TopicDetailInfo
import co.evterix.topic.bean.TopicPkList
import co.evterix.topic.bean.TopicRankResult
import co.evterix.topic.bean.TopicShareKey
import co.evterix.topic.bean.TopicType
import com.torvador.GComponentCenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

open class TopicRepository : FeedRepository() {
    /**
     * Built on first access, so the factory is not called until a method that uses this API runs.
     */
    private val topickolApi: TopicKolApi by lazy {
        ApiFactory.createForPhase(TopicKolApi::class.java)
    }

    suspend fun getTopics(
        type: TopicType,
        page: Int,
        size: Int,
        sort: Int
    ): PriradexResponse<List<SearchedTopic>> {
        // Types 2 and 4 ignore the type ID. Type 3 ignores page, size and sort and returns the
        // fixed ranking request from getSearchTopics.
        return when (type.topicType) {
            2 -> topicApi.getMediaTypeHotTopicList(page, size, sort)
            3 -> getSearchTopics()
            4 -> topicApi.getMediaTypeFollowTopicList(page, size, sort)
            else -> topicApi.getMediaTypeTopicList(type.topicTypeId, page, size, sort)
        }
    }


    suspend fun getTopicDetail(topicId: Int, topicName: String): PriradexResponse<TopicDetailInfo> {
        return topicApi.getTopicInfo(topicId, topicName)
    }


    suspend fun getTopicFeeds(topicId: Int, topicName: String, mode: Int, page: Int, size: Int): List<FeedsBean>? {
        // A positive ID with mode 1 sends no size. A zero or negative ID is sent as null, so the
        // request carries only the name. Missing data yields null rather than an empty list.
        return when {
            topicId > 0 && mode == 1 -> topicApi.getTopicDetail(topicId, topicName, mode, page, null)
            topicId > 0 -> topicApi.getTopicDetail(topicId, topicName, mode, page, size)
            else -> topicApi.getTopicDetail(null, topicName, mode, page, size)
        }.data?.feeds
    }


    suspend fun getVoteFeedList(
        topicId: Int,
        topicName: String,
        redId: Int,
        blueId: Int,
        page: Int,
        limit: Int
    ): TopicPkList {
        // coroutineScope lets both requests run at the same time; if one throws, the other is
        // cancelled and the error is rethrown.
        return coroutineScope {
            val redInfo =
                async { topicApi.getTopicVoteFeedList(topicId, topicName, redId, page, limit) }
            val blueInfo =
                async { topicApi.getTopicVoteFeedList(topicId, topicName, blueId, page, limit) }

            // The list's printed form is stripped to a comma-separated string, so a list printing
            // as [12, 34] becomes 12,34 before it reaches getFeeds.
            val redFeeds = redInfo.await().data.toString().replace("[", "").replace("]", "")
                .replace(" ", "")

            val blueFeeds = blueInfo.await().data.toString().replace("[", "").replace("]", "")
                .replace(" ", "")
            TopicPkList().apply {
                // An empty list prints as [] and leaves a blank string, so that side gets an empty
                // list without calling getFeeds.
                this.redFeeds = if (redFeeds.isBlank()) ArrayList() else getFeeds(redFeeds)
                this.blueFeeds = if (blueFeeds.isBlank()) ArrayList() else getFeeds(blueFeeds)
            }
        }
    }

    suspend fun getTopicCount(topicId: Int, type: Int) = topicApi.followTopic(topicId, type)

    suspend fun getTopicTypes(): PriradexResponse<List<TopicType>> = topicApi.getMediaTypeList("5120")

    suspend fun getFollowList(uid: Int): MutableList<User>? {
        val list = topicApi.getFollowList(uid).data
        val uids = ListUtils.pluckFieldValuesAs(list, "uid", Int::class.java)
        // distinct uids, comma separated
        val uidStrings = HashSet(uids).toString().replace("[", "").replace("]", "")
        val followUids = feedFollowApiV2.getFollowStatuses(uidStrings).data

        // When the response has no data, an empty list is returned instead of null.
        return if (list != null) {
            attachFollowStatusToUsers(list, followUids)
            list
        } else arrayListOf()
    }

    suspend fun getTopicVotes(topicId: Int, type: Int) = topicApi.voteTopic(topicId, type)

    suspend fun getSearchTopics() = topicApi.getRankingTopicList(0, 1,50)

    suspend fun getUserLabel(uid: Int) = topickolApi.getUserLabel(uid)

    suspend fun searchTopic(keyword: String): List<SearchedTopic> {
        // Runs the search call on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) {
            try {
                return@withContext GComponentCenter.SearchTopicServiceImpl().fetchList(keyword) as List<SearchedTopic>
            } catch (e: Exception) {
                // Rethrows the wrapped cause when there is one, so callers see the underlying
                // error rather than the wrapper exception.
                throw e.cause?:e
            }
        }
    }

    suspend fun getHotTopics() = topicApi.getTopicRecommend(4, 1 )

    suspend fun getTopicStatus(topicId: Int): PriradexResponse<*>? = topickolApi.shareTopicMission(topicId)

    suspend fun getTopicShareKey(topicName: String): PriradexResponse<TopicShareKey> = topicApi.getTopicShareKey(topicName)

    suspend fun getTopicContribution(): PriradexResponse<TopicContribution> = topickolApi.getUserStatistics()

    suspend fun getTopicRank(topicId: Long): PriradexResponse<TopicRankResult> = topickolApi.getTopicRank(topicId)

}
