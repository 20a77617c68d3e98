/*
 * Holds the topic screens' request state: every method except reportShare launches a repository
 * call through a BaseViewModel launcher and writes the outcome into its own MutableLiveData as
 * Result2.Success or Result2.Error. Screens observe those LiveData objects either as properties or
 * through the accessor functions, which return the very same instances, so a write from any method
 * reaches every observer of that field. Each LiveData is created lazily on first access, and the
 * repository on the first request. topicsLiveData is shared by fetchHotTopics and loadTopics, and
 * only loadTopics tags its results with a RequestType. The methods need no calling order, and a
 * repeated call simply overwrites the last result.
 */
package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
import app.util.ListUtils
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.RequestType
import co.evterix.app.bean.User
import co.evterix.app.domain.Feed
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicContribution
import co.evterix.topic.bean.TopicDetailInfo
import co.evterix.topic.bean.TopicPkList
import co.evterix.topic.bean.TopicRankResult
import co.evterix.topic.bean.TopicShareKey
import co.evterix.topic.bean.TopicType
import co.evterix.topic.bean.TopicVotes
import co.evterix.topic.bean.UserLabel

class TopicViewModelV2 : BaseViewModel() {
    /**
     * Created on first use by any load method and shared by every request this ViewModel makes.
     */
    private val topicRepository by lazy { TopicRepository() }

    val topicTypesResult by lazy { MutableLiveData<Result2<List<TopicType>>>() }

    /**
     * Written by both fetchHotTopics, without a RequestType, and loadTopics, with one, so an
     * observer receives both kinds of result on this one stream.
     */
    val topicsLiveData by lazy { MutableLiveData<Result2<List<SearchedTopic>>>() }

    /**
     * Carries the partial SearchedTopic built in vote, not a full topic read from the server.
     */
    val voteResultLiveData by lazy { MutableLiveData<Result2<SearchedTopic>>() }

    val topicInfoResult by lazy { MutableLiveData<Result2<TopicDetailInfo>>() }

    /**
     * On success it holds the followType that was sent, not any value from the response.
     */
    val followTopicResult by lazy { MutableLiveData<Result2<Int>>() }

    val shareKeyResult by lazy { MutableLiveData<Result2<TopicShareKey>>() }

    val followListResult by lazy { MutableLiveData<Result2<List<User>>>() }

    /**
     * Fed only by loadTopicFeeds, and it has no accessor function, so screens read the property
     * directly.
     */
    val topicFeedResult by lazy { MutableLiveData<Result2<List<Feed>>>() }

    val pkFeedResult by lazy { MutableLiveData<Result2<TopicPkList>>() }

    val topicContributionResult by lazy { MutableLiveData<Result2<TopicContribution>>() }

    /**
     * Only searchTopic writes here, so search results stay apart from the lists in topicsLiveData.
     */
    val searchTopicLiveData by lazy { MutableLiveData<Result2<List<SearchedTopic>>>() }

    /**
     * A Success may carry null data, so observers must check for it.
     */
    val topicRankResult by lazy { MutableLiveData<Result2<TopicRankResult>>() }

    /**
     * Its Success may carry null data for the same reason.
     */
    val userLabelResult by lazy { MutableLiveData<Result2<UserLabel>>() }

    private val topicsPageResult by lazy { MutableLiveData<Any>() }

    val recommendTopicResult by lazy { MutableLiveData<Result2<List<SearchedTopic>>>() }

    // the LiveData under the names the screens read them by
    fun topicTypeLiveData() = topicTypesResult
    fun voteResult() = voteResultLiveData
    fun topicDetail() = topicInfoResult
    fun followResult() = followTopicResult
    fun shareKey() = shareKeyResult
    fun getFollowUsersLiveData() = followListResult
    fun getPkListLiveData() = pkFeedResult
    fun getContributionLiveData() = topicContributionResult
    fun rankResult() = topicRankResult
    fun userLabelResult() = userLabelResult
    /**
     * Returns topicsLiveData, which loadTopics also writes, so observers may see paged topic lists
     * here as well as hot topics.
     */
    fun getHotTopicLiveData() = topicsLiveData
    fun recommendTopics() = recommendTopicResult

