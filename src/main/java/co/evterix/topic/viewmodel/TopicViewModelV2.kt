package co.evterix.topic.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.Result2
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

/**
 * Each call writes its outcome, success or error, into one LiveData, so observers tell the two
 * apart by the Result2 subtype and not by which stream fired.
 */
class TopicViewModelV2 : BaseViewModel() {
    private val topicRepository by lazy { TopicRepository() }

    val topicTypesResult by lazy { MutableLiveData<Result2<List<TopicType>>>() }

    val topicsResult by lazy { MutableLiveData<Result2<List<SearchedTopic>>>() }

    val topicVoteResult by lazy { MutableLiveData<Result2<SearchedTopic>>() }

    val topicInfoResult by lazy { MutableLiveData<Result2<TopicDetailInfo>>() }

    val followTopicResult by lazy { MutableLiveData<Result2<Int>>() }

    val shareKeyResult by lazy { MutableLiveData<Result2<TopicShareKey>>() }

    val followListResult by lazy { MutableLiveData<Result2<List<User>>>() }

    val topicFeedsResult by lazy { MutableLiveData<Result2<List<Feed>>>() }

    val pkFeedResult by lazy { MutableLiveData<Result2<TopicPkList>>() }

    val topicContributionResult by lazy { MutableLiveData<Result2<TopicContribution>>() }

    val topicSearchResult by lazy { MutableLiveData<Result2<List<SearchedTopic>>>() }

    /**
     * The payload type is nullable, so a Success may carry null and observers must check for it.
     */
    val topicRankResult by lazy { MutableLiveData<Result2<TopicRankResult?>>() }

    /**
     * Nullable for the same reason, although getUserLabel launches with a non-null UserLabel type.
     */
    val userLabelResult by lazy { MutableLiveData<Result2<UserLabel?>>() }

    /**
     * Private and never written here, so nothing outside this class can observe it.
     */
    private val topicsPageResult by lazy { MutableLiveData<Any>() }

    val recommendTopicResult by lazy { MutableLiveData<Result2<List<SearchedTopic>>>() }

    fun getMediaTypeList() {
        launchMainPriradex<List<TopicType>> {
            request { topicRepository.getMediaTypeList() }
            success { data -> topicTypesResult.value = Result2.Success(data) }
            error { error -> topicTypesResult.value = Result2.Error(error) }
        }
    }

    fun getRankingTopicList() {
        launchMainPriradex<List<SearchedTopic>> {
            request { topicRepository.getRankingTopicList() }
            success { data -> topicsResult.value = Result2.Success(data) }
            error { error -> topicsResult.value = Result2.Error(error) }
        }
    }

    /** 获取推荐话题列表 */
    fun getRecommendTopicList() {
        launchMainPriradex<List<SearchedTopic>> {
            request { topicRepository.getRecommendTopicList() }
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
            success { topics -> topicSearchResult.value = Result2.Success(topics) }
            error {
                topicSearchResult.value = Result2.Error(it)
            }
        }
    }

    fun getTopiContributions() {
        launchMainPriradex<TopicContribution> {
            request { topicRepository.getTopiContributions() }
            success { data -> topicContributionResult.value = Result2.Success(data) }
            error { error -> topicContributionResult.value = Result2.Error(error) }
        }

    }


    fun getVoteFeedList(
        topicId: Int,
        topicName: String,
        redId: Int,
        blueId: Int,
        page: Int,
        limit: Int
    ) {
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

    fun getUserLabel(uid: Int) {
        launchMainPriradex<UserLabel> {
            request { topicRepository.getUserLabel(uid) }
            success { data -> userLabelResult.value = Result2.Success(data) }
            error { error -> userLabelResult.value = Result2.Error(error) }
        }
    }

    fun shareTopic(topicId: Int) {
        // Response is ignored and errors are swallowed by the empty handler, so callers get no
        // signal from this request.
        launchMainPriradex<Any> {
            request { topicRepository.shareTopic(topicId) }
            error { }
        }
    }

    fun getFollowList(topicId: Int) {
        launchMainOther<List<User>> {
            request { topicRepository.getFollowList(topicId) }
            success { users ->
                followListResult.value = Result2.Success(users)
            }
            error { followListResult.value = Result2.Error(it) }
        }
    }

    fun getTopicShareKey(topicName: String) {
        launchMainPriradex<TopicShareKey> {
            request { topicRepository.getTopicShareKey(topicName) }
            success { key -> shareKeyResult.value = Result2.Success(key) }
            error { error -> shareKeyResult.value = Result2.Error(error) }
        }
    }

    fun followTopic(followType: Int, topicId: Int) {
        launchMainPriradex<Int> {
            request { topicRepository.followTopic(followType, topicId) }
            // Publishes the followType that was sent rather than the response body, so the
            // observer learns which follow action succeeded.
            success { followTopicResult.value = Result2.Success(followType) }
            error { error -> followTopicResult.value = Result2.Error(error) }
        }
    }

    fun getTopicInfo(topicId: Int, topicName: String) {
        launchMainPriradex<TopicDetailInfo> {
            request { topicRepository.getTopicInfo(topicId, topicName) }
            success { topicInfo -> topicInfoResult.value = Result2.Success(topicInfo) }
            error { error -> topicInfoResult.value = Result2.Error(error) }
        }
    }


    fun getTopics(topicType: TopicType, lastTopicId: Int, page: Int, limit: Int, requestType: RequestType) {
        launchMainPriradex<List<SearchedTopic>> {
            request { topicRepository.getTopics(topicType, lastTopicId, page, limit, requestType) }
            // requestType is carried with the data so the observer can tell whether to replace or
            // append; getRankingTopicList posts to the same LiveData without one.
            success { topics -> topicsResult.value = Result2.Success(topics, requestType) }
            error { error -> topicsResult.value = Result2.Error(error, requestType) }
        }
    }

    fun vote(
        topicCategory: Int,
        topicId: Int,
        topicOptionId: Int
    ) {
        launchMainPriradex<TopicVotes> {
            // The repository takes the arguments in a different order (topicId, topicOptionId,
            // topicCategory) from this method, so keep the mapping when editing either signature.
            request { topicRepository.vote(topicId, topicOptionId, topicCategory) }
            success { topicVotes ->
                val result = SearchedTopic().apply {
                    this.topicCategory = topicCategory
                    this.topicId = topicId
                    this.topicVotes = topicVotes
                }
                topicVoteResult.value = Result2.Success(result)
            }
            error { error -> topicVoteResult.value = Result2.Error(error) }
        }
    }


    /**
     * firstFeedDateline and requestType are passed through together; the pair lets the repository
     * page relative to the first feed already shown.
     */
    fun getTopicFeeds(topicId: Int, topicName: String, type: Int, page: Int, firstFeedDateline: Int, requestType: RequestType) {
        launchMainOther<List<Feed>> {
            request {
                topicRepository.getTopicFeeds(
                    topicId,
                    topicName,
                    type,
                    page,
                    firstFeedDateline,
                    requestType
                )
            }
            success { feeds ->
                topicFeedsResult.value = Result2.Success(feeds, requestType)
            }

            error {
                // The error also carries requestType so a failed load-more can be handled apart
                // from a failed refresh.
                topicFeedsResult.value = Result2.Error(it, requestType)
            }
        }


    }

    fun getRanList(weekTime: Long) {
        launchMainPriradex<TopicRankResult?> {
            request { topicRepository.getRanList(weekTime) }
            success { data -> topicRankResult.value = Result2.Success(data) }
            error { error -> topicRankResult.value = Result2.Error(error) }
        }
    }

}