    fun loadTopicTypes() {
        launchMainPriradex<List<TopicType>> {
            request { topicRepository.getTopicTypes() }
            success { data -> topicTypesResult.value = Result2.Success(data) }
            error { error -> topicTypesResult.value = Result2.Error(error) }
        }
    }

    fun fetchHotTopics() {
        launchMainPriradex<List<SearchedTopic>> {
            // Reads the repository's getSearchTopics, while getHotTopics feeds
            // fetchRecommendTopics instead.
            request { topicRepository.getSearchTopics() }
            success { data -> topicsLiveData.value = Result2.Success(data) }
            error { error -> topicsLiveData.value = Result2.Error(error) }
        }
    }

    /** 获取推荐话题列表 */
    fun fetchRecommendTopics() {
        launchMainPriradex<List<SearchedTopic>> {
            request { topicRepository.getHotTopics() }
            success { topics -> recommendTopicResult.value = Result2.Success(topics) }
            error { error -> recommendTopicResult.value = Result2.Error(error) }
        }
    }

    fun searchTopic(keyword: String) {
        // Uses launchMainOther rather than launchMainPriradex, like getVoteFeedList, getFollowList
        // and getTopicFeeds; the choice of launcher decides how the response is handled, so keep
        // it when moving calls.
        launchMainOther<List<SearchedTopic>> {
            request { topicRepository.searchTopic(keyword) }
            success { topics -> searchTopicLiveData.value = Result2.Success(topics) }
            error {
                searchTopicLiveData.value = Result2.Error(it)
            }
        }
    }

    fun loadContribution() {
        launchMainPriradex<TopicContribution> {
            request { topicRepository.getTopicContribution() }
            success { data -> topicContributionResult.value = Result2.Success(data) }
            error { error -> topicContributionResult.value = Result2.Error(error) }
        }

    }


    fun loadPkList(
        topicId: Int,
        topicName: String,
        redId: Int,
        blueId: Int,
        page: Int,
        limit: Int
    ) {
        // Each call replaces the value in pkFeedResult with just this page, so any appending
        // across pages is left to the observer.
        launchMainOther<TopicPkList> {
            request {
                topicRepository.getVoteFeedList(topicId, topicName, redId, blueId, page, limit)
            }
            success { topics ->
                pkFeedResult.value = Result2.Success(topics)
            }
            error { pkFeedResult.value = Result2.Error(it) }
        }
    }

    fun loadUserLabel(uid: Int) {
        launchMainPriradex<UserLabel> {
            request { topicRepository.getUserLabel(uid) }
            success { data -> userLabelResult.value = Result2.Success(data) }
            error { error -> userLabelResult.value = Result2.Error(error) }
        }
    }

    fun reportShare(topicId: Int) {
        launchMainPriradex<Any> {
            // The repository result is cast to PriradexResponse<Any> so that it fits the
            // launcher's type argument; with no success handler, the response is not published
            // anywhere.
            request { topicRepository.getTopicStatus(topicId) as PriradexResponse<Any> }
            // The empty block means a failed report leaves no trace in any LiveData.
            error { }
        }
    }

    fun loadFollowUsers(topicId: Int) {
        launchMainOther<List<User>> {
            request { topicRepository.getFollowList(topicId) }
            success { users ->
                followListResult.value = Result2.Success(users)
            }
            error { followListResult.value = Result2.Error(it) }
        }
    }

    fun loadShareKey(topicName: String) {
        launchMainPriradex<TopicShareKey> {
            // Keyed by the topic name alone, unlike most calls here, which also send an id.
            request { topicRepository.getTopicShareKey(topicName) }
            success { key -> shareKeyResult.value = Result2.Success(key) }
            error { error -> shareKeyResult.value = Result2.Error(error) }
        }
    }

    fun followTopic(followType: Int, topicId: Int) {
        launchMainPriradex<Int> {
            // getTopicCount receives the follow type and topic id, and its Int result is not read
            // by the success handler.
            request { topicRepository.getTopicCount(followType, topicId) }
            // Publishes the requested followType, so the observer learns which action succeeded
            // without depending on the response body.
            success { followTopicResult.value = Result2.Success(followType) }
            error { error -> followTopicResult.value = Result2.Error(error) }
        }
    }

    fun loadTopicDetail(topicId: Int, topicName: String) {
        launchMainPriradex<TopicDetailInfo> {
            request { topicRepository.getTopicDetail(topicId, topicName) }
            success { topicInfo -> topicInfoResult.value = Result2.Success(topicInfo) }
            error { error -> topicInfoResult.value = Result2.Error(error) }
        }
    }


    /**
     * requestType is not sent to the server; it is only attached to the Result2 so observers can
     * tell which call produced the list.
     */
    fun loadTopics(topicType: TopicType, lastTopicId: Int, page: Int, limit: Int, requestType: RequestType) {
        launchMainPriradex<List<SearchedTopic>> {
            request { topicRepository.getTopics(topicType, lastTopicId, page, limit) }
            success { topics -> topicsLiveData.value = Result2.Success(topics, requestType) }
            error { error -> topicsLiveData.value = Result2.Error(error, requestType) }
        }
    }

    fun vote(
        topicCategory: Int,
        topicId: Int,
        topicOptionId: Int
    ) {
        launchMainPriradex<TopicVotes> {
            request { topicRepository.getTopicVotes(topicId, topicOptionId) }
            success { topicVotes ->
                val result = SearchedTopic().apply {
                    this.topicCategory = topicCategory
                    this.topicId = topicId
                    this.topicVotes = topicVotes
                }
                voteResultLiveData.value = Result2.Success(result)
            }
            error { error -> voteResultLiveData.value = Result2.Error(error) }
        }
    }


    /**
     * Makes two requests in one coroutine: first the topic's feed list, then a lookup by the
     * collected fids that returns feeds with follow status, and only that second list reaches
     * topicFeedResult.
     */
    fun loadTopicFeeds(topicId: Int, topicName: String, type: Int, page: Int, firstFeedDateline: Int, requestType: RequestType) {
        launchMainOther<List<Feed>> {
            request {
                // Held as List<*>? because pluckFieldValuesAs reads each element's field named fid
                // as a Long, whatever the element type.
                val topicList: List<*>? = topicRepository.getTopicFeeds(
                    topicId,
                    topicName,
                    type,
                    page,
                    firstFeedDateline
                )
                // distinct fids, in order, comma separated; no feeds means no second request
                val fidString = LinkedHashSet(ListUtils.pluckFieldValuesAs(topicList, "fid", Long::class.java)).toString()
                    .replace("[", "").replace("]", "").replace(" ", "")
                // For example, fids 5, 3, 5 form the set [5, 3], which prints as "[5, 3]" and is
                // trimmed to "5,3". An empty list prints "[]" and becomes an empty string, so this
                // branch returns an empty list and the observer still receives a Success.
                if (fidString.isBlank()) arrayListOf() else topicRepository.getFeedsWithFollowStatus(fidString)
            }
            success { feeds ->
                topicFeedResult.value = Result2.Success(feeds, requestType)
            }

            error {
                // A failure in either request lands here, tagged with the same requestType.
                topicFeedResult.value = Result2.Error(it, requestType)
            }
        }


    }

    fun loadRank(weekTime: Long) {
        launchMainPriradex<TopicRankResult> {
            // weekTime is forwarded unchanged to getTopicRank.
            request { topicRepository.getTopicRank(weekTime) }
            success { data -> topicRankResult.value = Result2.Success(data) }
            error { error -> topicRankResult.value = Result2.Error(error) }
        }
    }

}
